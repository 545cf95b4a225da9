/*
 * Serves the invite bonus screen: it loads the bonus data and claims a fans package. Both requests
 * are keyed by AppContext's uuid, and each reply goes to IInviteBonusView.
 */
package com.dalritra.app.api.presenter.user.invite;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.BonusResp;
import com.dalritra.app.api.view.user.invite.IInviteBonusView;

public class InviateBonusPresenter extends BasePresenter<IInviteBonusView>{

    public InviateBonusPresenter(IInviteBonusView mView) {
        super(mView);
    }

    public void getBonusData(){
        addSubscription(ApiFactory.getInviteAPI().bonus(AppContext.getUuid()), new BaseCallback<BonusResp>() {
            @Override
            public void onNext(BonusResp bonusResp) {
                mView.showBonusData(bonusResp);
            }
        });
    }

    /**
     * Only id is sent to the server. Position passes through the callback unchanged, so when the
     * reply arrives the view can update the row that started the claim.
     */
    public void addFansPackage(int id,final int position){
        addSubscription(ApiFactory.getInviteAPI().addFansPackage(AppContext.getUuid(),id), new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
                mView.showAddFansPackage(baseResult,position);
            }
        });
    }

}
