/*
 * Screen that sets a first password or changes an existing one. newInstance stores a flag in the
 * arguments saying the account has no password yet. setupViews reads that flag, hides the
 * old-password field and its divider, and textChanger uses it to choose which fields must reach 6
 * characters before OK is enabled. okClicker checks that the two new entries match and hands the
 * old and new passwords to the presenter. The presenter answers through showUpdatePwd, which on
 * success leaves the screen and posts UPDATE_PASSWORD.
 */
package com.dalritra.app.ui.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.UpdatePwdPresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.view.user.IUpdatePwdView;
import com.dalritra.app.ui.event.UserViewChangeEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.widget.ClearableEditText;
import com.dalritra.app.utils.ViewUtil;

import org.greenrobot.eventbus.EventBus;

public class UpdatePwdFragment extends BaseMvpFragment<UpdatePwdPresenter> implements IUpdatePwdView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.old_pwd_text)
    ClearableEditText old_pwd_text;
    @BindView(R.id.pwd_text)
    ClearableEditText pwd_text;
    @BindView(R.id.confim_pwd_text)
    ClearableEditText confim_pwd_text;
    @BindView(R.id.line1)
    View line1;

    @BindView(R.id.btnOk)
    Button btnOK;

    // 是否需要设置密码
    private boolean pwdEmpty;

    /**
     * The default false is overwritten from the arguments in setupViews.
     */
    public UpdatePwdFragment() {
        pwdEmpty = false;
    }

    /**
     * Pass true for an account that has no password, so the old-password row is hidden.
     */
    public static UpdatePwdFragment newInstance(boolean empty) {
        Bundle args = new Bundle();
        args.putBoolean("pwdEmpty", empty);
        UpdatePwdFragment fragment = new UpdatePwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected UpdatePwdPresenter createPresenter() {
        return new UpdatePwdPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_password;
    }

    @OnClick(R.id.btnOk)
    void okClicker() {
        String oldPwd = old_pwd_text.getText().toString();
        String pwd = pwd_text.getText().toString();
        String confimPwd = confim_pwd_text.getText().toString();
        // On a mismatch the method stops with a warning and the presenter is not called. Length is
        // not checked here; only textChanger's enabling of the button gates that.
        if (!confimPwd.equals(pwd)) {
            ViewUtil.showMessage(R.drawable.tips_warning, "两次密码输入不一致");
            return;
        }
        // oldPwd is an empty string when setting a first password.
        presenter.updatePwd(oldPwd, pwd);
    }

    @Override
    protected void setupViews(View v, Bundle savedInstanceState) {
        initToolbar(toolbar, "密码设置");
        // Expects the arguments Bundle set by newInstance.
        pwdEmpty = getArguments().getBoolean("pwdEmpty");
        // The divider line1 is hidden together with the field, so no stray separator remains in
        // set-password mode.
        old_pwd_text.setVisibility(pwdEmpty ? View.GONE : View.VISIBLE);
        line1.setVisibility(pwdEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showUpdatePwd(BaseResult result) {
        // On success the keyboard is hidden and this screen left before the event tells
        // UserInfoFragment, which pops itself as well, and the user tab, which opens the login page.
        if (result.isSuccess()) {
            ViewUtil.showMessage(R.drawable.tips_success, result.getMsg());
            hideInput();
            // The screen is popped before the event is posted, so subscribers act on the screen
            // below it.
            _mActivity.onBackPressed();
            EventBus.getDefault().post(new UserViewChangeEvent(UserViewChangeEvent.UPDATE_PASSWORD));
        } else {
            // On failure the screen stays open with the entered text, and the server message is
            // shown.
            ViewUtil.showMessage(R.drawable.tips_error, result.getMsg());
        }
    }

    /**
     * Runs on every edit in any of the three fields. Example in change mode: old "abc123", new
     * "abcdef", confirm "abcde" gives 6, 6 and 5, so the button stays disabled. One more confirm
     * character enables it. In set mode the old field is ignored entirely.
     */
    @OnTextChanged({R.id.old_pwd_text, R.id.pwd_text, R.id.confim_pwd_text})
    void textChanger() {
        String oldPwd = old_pwd_text.getText().toString();
        String pwd = pwd_text.getText().toString();
        String confimPwd = confim_pwd_text.getText().toString();
        if (!pwdEmpty) {
            // 修改密码
            if (oldPwd.length() >= 6 && pwd.length() >= 6 && confimPwd.length() >= 6) {
                btnOK.setEnabled(true);
            } else {
                btnOK.setEnabled(false);
            }
        } else {
            // 设置密码
            if (pwd.length() >= 6 && confimPwd.length() >= 6) {
                btnOK.setEnabled(true);
            } else {
                btnOK.setEnabled(false);
            }
        }
    }
}
