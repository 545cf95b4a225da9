/*
 * Backs the user's main screen with five separate requests, each keyed by AppContext's uuid: a
 * device report, the menu, the profile for the avatar, the message count and the registration
 * profit. Every method except reportDevinfo forwards its reply to one IUserMainView method. The
 * methods share no state and can be called in any order.
 */
package com.dalritra.app.api.presenter.user;

import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.dalritra.app.App;
import com.dalritra.app.AppContext;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.MenuItem;
import com.dalritra.app.api.response.UserInfoResp;
import com.dalritra.app.api.view.user.IUserMainView;
import com.dalritra.app.utils.DeviceUuidFactory;

import java.util.List;

public class UserMainPresenter extends BasePresenter<IUserMainView> {

    public UserMainPresenter(IUserMainView mView) {
        super(mView);
    }

    /**
     * Sends device details read at call time: a device uuid from DeviceUuidFactory's toString, a
     * fixed client version string and the platform name. It also sends the OS release, brand and
     * model from Build, and the JPush registration id. The empty onNext drops the reply, so the
     * view is not told whether the report succeeded.
     */
    public void reportDevinfo() {
        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(App.getContext());
        String deviceUuid = deviceUuidFactory.toString();
        addSubscription(ApiFactory.getUserAPI().reportDevInfo(AppContext.getUuid(), "1.0.4", "android", Build.VERSION.RELEASE, Build.BRAND, Build.MODEL, deviceUuid, JPushInterface.getRegistrationID(App.getContext())), new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
            }
        });
    }

    public void getUserMenu() {
        addSubscription(ApiFactory.getUserAPI().menu(AppContext.getUuid()), new BaseCallback<List<MenuItem>>() {
            @Override
            public void onNext(List<MenuItem> menuItems) {
                mView.showMenu(menuItems);
            }
        });
    }


    /**
     * Calls the same info endpoint as the full profile request, but routes the reply to
     * showUserPic.
     */
    public void getUserPic() {
        addSubscription(ApiFactory.getUserAPI().info(AppContext.getUuid()), new BaseCallback<UserInfoResp>() {
            @Override
            public void onNext(UserInfoResp userInfoResp) {
                mView.showUserPic(userInfoResp);
            }
        });
    }

    public void getMessageNum(){
        addSubscription(ApiFactory.getMessageAPI().num(AppContext.getUuid()), new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
                mView.showMessageNum(baseResult);
            }
        });
    }

    public void getRegisterPrifit(){
        addSubscription(ApiFactory.getProfitAPI().registerProfit(AppContext.getUuid()), new BaseCallback<BaseResult>() {
            @Override
            public void onNext(BaseResult baseResult) {
                mView.showRegisterPrifit(baseResult);
            }
        });
    }

}
