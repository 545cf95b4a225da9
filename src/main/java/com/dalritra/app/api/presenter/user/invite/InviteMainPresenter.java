/*
 * Loads the invite summary for the current user, keyed by AppContext's uuid, and shows it through
 * IInviteMainView.
 */
package com.dalritra.app.api.presenter.user.invite;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.InviteDataResp;
import com.dalritra.app.api.view.user.invite.IInviteMainView;

public class InviteMainPresenter extends BasePresenter<IInviteMainView>{

    public InviteMainPresenter(IInviteMainView mView) {
        super(mView);
    }

    /**
     * Each call sends one request with no caching. The callback overrides only onNext, so failures
     * get no handling specific to this view here.
     */
    public void getData(){
        addSubscription(ApiFactory.getInviteAPI().data(AppContext.getUuid()), new BaseCallback<InviteDataResp>() {
            @Override
            public void onNext(InviteDataResp inviteDataResp) {
                mView.showData(inviteDataResp);
            }
        });
    }

}
