/*
 * Bound accounts come from the full UserInfoResp, while the bind profit answer is a plain
 * BaseResult.
 */
package com.dalritra.app.api.view.user.task;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.UserInfoResp;

/**
 * Account binding callbacks.
 */
public interface IUserBindAccountView {
    void showInitData(UserInfoResp data);

    void showBindAccountProfit(BaseResult data);
}
