/*
 * Login screen that checks a phone number and password, hands them to LoginPresenter, and reacts
 * to the answer in showLogin. Text-change handlers keep the login button enabled only while the
 * number passes Utils.isMobile and the password has at least six characters. On success the user
 * is stored with AppContext.login, the screen closes, and a LOGINED UserViewChangeEvent is posted
 * on EventBus. On failure the server message is shown and AppContext.logout is called.
 * Registration runs as a fragment started for a result, and the number and password it returns are
 * copied back into the fields.
 */
package com.dalritra.app.ui.fragment.user.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.login.LoginPresenter;
import com.dalritra.app.api.response.LoginResp;
import com.dalritra.app.api.view.user.login.ILoginView;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.activity.login.QQLoginActivity;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.event.UserViewChangeEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.widget.ClearableEditText;
import com.dalritra.app.utils.Utils;
import com.dalritra.app.utils.ViewUtil;
import com.dalritra.app.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseMvpFragment<LoginPresenter> implements ILoginView {

    /**
     * Request code passed to startForResult for registration; onFragmentResult matches on it to
     * recognise the registration screen's answer.
     */
    public static final int REGIRTER_REQUEST_CODE = 8888;

    /**
     * RegisterFragment passes this to setFragmentResult together with the new number and password.
     */
    public static final int REGIRTER_RESULT_CODE = 9999;

    @BindView(R.id.cedt_phone_number)
    ClearableEditText mCedtPhoneNumberView;

    @BindView(R.id.cancel_btn)
    TextView cancel_btn;

    @BindView(R.id.cedt_password)
    ClearableEditText mCedtPasswordView;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void setupViews(View rootView, Bundle savedInstanceState) {

    }

    @OnClick(R.id.cancel_btn)
    void cancel() {
        // The screen closes before LOGIN_CANCEL is posted, so subscribers hear of the cancelled
        // login after it has closed.
        _mActivity.onBackPressed();
        EventBus.getDefault().post(new UserViewChangeEvent(UserViewChangeEvent.LOGIN_CANCEL));

    }

    @OnTextChanged(R.id.cedt_phone_number)
    void phoneNumberChanger() {
        buttonViewChange();
    }

    @OnTextChanged(R.id.cedt_password)
    void passwordChanger() {
        buttonViewChange();
    }

    private void buttonViewChange() {

        String username = mCedtPhoneNumberView.getText().toString();
        String password = mCedtPasswordView.getText().toString();

        // Rechecked on every edit to either field, e.g. a valid number with a 5-character password
        // keeps the button disabled until a sixth character is typed.
        btnLogin.setEnabled(Utils.isMobile(username) && password.length() >= 6);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @OnClick(R.id.tv_recover_password)
    void recoverPasswordClick() {
        // Password reset reuses RegisterFragment in its "resetpwd" state through a
        // RedirectFragmentEvent, not startForResult, so no result comes back here.
        EventBus.getDefault().post(new RedirectFragmentEvent(RegisterFragment.newInstance("resetpwd")));

    }

    @OnClick(R.id.tv_register)
    void registerClick() {
        // Started for a result so onFragmentResult can prefill the fields once registration
        // succeeds.
        startForResult(RegisterFragment.newInstance("register"), REGIRTER_REQUEST_CODE);
    }

    @OnClick(R.id.btn_login)
    void loginClick() {
        login();
    }

    @OnClick(R.id.qqBtn)
    void qqBtnClicker() {
        ViewUtil.createProgressDialog(_mActivity, "QQ登录中...");
        QQLoginActivity.launch(_mActivity, 0);
    }

    @OnClick(R.id.wechatBtn)
    void wechatBtnClicker() {
        ViewUtil.createProgressDialog(_mActivity, "微信登录中...");
        WXEntryActivity.launch(_mActivity, 0);
    }

    private void login() {

        // The keyboard is hidden before any check, so it closes even when validation rejects the
        // input.
        hideInput();

        String username = mCedtPhoneNumberView.getText().toString();
        String password = mCedtPasswordView.getText().toString();

        // Empty-field checks return before the progress dialog opens, so a rejected attempt leaves
        // no dialog to dismiss.
        if (TextUtils.isEmpty(username)) {
            ViewUtil.showMessage(R.drawable.tips_warning, "手机号码不能为空");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ViewUtil.showMessage(R.drawable.tips_warning, "密码不能为空");
            return;
        }

        ViewUtil.createProgressDialog(_mActivity, "登录中...");
        // The presenter answers through showLogin, which dismisses this dialog on both outcomes.
        presenter.login(username, password);
    }

    public static LoginFragment newInstance() {
        Bundle bundle = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showLogin(LoginResp resp) {
        if (resp.isSuccess()) {

            // The User is built from the response fields, and the uid is set separately because
            // the constructor does not take it.
            User user = new User(resp.getId()
                    , resp.getPhone_number()
                    , resp.getPassword()
                    , resp.getPortrait()
                    , resp.getNickname()
                    , resp.getGender());

            user.setUid(resp.getUid());

            // The user is stored before LOGINED is posted, so subscribers that read AppContext
            // already see it.
            AppContext.login(user);

            ViewUtil.dismissProgressDialog();
            _mActivity.onBackPressed();
            EventBus.getDefault().post(new UserViewChangeEvent(UserViewChangeEvent.LOGINED, user));
        } else {
            ViewUtil.dismissProgressDialog();
            ViewUtil.showMessage(R.drawable.tips_warning, resp.getMsg());
            // A failed attempt also clears any stored login state.
            AppContext.logout();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Matched on the request code alone; nothing is filled in when data or its "mob" value is
        // null.
        if (REGIRTER_REQUEST_CODE == requestCode) {
            if (data != null) {
                String mob = data.getString("mob");
                String pwd = data.getString("pwd");
                if (mob != null) {
                    // setText fires the text-change handlers, so buttonViewChange re-evaluates the
                    // login button against the returned values.
                    mCedtPhoneNumberView.setText(mob);
                    mCedtPasswordView.setText(pwd);
                }
            }
        }
        super.onFragmentResult(requestCode, resultCode, data);
    }
}
