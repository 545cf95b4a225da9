/*
 * There are two ways in. The app launches this screen with "users", and it sends an auth request
 * to WeChat. WeChat's answer comes without that extra and goes to handleIntent, either in
 * onNewIntent for the running instance or in onCreate for a new one, which leads to onResp. A
 * successful code goes to the presenter to sign in or to bind, and showLogin handles the server's
 * answer.
 */
package com.dalritra.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalritra.app.AppConstant;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.login.WXLoginPresenter;
import com.dalritra.app.api.response.LoginResp;
import com.dalritra.app.api.view.user.login.IWXLoginView;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.event.UserViewChangeEvent;
import com.dalritra.app.utils.ViewUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Signs in with WeChat, or binds WeChat to the signed-in account, depending on the "users" extra
 * (0: sign in). Asks the WeChat app for an authorization; WeChat answers through this activity
 * (singleTask), and its code goes to the server. The screen finishes once the outcome is
 * known.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler, IWXLoginView {

    private IWXAPI api;
    private WXLoginPresenter presenter;

    /*
    0-登录，非0-绑定
     */
    private int users = 0;

    /**
     * users travels as an extra so onCreate can tell the app's own launch from WeChat's answer,
     * which carries no such extra.
     */
    public static void launch(Activity context, int users) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("users", users);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WXLoginPresenter(this);
        api = WXAPIFactory.createWXAPI(this, AppConstant.WX_APPID, false);
        api.registerApp(AppConstant.WX_APPID);
        if (getIntent().hasExtra("users")) {
            users = getIntent().getIntExtra("users", 0);
            requestAuth();
        } else {
            // A fresh instance started by WeChat keeps users at its default of 0, so its response
            // is handled as a sign-in.
            api.handleIntent(getIntent(), this);
        }
    }

    private void requestAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "dalritra_wx_login";
        // sendReq is not tried when WeChat is absent. If WeChat is missing or the send fails, the
        // install tip shows and the screen ends.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            ViewUtil.dismissProgressDialog();
            ViewUtil.showMessage(R.drawable.tips_warning, "请先安装微信");
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at WeChat's answer rather than the launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth response carries a code. Any other response type or error
        // code takes the failure branch.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            if (users != 0) {
                presenter.bind(((SendAuth.Resp) resp).code);
            } else {
                presenter.login(((SendAuth.Resp) resp).code, AppContext.getDeviceId());
            }
        } else {
            ViewUtil.dismissProgressDialog();
            // A user cancel gets its own text. Any other code, such as a denied authorization,
            // shows the code and errStr.
            ViewUtil.showMessage(R.drawable.tips_error, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                    ? "取消微信登录" : "微信登录失败 code:" + resp.errCode + ", msg:" + resp.errStr);
            finish();
        }
    }

    @Override
    public void showLogin(LoginResp resp) {
        if (resp.isSuccess()) {
            User user = new User(resp.getId(), resp.getPhone_number(), resp.getPassword(), resp.getPortrait(), resp.getNickname(), resp.getGender());
            user.setUid(resp.getUid());
            AppContext.login(user);
            // users picks the event: LOGINED after a sign-in, UPDATE_INFO after a bind.
            EventBus.getDefault().post(new UserViewChangeEvent(users == 0 ? UserViewChangeEvent.LOGINED : UserViewChangeEvent.UPDATE_INFO, user));
        } else {
            ViewUtil.dismissProgressDialog();
            ViewUtil.showMessage(R.drawable.tips_warning, resp.getMsg());
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's hold on this view once the screen is destroyed.
        presenter.detachView();
    }
}
