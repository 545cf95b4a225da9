/*
 * Adds a mobile number to the account and, when the account has no password, sets one. A valid
 * number enables the code button. A successful send starts a 60-second countdown on that button.
 * Typing four or more characters into the code field asks the presenter to check the code. The
 * presenter replies through showSendCode, showCheckCode and showResetPwd. If the check reports an
 * empty password, the mobile panel is swapped for the password panel, whose OK button submits the
 * number, password and code; otherwise the screen closes.
 */
package com.dalritra.app.ui.fragment.user.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dalritra.app.R;
import com.dalritra.app.api.presenter.user.task.PhoneAddPresenter;
import com.dalritra.app.api.response.AddPhoneNumberResp;
import com.dalritra.app.api.response.BaseResult;
import com.dalritra.app.api.view.user.task.IPhoneAddView;
import com.dalritra.app.ui.event.UserViewChangeEvent;
import com.dalritra.app.ui.fragment.BaseMvpFragment;
import com.dalritra.app.ui.widget.ClearableEditText;
import com.dalritra.app.utils.DeviceUuidFactory;
import com.dalritra.app.utils.Utils;
import com.dalritra.app.utils.ViewUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class PhoneAddFragment extends BaseMvpFragment<PhoneAddPresenter> implements IPhoneAddView {

    public static PhoneAddFragment newInstance() {
        Bundle args = new Bundle();
        PhoneAddFragment fragment = new PhoneAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btnOk)
    Button btnOk;

    @BindView(R.id.mobileText)
    ClearableEditText mobileText;

    @BindView(R.id.codeText)
    ClearableEditText codeText;

    @BindView(R.id.pwdText)
    ClearableEditText pwdText;

    @BindView(R.id.confimPwdText)
    ClearableEditText confimPwdText;

    @BindView(R.id.codeBtn)
    Button codeBtn;

    @BindView(R.id.mobilePanel)
    LinearLayout mobilePanel;

    @BindView(R.id.pwdPanel)
    LinearLayout pwdPanel;

    @BindView(R.id.titleLab)
    TextView titleLab;

    /**
     * Seconds left in the resend countdown. It is reset to 60 on each request and decremented on
     * the timer thread.
     */
    private int sec = 60;
    /**
     * A daemon timer. When a countdown ends it is cancelled and set to null, and the next
     * successful send creates a new one.
     */
    private Timer mTimer = new Timer(true);
    private TimerTask mTimerTask;

    /**
     * Moves countdown ticks from the timer thread onto the creating thread's looper so the button
     * can be updated there: what 1 shows the remaining seconds, and what 2 restores the label and
     * re-enables the button.
     */
    private Handler changeTitleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the screen is closed its views are unbound: the countdown has nothing to show
            if (codeBtn == null) return;
            switch (msg.what) {
                case 1:
                    // 更新界面
                    codeBtn.setText("重新发送(" + sec + ")");
                    break;
                case 2:
                    codeBtn.setText("发送验证码");
                    codeBtn.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    protected PhoneAddPresenter createPresenter() {
        return new PhoneAddPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_add;
    }

    @OnClick(R.id.btnOk)
    void buttonClicker() {

        // The checks stop at the first failure: empty password, then fewer than 6 characters, then
        // a mismatch with the confirmation. For example, "abc12" fails the length check even when
        // both fields match.
        String pwd = pwdText.getText().toString();
        String confimPwd = confimPwdText.getText().toString();

        if (TextUtils.isEmpty(pwd)) {
            ViewUtil.showMessage(R.drawable.tips_warning, "请输入密码");
            return;
        }
        if (pwd.length() < 6) {
            ViewUtil.showMessage(R.drawable.tips_warning, "密码最少不少与6位");
            return;
        }
        if (!pwd.equals(confimPwd)) {
            ViewUtil.showMessage(R.drawable.tips_warning, "两次密码输入不一致");
            return;
        }

        String mobile = mobileText.getText().toString();
        String code = codeText.getText().toString();
        presenter.resetPwd(mobile,pwd,code);
    }

    @OnClick(R.id.codeBtn)
    void codeBtnClick() {
        String mobile = mobileText.getText().toString();
        if (!Utils.isMobile(mobile)) {
            ViewUtil.showMessage(R.drawable.tips_warning, "请输入正确的手机号码");
            return;
        }
        // Disabled at once so a second request cannot start while this one is pending.
        codeBtn.setEnabled(false);
        sec = 60;

        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(_mActivity);
        String deviceUuid = deviceUuidFactory.getDeviceUuid().toString();

        presenter.sendCode(mobile, deviceUuid);
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        initToolbar(toolbar, "完善手机号码");
    }


    @Override
    public void showCheckCode(AddPhoneNumberResp result) {
        if(!result.isSuccess()) {
            ViewUtil.showMessage(R.drawable.tips_warning,result.getMsg());
            return;
        }

        // A successful check either moves on to setting a password, when the account has none, or
        // ends the flow here.
        if(result.isEmptyPwd()){
            pwdPanel.setVisibility(View.VISIBLE);
            mobilePanel.setVisibility(View.GONE);
            titleLab.setText("设置密码");
        }else{
            ViewUtil.showMessage(R.drawable.tips_smile,result.getMsg());

            _mActivity.onBackPressed();
        }

    }

    @Override
    public void showResetPwd(BaseResult result) {
        if(!result.isSuccess()) {
            ViewUtil.showMessage(R.drawable.tips_warning,result.getMsg());
            return;
        }
        ViewUtil.showMessage(R.drawable.tips_success,"手机号和密码设置成功");
        _mActivity.onBackPressed();
        EventBus.getDefault().post(new UserViewChangeEvent(UserViewChangeEvent.UPDATE_INFO));
    }

    @Override
    public void showSendCode(BaseResult result) {
        ViewUtil.showMessage(result.isSuccess() ? R.drawable.tips_success:R.drawable.tips_warning,result.getMsg());
        if(result.isSuccess()){
            EventBus.getDefault().post(new UserViewChangeEvent(UserViewChangeEvent.UPDATE_INFO));
            // A countdown still running (the number was edited, then sent again) gives way to it.
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new TimerTask() {
                public void run() {
                    // Runs once a second, starting one second after scheduling. Starting from 60,
                    // ticks 1 to 59 post updates showing 59 down to 1, and tick 60 reaches 0,
                    // stops the timer and posts the reset.
                    sec--;
                    if (sec <= 0) {
                        // Cancelling the timer also ends this task. Setting the field to null
                        // makes the next send create a fresh timer.
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                        if (mTimerTask != null) {
                            mTimerTask.cancel();
                            mTimerTask = null;
                        }

                        Message msg = new Message();
                        msg.what = 2;
                        changeTitleHandler.sendMessage(msg);
                        return;
                    }

                    Message msg = new Message();
                    msg.what = 1;
                    changeTitleHandler.sendMessage(msg);
                }
            };

            // the previous countdown cancels and drops its timer when it ends
            if (mTimer == null) {
                mTimer = new Timer(true);
            }
            if (mTimer != null) {
                mTimer.schedule(mTimerTask, 1000, 1000);
            }
        }
    }

    @OnTextChanged(R.id.mobileText)
    void mobileChanger() {
        String mobile = mobileText.getText().toString();
        // Tracks the number's validity as it is typed, which can re-enable the button in the
        // middle of a countdown.
        codeBtn.setEnabled(Utils.isMobile(mobile));
    }

    @OnTextChanged(R.id.codeText)
    void vodeTextChanger() {
        String code = codeText.getText().toString();
        // Every change at four characters or more triggers a check, so typing a fifth character
        // checks again.
        if (code.length() >= 4) {
            String mobile = mobileText.getText().toString();
            presenter.checkCode(mobile, code);
        }
    }

    @OnTextChanged({R.id.pwdText, R.id.confimPwdText})
    void pwdTextChanger() {
        String pwd = pwdText.getText().toString();
        String comfirmPwd = confimPwdText.getText().toString();
        // Applies the same rules as buttonClicker. For example, "secret1" confirmed as "secret"
        // keeps OK disabled.
        boolean enable = false;
        if (!TextUtils.isEmpty(pwd)) {
            enable = ((pwd.length() >= 6) && pwd.equals(comfirmPwd));
        }
        btnOk.setEnabled(enable);
    }
}
