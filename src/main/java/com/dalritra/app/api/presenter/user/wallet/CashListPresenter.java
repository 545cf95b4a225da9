/*
 * Fetches one page of the user's withdrawal records and hands the response to the view. Only
 * onNext is overridden, so errors go to BaseCallback's default handling.
 */
package com.dalritra.app.api.presenter.user.wallet;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.CashListResp;
import com.dalritra.app.api.view.user.wallet.ICashListView;

import rx.Observable;

public class CashListPresenter extends BasePresenter<ICashListView> {

    public CashListPresenter(ICashListView view) {
        super(view);
    }

    /**
     * 获取提现列表
     *
     * @param page 页码
     */
    public void getCashList(int page) {
        String uuid = AppContext.getUuid();
        // The page number is passed unchecked, before the uuid; the caller tracks which page to
        // request next.
        Observable<CashListResp> obs = ApiFactory.getCashAPI().list(page, uuid);
        addSubscription(obs, new BaseCallback<CashListResp>() {
            @Override
            public void onNext(CashListResp cashListResp) {
                mView.showCashList(cashListResp);
            }
        });
    }
}
