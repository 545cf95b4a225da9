/*
 * Drives the phone-number account flows: registering, sending and validating a code, and resetting
 * a password, each as one request through the user or common API. Every method uses the same
 * callback pattern: the matching show method on the view gets the result, and completion or error
 * closes the progress dialog through ViewUtil, with the error's message also shown.
 */
package com.dalritra.app.api.presenter.user.login;

import com.dalritra.app.R;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.SendCodeResp;
import com.dalritra.app.api.view.user.login.IRegisterView;
import com.dalritra.app.utils.ViewUtil;

public class RegisterPresenter extends BasePresenter<IRegisterView> {

	public RegisterPresenter(IRegisterView view) {
		super(view);
	}

	/**
	 * mobile and password are final so the anonymous callback can capture them and hand them back
	 * to the view with the result; code, inviteCode and deviceId are only sent.
	 */
	public void register(final String mobile, final String password,
			String code, String inviteCode, String deviceId) {
		addSubscription(ApiFactory.getUserAPI().register(mobile,
				password, code, inviteCode, deviceId), new BaseCallback<BaseResult>() {

					@Override
					public void onCompleted() {
						super.onCompleted();
						// super.onCompleted runs before the dialog is closed, and the same order
						// holds in every callback below.
						ViewUtil.dismissProgressDialog();
					}

					@Override
					public void onError(Throwable throwable) {
						super.onError(throwable);
						ViewUtil.dismissProgressDialog();
						// The error's own message text is what the user sees, shown with the error
						// drawable.
						ViewUtil.showMessage(R.drawable.tips_error,
								throwable.getMessage());
					}

					@Override
					public void onNext(BaseResult result) {
						mView.showRegister(result, mobile, password);
					}
				});
	}

	/**
	 * deviceId and operate are passed on unchanged to the common API; this presenter puts no limits on
	 * their values.
	 */
	public void sendCode(String mobile, String deviceId, String operate) {
		addSubscription(ApiFactory.getCommonAPI().sendCode(mobile,
				deviceId, operate), new BaseCallback<SendCodeResp>() {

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
					public void onNext(SendCodeResp resp) {
						mView.showSendCode(resp);
					}
				});
	}

	/**
	 * Unlike register, no device id goes with a reset, and the view gets only the result, not the
	 * mobile or password.
	 */
	public void resetPwd(String mobile, String password, String code) {
		addSubscription(ApiFactory.getUserAPI().resetPwd(mobile,
				password, code), new BaseCallback<BaseResult>() {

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
					public void onNext(BaseResult result) {
						mView.showResetPwd(result);
					}
				});
	}

	/**
	 * Goes to the common API like sendCode rather than the user API; the result goes to
	 * showValidCode.
	 */
	public void validCode(String mobile, String code) {
		addSubscription(ApiFactory.getCommonAPI().validCode(mobile,
				code), new BaseCallback<BaseResult>() {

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
					public void onNext(BaseResult result) {
						mView.showValidCode(result);
					}
				});
	}
}
