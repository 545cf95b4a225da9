/*
 * Screen used both to register and to reset a password, selected by the "state" argument given to
 * newInstance. It works in steps. A valid phone number enables the code button. Sending a code
 * starts a 60-second countdown, and typing at least four code characters asks the presenter to
 * validate the code. A successful validation swaps the phone panel for the password panel, and the
 * OK button then calls register or resetPwd depending on state. Presenter results arrive through
 * the show callbacks, and a successful registration returns the number and password to
 * LoginFragment as a fragment result.
 */
package com.dalritra.app.ui.fragment.user.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.login.RegisterPresenter;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.response.SendCodeResp;
import com.dalritra.app.api.view.user.login.IRegisterView;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.fragment.user.WebViewFragment;
import com.dalritra.app.ui.widget.ClearableEditText;
import com.dalritra.app.utils.DeviceUuidFactory;
import com.dalritra.app.utils.Utils;
import com.dalritra.app.utils.ViewUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends BaseMvpFragment<RegisterPresenter> implements IRegisterView {

    @BindView(R.id.titleLab)
    TextView titleLab;

    @BindView(R.id.mobileText)
    ClearableEditText mobileText;

    @BindView(R.id.codeText)
    ClearableEditText codeText;

    @BindView(R.id.pwdText)
    ClearableEditText pwdText;

    @BindView(R.id.confimPwdText)
    ClearableEditText confimPwdText;

    @BindView(R.id.invite_code_text)
    ClearableEditText invite_code_text;

    @BindView(R.id.btnOk)
    Button btnOk;

    @BindView(R.id.codeBtn)
    Button codeBtn;

    @BindView(R.id.mobilePanel)
    LinearLayout mobilePanel;

    @BindView(R.id.pwdPanel)
    LinearLayout pwdPanel;

    @BindView(R.id.appLink)
    TextView appLink;

    @BindView(R.id.appTips)
    TextView appTips;

    @BindView(R.id.appCheckbox)
    CheckBox appCheckbox;

    /**
     * Overwritten from the arguments in setupViews; okBtnClicker sends any value other than
     * "register" to resetPwd.
     */
    private String state="register";

    /**
     * Daemon timer, so it does not keep the process alive; it is cancelled and nulled when a
     * countdown ends, and showSendCode recreates it.
     */
    private Timer mTimer = new Timer(true);

    private TimerTask mTimerTask;

    /**
     * Seconds left in the resend countdown; decremented on the timer thread and read on the main
     * thread by changeTitleHandler.
     */
    private int sec=60;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void setupViews(View rootView, Bundle savedInstanceState) {
        // Relies on newInstance having stored the state under "state".
        this.state=getArguments().getString("state");
        if("resetpwd".equals(this.state)){
            // Reset mode hides the invite code, tips, agreement link and checkbox, which only
            // registration uses.
            this.invite_code_text.setVisibility(View.GONE);
            this.titleLab.setText("找回密码");
            this.appTips.setVisibility(View.GONE);
            this.appLink.setVisibility(View.GONE);
            this.appCheckbox.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(R.id.mobileText)
    void mobileChanger() {
        String username = mobileText.getText().toString();
        // Re-evaluated on every edit, so changing the number can re-enable the button while a
        // countdown is still running.
        codeBtn.setEnabled(Utils.isMobile(username));
    }

    @OnTextChanged(R.id.codeText)
    void vodeTextChanger() {
        String codeText = this.codeText.getText().toString();
        // Fires on every change once four or more characters are present, e.g. typing a fifth
        // character sends a second validCode request.
        if (codeText.length() >= 4) {
            String username = mobileText.getText().toString();
            presenter.validCode(username, codeText);
        }
    }

    @OnClick(R.id.codeBtn)
    void codeBtnClick() {

        String username = mobileText.getText().toString();

        if (!Utils.isMobile(username)) {
            ViewUtil.showMessage(R.drawable.tips_warning, "请输入正确的手机号码");
            return;
        }

        // The button stays disabled until the countdown's final message re-enables it; sec is
        // reset here so the next countdown starts from 60.
        codeBtn.setEnabled(false);
        this.sec=60;

        // The device UUID is sent along with the number and the current state.
        String uuid=new DeviceUuidFactory(this._mActivity).getDeviceUuid().toString();

        presenter.sendCode(username,uuid,this.state);
    }

    @OnClick(R.id.btnOk)
    void okBtnClicker() {

        String password = this.pwdText.getText().toString();
        String confimPwdText = this.confimPwdText.getText().toString();

        if (TextUtils.isEmpty(password)) {
            ViewUtil.showMessage(R.drawable.tips_warning, "请输入密码");
            return;
        }

        // These checks repeat the rules behind pwdTextChanger's button state and report each one
        // separately: empty, shorter than 6, then mismatched.
        if (password.length() < 6) {
            ViewUtil.showMessage(R.drawable.tips_warning, "密码最少不少与6位");
            return;
        }

        if (!password.equals(confimPwdText)) {
            ViewUtil.showMessage(R.drawable.tips_warning, "两次密码输入不一致");
            return;
        }

        // Anything other than "register", including "resetpwd", resets the password.
        if(this.state.equals("register")){
            this.registerRequest();
        }else{
            this.resetPwd();
        }
    }

    private void registerRequest() {

        String mobile = mobileText.getText().toString();
        String password = pwdText.getText().toString();
        String code = codeText.getText().toString();
        // The invite code may have been filled in by showSendCode from the server response instead
        // of typed by the user.
        String invitationCode = this.invite_code_text.getText().toString();

        DeviceUuidFactory duf = new DeviceUuidFactory(this._mActivity);
        String uuid = duf.getDeviceUuid().toString();

        // The presenter reports back through showRegister, along with the number and password to
        // pass on.
        presenter.register(mobile, password, code, invitationCode, uuid);
    }

    private void resetPwd(){
        String mobile = mobileText.getText().toString();
        String password = pwdText.getText().toString();
        String code = codeText.getText().toString();

        // No invite code or device UUID is sent when resetting.
        presenter.resetPwd(mobile, password, code);
    }

    @OnClick(R.id.cancel_btn)
    void cancelClicker() {
        this._mActivity.onBackPressed();
    }

    @OnClick(R.id.appLink)
    void linkClicker() {
        // Opens the user agreement page under USER_API_SERVER in a WebViewFragment.
        EventBus.getDefault().post(new RedirectFragmentEvent(WebViewFragment.newInstance("用户服务协议", AppContext.USER_API_SERVER + "/common/protocol")));
    }

    @OnTextChanged({R.id.pwdText, R.id.confimPwdText})
    void pwdTextChanger() {
        String password = this.pwdText.getText().toString();
        String confimPwdText = this.confimPwdText.getText().toString();

        // Enabled only when the password is non-empty, at least 6 characters long and equal to the
        // confirmation, e.g. "abc123" against "abc124" keeps it disabled; bound to both fields, so
        // editing either one rechecks.
        btnOk.setEnabled(!TextUtils.isEmpty(password) && password.length() >= 6 ? password.equals(confimPwdText) : false
        );
    }

    public static RegisterFragment newInstance(String state) {
        Bundle bundle = new Bundle();
        // setupViews reads this back under the same key.
        bundle.putString("state", state);
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the task stops it from posting further countdown messages after the fragment
        // is destroyed.
        if(mTimerTask!=null){
            mTimerTask.cancel();
            mTimerTask=null;
        }
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void showValidCode(BaseResult resp) {
        if (resp.isSuccess()) {
            // The password step replaces the phone step: the phone panel, link and checkbox are
            // hidden, and the password panel and password tips are shown.
            this.pwdPanel.setVisibility(View.VISIBLE);
            this.mobilePanel.setVisibility(View.GONE);

            this.appLink.setVisibility(View.GONE);
            this.appCheckbox.setVisibility(View.GONE);

            this.appTips.setVisibility(View.VISIBLE);
            this.appTips.setText(getString(R.string.pwd_tips));

            this.titleLab.setText("设置密码");

            ViewUtil.showMessage(R.drawable.tips_smile, "请设置密码");
        } else {
            ViewUtil.showMessage(R.drawable.tips_warning, resp.getMsg());
        }
    }

    // what == 1: countdown tick, what == 2: countdown finished
    private Handler changeTitleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper, so the timer thread posts messages instead of touching
            // views; sec is read at display time.
            // Once the screen is closed its views are unbound: the countdown has nothing to show
            if (codeBtn == null) return;
            switch (msg.what) {
                case 1:
                    codeBtn.setText("重新发送(" + sec + ")");
                    break;
                case 2:
                    // The final message restores the label and re-enables the button for another
                    // request.
                    codeBtn.setText("发送验证码");
                    codeBtn.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    public void showRegister(BaseResult resp, String mobile, String pwd) {
        // The server message is shown on both success and failure.
        ViewUtil.showMessage(R.drawable.tips_smile, resp.getMsg());

        if (resp.isSuccess()) {
            Bundle data = new Bundle();
            data.putString("mob", mobile);
            data.putString("pwd", pwd);

            // LoginFragment's onFragmentResult reads "mob" and "pwd" from this bundle and fills
            // its fields with them.
            this.setFragmentResult(LoginFragment.REGIRTER_RESULT_CODE, data);
            this._mActivity.onBackPressed();
        }
    }

    @Override
    public void showSendCode(SendCodeResp resp) {

        // A non-empty code in the send response goes into the invite field, which is then hidden,
        // so registerRequest sends it without the user typing it.
        if (!TextUtils.isEmpty(resp.getCode())) {
            this.invite_code_text.setText(resp.getCode());
            this.invite_code_text.setVisibility(View.GONE);
        }

        ViewUtil.showMessage(resp.isSuccess() ? R.drawable.tips_success : R.drawable.tips_warning, resp.getMsg());

        if (resp.isSuccess()) {

            // Ticks once per second after a 1 s delay; at 0 it cancels itself and the timer, then
            // posts message 2 to restore the button. From 60, the button label reads 59 down to 1.
            // A countdown still running (the number was edited, then sent again) gives way to it.
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    sec--;

                    // Starting from 60, the sixtieth tick brings sec to 0, so message 2 arrives
                    // about 60 s after scheduling.
                    if (sec <= 0) {
                        // Both are nulled here, so onDestroy and a later showSendCode skip a task
                        // that has already ended.
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer=null;
                        }
                        if (mTimerTask != null) {
                            mTimerTask.cancel();
                            mTimerTask=null;
                        }
                        Message message = new Message();
                        message.what = 2;
                        changeTitleHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 1;
                        changeTitleHandler.sendMessage(message);
                    }

                }
            };

            // the timer is cancelled when a countdown ends, so recreate it
            if (mTimer == null) {
                mTimer = new Timer(true);
            }
            mTimer.schedule(mTimerTask, 1000, 1000);
        }
    }

    @Override
    public void showResetPwd(BaseResult resp) {
        // On success the screen closes without returning a result, unlike showRegister.
        ViewUtil.showMessage(resp.isSuccess() ? R.drawable.tips_success : R.drawable.tips_warning, resp.getMsg());
        if (resp.isSuccess()) {
            this._mActivity.onBackPressed();
        }
    }
}
