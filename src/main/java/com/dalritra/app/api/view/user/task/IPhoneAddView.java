/*
 * Only the code check has its own type, AddPhoneNumberResp; password reset and code sending answer
 * with a BaseResult.
 */
package com.dalritra.app.api.view.user.task;

import com.dalritra.app.api.response.AddPhoneNumberResp;
import com.dalritra.app.api.response.BaseResult;

/**
 * Phone binding callbacks.
 */
public interface IPhoneAddView {
    void showCheckCode(AddPhoneNumberResp result);

    void showResetPwd(BaseResult result);

    void showSendCode(BaseResult result);
}
