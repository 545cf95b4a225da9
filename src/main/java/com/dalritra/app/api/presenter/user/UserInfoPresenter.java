/*
 * Fetches the current user's profile by AppContext's uuid and passes the UserInfoResp to
 * IUserInfoView.
 */
package com.dalritra.app.api.presenter.user;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.UserInfoResp;
import com.dalritra.app.api.view.user.IUserInfoView;

public class UserInfoPresenter extends BasePresenter<IUserInfoView> {

    public UserInfoPresenter(IUserInfoView mView) {
        super(mView);
    }

    /**
     * Each call issues a new request and nothing is cached here, so every call reaches the server.
     */
    public void getUserInfo() {
        addSubscription(ApiFactory.getUserAPI().info(AppContext.getUuid()), new BaseCallback<UserInfoResp>() {
            @Override
            public void onNext(UserInfoResp resp) {
                mView.showUserInfo(resp);
            }
        });
    }

}
