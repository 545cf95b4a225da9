/*
 * Fetches the current user's sign-in records and submits a sign-in, each by passing the uuid from
 * AppContext to the sign API and handing the response to the view. Both requests are registered
 * through addSubscription from BasePresenter. Only onNext is overridden, so errors and completion
 * go to BaseCallback's own handling.
 */
package com.dalritra.app.api.presenter.user.sign;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.UserSignListResp;
import com.dalritra.app.api.view.user.sign.ISignView;

import rx.Observable;

public class SignPresenter extends BasePresenter<ISignView> {

    public SignPresenter(ISignView view) {
        super(view);
    }

    /**
     * 获取签到列表
     */
    public void getSignList() {
        // The uuid is read at each call rather than kept in a field, so each request uses whatever
        // AppContext holds at that moment.
        String uuid = AppContext.getUuid();
        Observable<UserSignListResp> obs = ApiFactory.getSignAPI().list(uuid);
        addSubscription(obs, new BaseCallback<UserSignListResp>() {
            @Override
            public void onNext(UserSignListResp userSignListResp) {
                mView.showSingList(userSignListResp);
            }
        });
    }

    /**
     * 签到
     */
    public void sign() {
        String uuid = AppContext.getUuid();
        Observable<BaseResult> obs = ApiFactory.getSignAPI().add(uuid);
        addSubscription(obs, new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
                mView.showSign(baseResult);
            }
        });
    }
}
