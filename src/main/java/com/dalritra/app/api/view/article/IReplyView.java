package com.dalritra.app.api.view.article;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostReplyAddResp;
import com.dalritra.app.api.response.PostReplyListResp;
import com.dalritra.app.api.response.model.PostReply;

/**
 * Reply screen callbacks. A comment like arrives without a position, while a reply like carries the
 * position of its row.
 */
public interface IReplyView {

	void onGetReplySuccess(PostReplyListResp result, int type);

	void onStartCommentLikeSuccess(BaseResult baseResult);

	void onStartReplyLikeSuccess(BaseResult baseResult, int position, PostReply mReplyComment);

	void onStartReplySuccess(PostReplyAddResp result, int type);
}
