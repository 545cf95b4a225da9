package com.dalritra.app.api.view.user.wallet;

import com.dalritra.app.api.response.CashListResp;

/**
 * Callback for one page of withdrawals.
 */
public interface ICashListView {
    /**
     * Called once per page of withdrawals requested.
     */
    void showCashList(CashListResp resp);
}
