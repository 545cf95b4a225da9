/*
 * Sends QQ login and bind requests through the user API, each built from a request body the caller
 * prepares. Both methods use the same callback shape: on success the LoginResp goes to the view's
 * showLogin, and on completion or error the progress dialog is closed through ViewUtil, with the
 * error also shown as a message.
 */
package com.dalritra.app.api.presenter.user.login;

import com.dalritra.app.R;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.LoginResp;
import com.dalritra.app.api.view.user.login.IQQLoginView;
import com.dalritra.app.utils.ViewUtil;

public class QQLoginPresenter extends BasePresenter<IQQLoginView> {
	public QQLoginPresenter(IQQLoginView view) {
		super(view);
	}

	/**
	 * The request body alone identifies the account to the server; no device uuid is sent, unlike the
	 * WeChat bind call.
	 */
	public void login(String requestBody) {
		addSubscription(ApiFactory.getUserAPI().qqlogin(requestBody),
				new BaseCallback<LoginResp>() {
					@Override
					public void onCompleted() {
						// The base handler runs first and the dialog is closed after it; the same
						// order holds in every callback of this class.
						super.onCompleted();
						ViewUtil.dismissProgressDialog();
					}

					@Override
					public void onError(Throwable throwable) {
						super.onError(throwable);
						ViewUtil.dismissProgressDialog();
						// The throwable's own message text is what the user sees, next to the
						// error drawable.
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
	 * Shares login's callback, so a bind result also reaches the view through showLogin and the
	 * view gets no separate signal for a bind.
	 */
	public void bind(String requestBody) {
		addSubscription(ApiFactory.getUserAPI().qqbind(requestBody),
				new BaseCallback<LoginResp>() {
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
