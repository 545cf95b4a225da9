/*
 * Reads the user's balance and saves an Alipay account, forwarding each server response to the
 * view through addSubscription. Only onNext is overridden in both callbacks, so errors and
 * completion use BaseCallback's own handling.
 */
package com.dalritra.app.api.presenter.user.wallet;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.model.UserProfit;
import com.dalritra.app.api.view.user.wallet.IAlipayView;

import rx.Observable;

public class AlipayPresenter extends BasePresenter<IAlipayView> {

    public AlipayPresenter(IAlipayView view) {
        super(view);
    }

    /**
     * 获得余额
     */
    public void profit() {
        String uuid = AppContext.getUuid();
        Observable<UserProfit> obs = ApiFactory.getUserAPI().profit(uuid);
        addSubscription(obs, new BaseCallback<UserProfit>() {
            @Override
            public void onNext(UserProfit result) {
                mView.showProfit(result);
            }
        });
    }

    /**
     * 添加支付宝
     */
    public void saveAlipay(String account, String real_name) {
        String uuid = AppContext.getUuid();
        // The argument order differs from the other calls here: account and real name come first
        // and the uuid last. Swapping them would send the uuid as the account.
        Observable<BaseResult> obs = ApiFactory.getCashAPI().save_alipay(account, real_name, uuid);
        addSubscription(obs, new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
                mView.showSaveAlipay(baseResult);
            }
        });
    }
}
