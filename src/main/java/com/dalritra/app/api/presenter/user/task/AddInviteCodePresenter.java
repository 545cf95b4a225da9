/*
 * Submits an invite code for the current user to the profit API and passes the server's BaseResult
 * to the view. Errors go to BaseCallback's default handling, since only onNext is overridden.
 */
package com.dalritra.app.api.presenter.user.task;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.view.user.task.IAddInviteCodeView;

import rx.Observable;

public class AddInviteCodePresenter extends BasePresenter<IAddInviteCodeView> {

    public AddInviteCodePresenter(IAddInviteCodeView view) {
        super(view);
    }

    /**
     * 添加邀请码
     */
    public void addInviteCode(String code) {
        String uuid = AppContext.getUuid();
        // The code is passed as given, after the uuid; no check for null or empty input is made
        // here.
        Observable<BaseResult> obs = ApiFactory.getProfitAPI().addInviteCode(uuid, code);
        addSubscription(obs, new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
                mView.showAddInviteCode(baseResult);
            }
        });
    }
}
