package com.dalritra.app.api.view.article;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostCommentAddResp;
import com.dalritra.app.api.response.PostCommentListResp;
import com.dalritra.app.api.response.model.PostComment;
import com.dalritra.app.api.response.model.PostData;

/**
 * Callbacks for the article detail screen. The type argument tells the view which load a result
 * answers, and the position argument the item that the result applies to.
 */
public interface IArticleDetailView {
	void onGetArticleDetailSuccess(PostData result);

	/**
	 * type tells the view which load of comments this was.
	 */
	void onGetCommentSuccess(PostCommentListResp result, int type);

	void onStartFavorSuccess(BaseResult result);

	void onStartLikeSuccess(BaseResult result, int position, PostComment mComment);

	void onStartCommentSuccess(PostCommentAddResp result);
}
