/*
 * Signs a user in, or binds an account, through the Tencent QQ SDK and hands the result to a
 * presenter. setupViews starts the SDK login, and its result comes back through onActivityResult
 * to a BaseUiListener. That listener stores the access token and openid, then calls getUserInfo.
 * The fetched profile, extended with openid, a device id and, when binding, the current uuid, goes
 * to presenter.login or presenter.bind, and the presenter answers in showLogin. Each failure or
 * cancel along this path dismisses the progress dialog and finishes the activity.
 */
package com.dalritra.app.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.login.QQLoginPresenter;
import com.dalritra.app.api.response.LoginResp;
import com.dalritra.app.api.view.user.login.IQQLoginView;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.activity.BaseMvpActivity;
import com.dalritra.app.ui.event.UserViewChangeEvent;
import com.dalritra.app.utils.DeviceUuidFactory;
import com.dalritra.app.utils.ViewUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class QQLoginActivity extends BaseMvpActivity<QQLoginPresenter> implements IQQLoginView{

    private Tencent mTencent;
    private UserInfo mInfo;


    /*
    0-登录，非0-绑定
     */
    private int users = 0;

    /**
     * Kept so the anonymous listener can build DeviceUuidFactory, since inside it this would name
     * the listener.
     */
    private Context mContext;


    /**
     * The mode travels as the "users" extra that setupViews reads back; e.g. launch(activity, 1)
     * opens the screen in bind mode.
     */
    public static void launch(Activity context, int users) {
        Intent intent = new Intent(context, QQLoginActivity.class);
        intent.putExtra("users", users);
        context.startActivity(intent);
    }


    @Override
    protected QQLoginPresenter createPresenter() {
        return new QQLoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qq_login;
    }



    //QQ登录获取用户信息
    public void getUserInfo() {
        //通过openId拉取登录用户信息
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    // The profile JSON returned by the SDK is reused as the request body, so its
                    // fields are sent along with the keys added here.
                    JSONObject json = (JSONObject) o;
                    json.put("openid", mTencent.getOpenId());
                    json.put("deviceId", new DeviceUuidFactory(mContext).getDeviceUuid().toString());
                    // In bind mode the body also carries AppContext.getUuid() under "users", and
                    // bind is called instead of login.
                    if(users!=0){
                        json.put("users", AppContext.getUuid());
                        presenter.bind(json.toString());
                    }else {
                        presenter.login(json.toString());
                    }
                } catch (Exception e) {
                    // A cast or put failure ends the flow without any message, unlike the SDK
                    // error paths.
                    e.printStackTrace();
                    ViewUtil.dismissProgressDialog();
                    finish();
                }
            }

            @Override
            public void onCancel() {
                ViewUtil.dismissProgressDialog();
                finish();
            }

            // A failed profile fetch is told, and closes the progress dialog and this screen.
            @Override
            public void onError(UiError uiError) {
                ViewUtil.showMessage(R.drawable.tips_error, "QQ信息拉取失败 code:" + uiError.errorCode
                        + ", msg:" + uiError.errorMessage);
                ViewUtil.dismissProgressDialog();
                finish();
            }
        };
        // UserInfo uses the token that BaseUiListener.onComplete set on mTencent just before
        // calling this method.
        mInfo = new UserInfo(this, mTencent.getQQToken());
        mInfo.getUserInfo(listener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the login result to the SDK, which reports it to a new BaseUiListener that
        // continues the flow.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
    }

    // 获取到授权之后的回调用
    /**
     * 实现IUiListener接口的监听器
     */
    private class BaseUiListener implements IUiListener {
        // 登录成功
        @Override
        public void onComplete(Object o) {
            // getString throws if any of the three keys is missing, and the catch below then ends
            // the flow with a message.
            try {
                //获取授权登录的access_token标记过期时间以及openId
                JSONObject json = (JSONObject) o;
                String accessToken = json.getString("access_token");
                String expiresIn = json.getString("expires_in");
                String openId = json.getString("openid");
                // Token and openid are stored only when all three are non-empty; otherwise
                // getUserInfo still runs with whatever mTencent already held.
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn)
                        && !TextUtils.isEmpty(openId)) {
                    mTencent.setAccessToken(accessToken, expiresIn);
                    mTencent.setOpenId(openId);
                }
                getUserInfo();
            } catch (Exception e) {
                ViewUtil.showMessage(R.drawable.tips_error, "QQ授权拉取失败.");
                ViewUtil.dismissProgressDialog();
                finish();
            }
        }

        // 授权取消啊
        @Override
        public void onCancel() {
            ViewUtil.showMessage(R.drawable.tips_error, "取消QQ登录");
            ViewUtil.dismissProgressDialog();
            finish();
        }

        @Override
        public void onError(UiError uiError) {
            // 授权失败
            ViewUtil.showMessage(R.drawable.tips_error, "QQ登录失败 code:" + uiError.errorCode
                    + ", msg:" + uiError.errorMessage + ", detail:" + uiError.errorDetail);
            ViewUtil.dismissProgressDialog();
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTencent.logout(this);
        mTencent = null;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        mContext = this;
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
        // With a valid session no login starts here, so this step sends nothing to
        // onActivityResult.
        if(!mTencent.isSessionValid()){
            mTencent.login(this, "all", new BaseUiListener());

        }
        // Read after login is started; the callbacks that use it run later, through
        // onActivityResult, so they see this value.
        users = getIntent().getIntExtra("users", 0);
    }

    @Override
    public void showLogin(LoginResp resp) {
        if (resp.isSuccess()){
            User user = new User(resp.getId(), resp.getPhone_number(), resp.getPassword(), resp.getPortrait(), resp.getNickname(), resp.getGender());
            user.setUid(resp.getUid());
            // The user is stored in AppContext before the event is posted, and the event carries
            // the same User object.
            AppContext.login(user);
            // Login mode posts LOGINED and bind mode posts UPDATE_INFO, each with the new User.
            if (users == 0){
                EventBus.getDefault().post(new UserViewChangeEvent(UserViewChangeEvent.LOGINED,user));
            }else {
                EventBus.getDefault().post(new UserViewChangeEvent(UserViewChangeEvent.UPDATE_INFO,user));
            }
        }else {
            ViewUtil.dismissProgressDialog();
            ViewUtil.showMessage(R.drawable.tips_warning, resp.getMsg());
            // A failed login clears any stored account; a refused bind keeps the account it was for.
            if (users == 0) {
                AppContext.logout();
            }
        }
        finish();
    }

}
