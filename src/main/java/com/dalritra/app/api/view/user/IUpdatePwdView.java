package com.dalritra.app.api.view.user;

import com.dalritra.app.api.response.BaseResult;

/**
 * Callback for the password change.
 */
public interface IUpdatePwdView {
    /**
     * Takes only the common result; no account fields come back.
     */
    void showUpdatePwd(BaseResult result);
}
