/*
 * Runs the three startup requests for the splash screen, each handed to addSubscription with a
 * BaseCallback whose results are forwarded to the ISplashView given at construction. The calls do
 * not depend on each other; the view decides what to do with each outcome.
 */
package com.dalritra.app.api.presenter;

import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.InitServerHostResp;
import com.dalritra.app.api.response.LoginResp;
import com.dalritra.app.api.response.SplashResp;
import com.dalritra.app.api.view.ISplashView;

public class SplashPresenter extends BasePresenter<ISplashView> {

    public SplashPresenter(ISplashView view) {
        super(view);
    }

    public void getBaseUrl() {
        // Sends the current epoch milliseconds; since onError is not overridden, failures fall to
        // BaseCallback's default handling.
        long time = System.currentTimeMillis();
        addSubscription(ApiFactory.getInitApi().getBaseUrl(time), new BaseCallback<InitServerHostResp>() {
            @Override
            public void onNext(InitServerHostResp initServerHost) {
                mView.showBaseUrl(initServerHost);
            }
        });
    }

    public void checkCookie(){
        // Failures are reported through showCheckCookieError instead of BaseCallback's default.
        addSubscription(ApiFactory.getUserAPI().check(), new BaseCallback<LoginResp>() {
            @Override
            public void onError(Throwable e) {
                mView.showCheckCookieError();
            }

            @Override
            public void onNext(LoginResp loginResp) {
                mView.showCheckCookie(loginResp);
            }
        });
    }

    public void splash(){
        addSubscription(ApiFactory.getArticleAPI().splash(), new BaseCallback<SplashResp>() {
            @Override
            public void onError(Throwable e) {
                mView.showSplashError();
            }

            // Completion is reported apart from showSplash, so the view learns the request ended
            // even when no item arrived.
            @Override
            public void onCompleted() {
                mView.showSplashCompleted();
            }

            @Override
            public void onNext(SplashResp splashResp) {
                mView.showSplash(splashResp);
            }

        });
    }
}
