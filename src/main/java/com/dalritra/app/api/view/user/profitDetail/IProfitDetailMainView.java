package com.dalritra.app.api.view.user.profitDetail;

import com.dalritra.app.api.response.model.UserProfit;

/**
 * Callback for the profit summary.
 */
public interface IProfitDetailMainView {
    /**
     * Gets the profit model itself, not the response around it.
     */
    void showProfit(UserProfit userProfit);
}
