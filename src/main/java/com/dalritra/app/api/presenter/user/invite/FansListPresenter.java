/*
 * Loads the current user's fans from the invite API one page at a time and passes each page to
 * IFansListView.
 */
package com.dalritra.app.api.presenter.user.invite;

import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.UserFansListResp;
import com.dalritra.app.api.view.user.invite.IFansListView;

public class FansListPresenter extends BasePresenter<IFansListView>{

    public FansListPresenter(IFansListView mView) {
        super(mView);
    }

    /**
     * The page number is sent as given and each page reaches the view on its own, so the view
     * decides whether to append or replace rows.
     */
    public void queryFansList(int page){
        addSubscription(ApiFactory.getInviteAPI().fansList(AppContext.getUuid(),page), new BaseCallback<UserFansListResp>() {
            @Override
            public void onNext(UserFansListResp userFansListResp) {
                mView.showList(userFansListResp);
            }
        });
    }

}
