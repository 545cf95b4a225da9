/*
 * Callbacks a splash screen implements to receive the splash, base URL and cookie-check results,
 * with separate error and completion signals.
 */
package com.dalritra.app.api.view;

import com.dalritra.app.api.response.InitServerHostResp;
import com.dalritra.app.api.response.LoginResp;
import com.dalritra.app.api.response.SplashResp;

public interface ISplashView {
	void showSplash(SplashResp resp);

	void showSplashError();

	void showBaseUrl(InitServerHostResp resp);

	void showCheckCookie(LoginResp resp);

	void showCheckCookieError();

	void showSplashCompleted();
}
