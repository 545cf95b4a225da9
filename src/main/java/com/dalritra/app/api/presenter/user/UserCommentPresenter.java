/*
 * Loads the current user's own comments one page at a time and passes each page to
 * IUserCommentView.
 */
package com.dalritra.app.api.presenter.user;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.UserPostCommentResp;
import com.dalritra.app.api.view.user.IUserCommentView;

public class UserCommentPresenter extends BasePresenter<IUserCommentView>{

    public UserCommentPresenter(IUserCommentView mView) {
        super(mView);
    }

    /**
     * Keyed by AppContext's user id, not the uuid that most of the other user presenters send. The
     * page number goes to the server unchanged, so the caller keeps track of paging.
     */
    public void getCommentList(int page){
        addSubscription(ApiFactory.getCommentAPI().mylist(AppContext.getUserId(), page), new BaseCallback<UserPostCommentResp>() {
            @Override
            public void onNext(UserPostCommentResp userPostCommentResp) {
                mView.showCommentList(userPostCommentResp);
            }
        });
    }

}
