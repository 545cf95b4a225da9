/*
 * showProfit takes the UserProfit model itself rather than a response wrapper, and saving answers
 * with a BaseResult.
 */
package com.dalritra.app.api.view.user.wallet;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.model.UserProfit;

/**
 * Alipay account callbacks.
 */
public interface IAlipayView {
    void showProfit(UserProfit value);

    void showSaveAlipay(BaseResult value);
}
