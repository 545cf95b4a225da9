/*
 * Drives the register screen, which serves both sign-up and password recovery depending on the
 * link clicked on the login screen. One test signs up with an invite code and then logs in. One
 * checks that each bad input shows its tip and creates no account. One resets a password, first
 * with an expired code. verify holds the shared code step: typing the phone, requesting the code,
 * typing the backend's code and waiting for the password panel.
 */
package com.dalritra.app.ui.fragment.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.fragment.UserFragment;

import org.junit.Test;

public class RegisterFragmentTest extends RunningApp {

    /**
     * link is the id of the login screen's text that is clicked; both sign-up and recovery land on
     * RegisterFragment.
     */
    private RegisterFragment open(UserFragment tab, int link) {
        click(tab, R.id.phoneBtn);
        click(awaitScreen(LoginFragment.class), link);
        return awaitScreen(RegisterFragment.class);
    }

    /** Asks for a code (the button then counts down) and types it, which opens the password panel. */
    private static void verify(RegisterFragment screen, String phone) {
        Button codeBtn = (Button) screen.getView().findViewById(R.id.codeBtn);
        type(screen, R.id.mobileText, phone);
        // A full phone number enables the code button. It is disabled once the code has gone out,
        // and its label turns into a countdown.
        assertTrue(codeBtn.isEnabled());
        click(codeBtn);
        awaitTip("验证码已发送");
        assertFalse(codeBtn.isEnabled());
        await("the countdown", () -> codeBtn.getText().toString().startsWith("重新发送("));
        // The code typed is the one the backend recorded for that phone.
        type(screen, R.id.codeText, backend().codeFor(phone));
        await("the password panel", () -> screen.pwdPanel.getVisibility() == View.VISIBLE);
    }

    @Test
    public void registersWithCodeAndInviteThenLogsIn() {
        User inviter = signIn("inviter1");
        // Clearing the current user keeps the inviter on the server but shows the tab as signed
        // out.
        AppContext.user = null;
        String phone = newPhone();
        UserFragment tab = userTab();
        RegisterFragment register = open(tab, R.id.tv_register);
        type(register, R.id.invite_code_text, "F" + (1000 + inviter.getId()));
        verify(register, phone);
        type(register, R.id.pwdText, "secret1");
        type(register, R.id.confimPwdText, "secret1");
        click(register, R.id.btnOk);
        awaitTip("注册成功");

        // Back on the login screen, filled in with the new account
        LoginFragment login = awaitScreen(LoginFragment.class);
        assertEquals(phone, ((TextView) login.getView().findViewById(R.id.cedt_phone_number)).getText().toString());
        click(login, R.id.btn_login);
        awaitText(tab.getView(), "用户" + phone.substring(7));
        // The inviter's menu entry 2 reads 1位好友 once this sign-up counts against the invite code.
        assertEquals("1位好友", ApiFactory.getUserAPI().menu(inviter.getUid()).toBlocking().first().get(2).getTips());
    }

    @Test
    public void inputErrorsShowTheirMessageAndSendNothing() {
        String phone = newPhone();
        RegisterFragment register = open(userTab(), R.id.tv_register);
        View codeBtn = register.getView().findViewById(R.id.codeBtn);
        // Dropping the first digit makes the number too short. The button is disabled yet still
        // clicked to check the tip, and the backend holds no code for that number.
        type(register, R.id.mobileText, phone.substring(1));
        assertFalse(codeBtn.isEnabled());
        click(codeBtn); // pressed all the same
        awaitTip("请输入正确的手机号码");
        assertEquals(null, backend().codeFor(phone.substring(1)));

        type(register, R.id.mobileText, phone);
        click(codeBtn);
        awaitTip("验证码已发送");
        // Picks a code that differs from the real one: 0001 if the real code is 0000, else 0000.
        type(register, R.id.codeText, backend().codeFor(phone).equals("0000") ? "0001" : "0000");
        awaitTip("验证码错误或已过期");
        assertEquals(View.GONE, register.pwdPanel.getVisibility());

        type(register, R.id.codeText, backend().codeFor(phone));
        await("the password panel", () -> register.pwdPanel.getVisibility() == View.VISIBLE);
        click(register, R.id.btnOk);
        awaitTip("请输入密码");
        type(register, R.id.pwdText, "12345");
        type(register, R.id.confimPwdText, "12345");
        // Five characters keep OK disabled. The click still shows the length tip, and the login
        // below proves no account was made.
        assertFalse(register.btnOk.isEnabled());
        click(register.btnOk);
        awaitTip("密码最少不少与6位");
        assertEquals("该手机号未注册", ApiFactory.getUserAPI().login(phone, "12345").toBlocking().first().getMsg());
    }

    @Test
    public void resetsForgottenPassword() {
        String phone = register("secret1", "").getPhone_number();
        RegisterFragment reset = open(userTab(), R.id.tv_recover_password);
        assertEquals("找回密码", reset.titleLab.getText().toString());
        verify(reset, phone);
        type(reset, R.id.pwdText, "secret2");
        type(reset, R.id.confimPwdText, "secret2");
        // A code that has run out is refused, and the screen stays for another try
        clickWithExpiredCode(reset, R.id.btnOk);
        assertTrue(reset.isResumed());
        click(reset, R.id.btnOk);
        awaitTip("密码设置成功");
        awaitScreen(LoginFragment.class);
        assertTrue(ApiFactory.getUserAPI().login(phone, "secret2").toBlocking().first().isSuccess());
    }
}
