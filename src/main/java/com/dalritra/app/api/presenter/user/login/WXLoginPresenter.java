/*
 * Sends WeChat login and bind requests through the user API, each carrying a code from the caller.
 * Both callbacks work alike: on success the LoginResp is passed to the view's showLogin, so the
 * view cannot tell a login from a bind by the callback alone, and on completion or error the
 * progress dialog is closed through ViewUtil, with the error message shown.
 */
package com.dalritra.app.api.presenter.user.login;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.LoginResp;
import com.dalritra.app.api.view.user.login.IWXLoginView;
import com.dalritra.app.utils.ViewUtil;

public class WXLoginPresenter extends BasePresenter<IWXLoginView> {
	public WXLoginPresenter(IWXLoginView view) {
		super(view);
	}

	/**
	 * Both code and deviceId go to the server unchecked; a null value passes straight
	 * through.
	 */
	public void login(String code, String deviceId) {
		addSubscription(ApiFactory.getUserAPI().wechatLogin(code,
				deviceId), new BaseCallback<LoginResp>() {
					@Override
					public void onCompleted() {
						super.onCompleted();
						// Base completion handling runs first, then the dialog is closed; bind
						// below keeps the same order.
						ViewUtil.dismissProgressDialog();
					}

					@Override
					public void onError(Throwable throwable) {
						super.onError(throwable);
						ViewUtil.dismissProgressDialog();
						ViewUtil.showMessage(R.drawable.tips_error,
								throwable.getMessage());
					}

					@Override
					public void onNext(LoginResp loginResp) {
						mView.showLogin(loginResp);
					}

				});
	}

	/**
	 * Unlike login, bind also sends the current device uuid from AppContext, so it ties the code
	 * to this install.
	 */
	public void bind(String code) {
		// AppContext.getUuid is read when bind is called, as the request is built, not when the
		// response arrives.
		addSubscription(ApiFactory.getUserAPI().wechatBind(code,
				AppContext.getUuid()), new BaseCallback<LoginResp>() {
					@Override
					public void onCompleted() {
						super.onCompleted();
						ViewUtil.dismissProgressDialog();
					}

					@Override
					public void onError(Throwable throwable) {
						super.onError(throwable);
						ViewUtil.dismissProgressDialog();
						ViewUtil.showMessage(R.drawable.tips_error,
								throwable.getMessage());
					}

					@Override
					public void onNext(LoginResp loginResp) {
						mView.showLogin(loginResp);
					}

				});
	}
}
