package com.dalritra.app.api.view.user.login;

import com.dalritra.app.api.response.LoginResp;

/**
 * Callback for the QQ login and bind; both answer with a LoginResp.
 */
public interface IQQLoginView {
    /**
     * Login and bind share this callback, so it cannot tell them apart.
     */
    void showLogin(LoginResp resp);
}
