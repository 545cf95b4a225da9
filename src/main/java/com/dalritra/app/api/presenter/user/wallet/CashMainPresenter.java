/*
 * Loads the wallet summary for the current user by passing the uuid from AppContext to the cash
 * API's data call and forwarding the response to the view's showData.
 */
package com.dalritra.app.api.presenter.user.wallet;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.WelletDataResp;
import com.dalritra.app.api.view.user.wallet.ICashMainView;

import rx.Observable;

public class CashMainPresenter extends BasePresenter<ICashMainView> {

    public CashMainPresenter(ICashMainView view) {
        super(view);
    }

    /**
     * 加载数据
     */
    public void getData() {
        String uuid = AppContext.getUuid();
        Observable<WelletDataResp> obs = ApiFactory.getCashAPI().data(uuid);
        // Only onNext is overridden, so a failed request reaches the view through no callback.
        addSubscription(obs, new BaseCallback<WelletDataResp>() {
            @Override
            public void onNext(WelletDataResp response) {
                mView.showData(response);
            }
        });
    }
}
