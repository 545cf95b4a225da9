/*
 * Changes the current user's nickname on the server, identifying the user by AppContext's uuid,
 * and reports the reply to IUpdateNickNameView.
 */
package com.dalritra.app.api.presenter.user;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.view.user.IUpdateNickNameView;

public class UpdateNickNamePresenter extends BasePresenter<IUpdateNickNameView> {

    public UpdateNickNamePresenter(IUpdateNickNameView mView) {
        super(mView);
    }

    /**
     * The name is final so the callback can hand the requested value back with the reply, letting
     * the view show the new nickname without reading it from the response.
     */
    public void udpateNickname(final String name){
        addSubscription(ApiFactory.getUserAPI().updateNickName(AppContext.getUuid(),name), new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
                mView.showUpdateNickname(baseResult,name);
            }
        });
    }

}
