/*
 * Submits a password change for the current user, identified by AppContext's uuid, and passes the
 * server's reply to IUpdatePwdView.
 */
package com.dalritra.app.api.presenter.user;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.view.user.IUpdatePwdView;

public class UpdatePwdPresenter extends BasePresenter<IUpdatePwdView>{

    public UpdatePwdPresenter(IUpdatePwdView mView) {
        super(mView);
    }

    /**
     * Both passwords go to the server exactly as given, since nothing here checks them, so any
     * check on their form has to happen before this call.
     */
    public void updatePwd(String oldpwd,String newpwd){
        addSubscription(ApiFactory.getUserAPI().updatePassword(AppContext.getUuid(),oldpwd,newpwd), new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
                mView.showUpdatePwd(baseResult);
            }
        });
    }

}
