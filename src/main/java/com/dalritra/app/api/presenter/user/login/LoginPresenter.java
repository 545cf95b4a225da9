/*
 * Runs a mobile-and-password login through the user API and passes the LoginResp to the view.
 */
package com.dalritra.app.api.presenter.user.login;

import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.LoginResp;
import com.dalritra.app.api.view.user.login.ILoginView;

public class LoginPresenter extends BasePresenter<ILoginView> {
	public LoginPresenter(ILoginView view) {
		super(view);
	}

	public void login(String mobile, String password) {
		addSubscription(ApiFactory.getUserAPI().login(mobile, password),
				new BaseCallback<LoginResp>() {

					@Override
					public void onNext(LoginResp loginResp) {
						// Only onNext is overridden, so completion and errors go to BaseCallback's
						// own handling.
						mView.showLogin(loginResp);
					}

				});
	}
}
