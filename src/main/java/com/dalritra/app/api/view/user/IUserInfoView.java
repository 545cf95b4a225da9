package com.dalritra.app.api.view.user;

import com.dalritra.app.api.response.UserInfoResp;

/**
 * Callback for the profile screen.
 */
public interface IUserInfoView {
    /**
     * Called with the whole user info answer for the profile.
     */
    void showUserInfo(UserInfoResp resp);
}
