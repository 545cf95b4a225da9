/*
 * Runs a phone-number flow of three independent server calls: sending a verification code,
 * checking that code by editing the user's phone number, and resetting a password by phone. Each
 * call subscribes through addSubscription. Each callback dismisses the progress dialog in both
 * onCompleted and onError, so the view is expected to have shown it before calling. Errors show
 * the throwable's message with an error icon and reach the view through no callback.
 */
package com.dalritra.app.api.presenter.user.task;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.base.BaseCallback;
import com.dalritra.app.api.base.BasePresenter;
import com.dalritra.app.api.response.AddPhoneNumberResp;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.view.user.task.IPhoneAddView;
import com.dalritra.app.utils.ViewUtil;

import rx.Observable;

public class PhoneAddPresenter extends BasePresenter<IPhoneAddView> {

    public PhoneAddPresenter(IPhoneAddView view) {
        super(view);
    }

    /**
     * 校验验证码
     *
     * @param phone 手机号
     * @param code  验证码
     */
    public void checkCode(final String phone, String code) {
        String uuid = AppContext.getUuid();
        // Unlike resetPwd and sendCode, this request carries the uuid, so it acts on the signed-in
        // user's account.
        Observable<AddPhoneNumberResp> obs = ApiFactory.getUserAPI().editPhoneNumber(uuid, phone, code);
        addSubscription(obs, new BaseCallback<AddPhoneNumberResp>() {
            @Override
            public void onError(Throwable e) {
                ViewUtil.dismissProgressDialog();
                // Throwable.getMessage() may return null for some exceptions; the message is shown
                // exactly as returned.
                ViewUtil.showMessage(R.drawable.tips_error, e.getMessage());
            }

            @Override
            public void onCompleted() {
                ViewUtil.dismissProgressDialog();
            }

            @Override
            public void onNext(AddPhoneNumberResp addPhoneNumberResp) {
                mView.showCheckCode(addPhoneNumberResp);
            }
        });
    }

    /**
     * 重置密码
     */
    public void resetPwd(String phone, String password, String code) {
        // No uuid is sent: the reset is identified by phone, password and code alone.
        Observable<? extends BaseResult> obs = ApiFactory.getUserAPI().resetPwd(phone, password, code);
        addSubscription(obs, new BaseCallback<BaseResult>() {
            @Override
            public void onCompleted() {
                ViewUtil.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                ViewUtil.dismissProgressDialog();
                ViewUtil.showMessage(R.drawable.tips_error, e.getMessage());
            }

            @Override
            public void onNext(BaseResult baseResult) {
                mView.showResetPwd(baseResult);
            }
        });
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     * @param deviceId 设备id
     */
    public void sendCode(String phone, String deviceId) {
        // The fixed third argument "bind" goes with every code request from this presenter. No
        // uuid is sent, only the phone and the device id.
        Observable<? extends BaseResult> obs = ApiFactory.getCommonAPI().sendCode(phone, deviceId, "bind");
        addSubscription(obs, new BaseCallback<BaseResult>() {

            @Override
            public void onCompleted() {
                ViewUtil.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                ViewUtil.dismissProgressDialog();
                ViewUtil.showMessage(R.drawable.tips_error, e.getMessage());
            }

            @Override
            public void onNext(BaseResult baseResult) {
                mView.showSendCode(baseResult);
            }
        });
    }
}
