/*
 * Lists the user's bank cards and creates a withdrawal against a chosen card, both through the
 * cash API with the uuid from AppContext. Only the card-list request closes the progress dialog
 * and shows an error. The create call leaves completion and errors to BaseCallback's default
 * handling.
 */
package com.dalritra.app.api.presenter.user.wallet;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.CashCardResp;
import com.dalritra.app.api.view.user.wallet.ICashCardView;
import com.dalritra.app.utils.ViewUtil;

import rx.Observable;

public class CashCardPresenter extends BasePresenter<ICashCardView> {

    public CashCardPresenter(ICashCardView view) {
        super(view);
    }

    /**
     * 创建提现
     */
    public void create(int card_id) {
        String uuid = AppContext.getUuid();
        // The card id is passed before the uuid, and no range check is made on it here.
        Observable<BaseResult> obs = ApiFactory.getCashAPI().create(card_id, uuid);
        addSubscription(obs, new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult result) {
                mView.showCreateCash(result);
            }
        });
    }

    /**
     * 获取银行卡列表
     */
    public void getCashCard() {
        String uuid = AppContext.getUuid();
        Observable<CashCardResp> obs = ApiFactory.getCashAPI().cards(uuid);
        addSubscription(obs, new BaseCallback<CashCardResp>() {
            @Override
            public void onCompleted() {
                ViewUtil.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                ViewUtil.dismissProgressDialog();
                // The throwable's message is not shown; the user always sees the same fixed text,
                // whatever the failure.
                ViewUtil.showMessage(R.drawable.tips_error, "系统异常，请稍候再试...");
            }

            @Override
            public void onNext(CashCardResp result) {
                mView.showCashCard(result);
            }
        });
    }
}
