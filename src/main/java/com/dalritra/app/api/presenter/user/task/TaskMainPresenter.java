/*
 * Loads the current user's task completion state and claims the registration reward, each by
 * sending the uuid to the profit API and forwarding the response to the view. The two calls share
 * no state and may be made in any order. Only onNext is overridden, so failures fall to
 * BaseCallback's default handling and the view gets no callback for them.
 */
package com.dalritra.app.api.presenter.user.task;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.TaskCompletedResp;
import com.dalritra.app.api.view.user.task.ITaskMainView;

import rx.Observable;

public class TaskMainPresenter extends BasePresenter<ITaskMainView> {

    public TaskMainPresenter(ITaskMainView view) {
        super(view);
    }

    /**
     * 加载界面信息
     */
    public void initData() {
        String uuid = AppContext.getUuid();
        Observable<TaskCompletedResp> obs = ApiFactory.getProfitAPI().taskCompleted(uuid);
        addSubscription(obs, new BaseCallback<TaskCompletedResp>() {
            @Override
            public void onNext(TaskCompletedResp taskCompletedResp) {
                mView.showInitData(taskCompletedResp);
            }
        });
    }

    /**
     * 注册领取
     */
    public void registerClick() {
        String uuid = AppContext.getUuid();
        Observable<BaseResult> obs = ApiFactory.getProfitAPI().registerProfit(uuid);
        addSubscription(obs, new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
                mView.showRegister(baseResult);
            }
        });
    }

}
