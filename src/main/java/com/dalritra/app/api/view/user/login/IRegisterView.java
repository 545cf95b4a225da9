package com.dalritra.app.api.view.user.login;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.SendCodeResp;

/**
 * Register and reset password callbacks. showRegister gets back the mobile and password that were sent.
 */
public interface IRegisterView {
    /**
     * mobile and pwd are the values that were sent, not read from the answer.
     */
    void showRegister(BaseResult resp, String mobile, String pwd);

    void showSendCode(SendCodeResp resp);

    void showResetPwd(BaseResult resp);

    void showValidCode(BaseResult resp);
}
