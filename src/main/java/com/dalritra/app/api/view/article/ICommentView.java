package com.dalritra.app.api.view.article;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.PostCommentAddResp;
import com.dalritra.app.api.response.PostCommentListResp;
import com.dalritra.app.api.response.model.PostComment;

/**
 * Comment screen callbacks. type and position identify the load or row that a result refers to.
 */
public interface ICommentView {
    void onGetCommentSuccess(PostCommentListResp result, int type);

    void onStartLikeSuccess(BaseResult baseResult, int position, PostComment mComment);

    void onStartCommentSuccess(PostCommentAddResp result);
}
