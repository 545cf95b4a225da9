package com.dalritra.app.api.view.user;

import com.dalritra.app.api.response.UserPostCommentResp;

/**
 * Callback for one page of the user's own comments.
 */
public interface IUserCommentView {
    /**
     * Called once per page of comments requested.
     */
    void showCommentList(UserPostCommentResp resp);
}
