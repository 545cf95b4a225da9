package com.dalritra.app.api.view.user.wallet;

import com.dalritra.app.api.response.WelletDataResp;

/**
 * Callback for the wallet summary.
 */
public interface ICashMainView {
    /**
     * Receives the wallet summary answer in one call.
     */
    void showData(WelletDataResp resp);
}
