package com.dalritra.app.api.view.user.login;

import com.dalritra.app.api.response.LoginResp;

/**
 * Callback for the phone and password login.
 */
public interface ILoginView {
    /**
     * Gets the account fields with the result, uid among them.
     */
    void showLogin(LoginResp resp);
}
