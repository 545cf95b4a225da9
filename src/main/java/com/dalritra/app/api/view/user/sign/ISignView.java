/*
 * The sign-in list comes as a UserSignListResp, while the sign-in itself answers with a plain
 * BaseResult.
 */
package com.dalritra.app.api.view.user.sign;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.UserSignListResp;

/**
 * Sign-in callbacks.
 */
public interface ISignView {
    void showSingList(UserSignListResp userSignListResp);

    void showSign(BaseResult baseResult);
}
