/*
 * Withdrawal cards arrive in a CashCardResp, while creating a withdrawal answers with a plain
 * BaseResult.
 */
package com.dalritra.app.api.view.user.wallet;

import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.CashCardResp;

/**
 * Withdrawal card callbacks.
 */
public interface ICashCardView {
    void showCashCard(CashCardResp value);

    void showCreateCash(BaseResult value);
}
