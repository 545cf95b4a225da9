package com.dalritra.app.api.view.article;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostCommentAddResp;
import com.dalritra.app.api.response.PostCommentListResp;
import com.dalritra.app.api.response.model.PostComment;
import com.dalritra.app.api.response.model.PostData;

/**
 * Callbacks for the article detail screen. The offset and position arguments let the view locate
 * the item that the result applies to.
 */
public interface IArticleDetailView {
	void onGetArticleDetailSuccess(PostData result);

	/**
	 * offset tells the view which page of comments has loaded.
	 */
	void onGetCommentSuccess(PostCommentListResp result, int offset);

	void onStartFavorSuccess(BaseResult result);

	void onStartLikeSuccess(BaseResult result, int position, PostComment mComment);

	void onStartCommentSuccess(PostCommentAddResp result);
}
