package com.dalritra.app.api.presenter.user.task;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.UserInfoResp;
import com.dalritra.app.api.view.user.task.IUserBindAccountView;
import com.dalritra.app.utils.ViewUtil;

import rx.Observable;

/**
 * Both requests close the progress dialog on completion and on error; an error of the reward claim
 * is told to the user, one of the page data shows no message.
 */
public class UserBindAccountPresenter extends BasePresenter<IUserBindAccountView> {

    public UserBindAccountPresenter(IUserBindAccountView view) {
        super(view);
    }

    /**
     * 领取奖励
     */
    public void bindAccountProfit() {
        String uuid = AppContext.getUuid();
        Observable<BaseResult> obs = ApiFactory.getProfitAPI().bindAccountProfit(uuid);
        addSubscription(obs, new BaseCallback<BaseResult>() {
            @Override
            public void onCompleted() {
                ViewUtil.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Errors dismiss the dialog and are told; the view gets no callback, so it must not
                // wait for one to re-enable input.
                ViewUtil.dismissProgressDialog();
                ViewUtil.showMessage(R.drawable.tips_error, e.getMessage());
            }

            @Override
            public void onNext(BaseResult baseResult) {
                mView.showBindAccountProfit(baseResult);
            }
        });
    }

    /**
     * 初始页面数据
     */
    public void initData() {
        String uuid = AppContext.getUuid();
        Observable<UserInfoResp> obs = ApiFactory.getUserAPI().info(uuid);
        addSubscription(obs, new BaseCallback<UserInfoResp>() {
            @Override
            public void onCompleted() {
                ViewUtil.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                ViewUtil.dismissProgressDialog();
            }

            @Override
            public void onNext(UserInfoResp userInfoResp) {
                mView.showInitData(userInfoResp);
            }
        });
    }
}
