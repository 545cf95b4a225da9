package com.dalritra.app.api.view.user.profitDetail;

import com.dalritra.app.api.response.model.ProfitDetail;

import java.util.List;

/**
 * Callback for one page of bonus entries.
 */
public interface IProfitDetailListView {
    /**
     * Gets the entries themselves, not the response that wraps them.
     */
    void showList(List<ProfitDetail> list);
}
