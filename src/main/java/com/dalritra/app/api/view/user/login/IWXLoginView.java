package com.dalritra.app.api.view.user.login;

import com.dalritra.app.api.response.LoginResp;

/**
 * Callback for the WeChat login and bind; both answer with a LoginResp.
 */
public interface IWXLoginView {
    /**
     * Login and bind share this callback, so it cannot tell them apart.
     */
    void showLogin(LoginResp resp);
}
