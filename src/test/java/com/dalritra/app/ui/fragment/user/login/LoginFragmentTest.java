/*
 * Logs in through the login screen with a registered phone and password, and checks the user,
 * nickname and stored session cookie. It then logs out from settings and waits for the stored
 * cookie to clear. Finally it tries a wrong password and stays on the login screen. logIn opens
 * the login screen from the user tab each time.
 */
package com.dalritra.app.ui.fragment.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.ui.fragment.UserFragment;
import com.dalritra.app.ui.fragment.user.settings.SetingsFragment;
import com.dalritra.app.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginFragmentTest extends RunningApp {

    /** The session cookie the app keeps, or null. */
    private static String cookie() {
        return PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), "ftt_u_cookie", null);
    }

    private LoginFragment logIn(UserFragment tab, String phone, String password) {
        click(tab, R.id.phoneBtn);
        LoginFragment login = awaitScreen(LoginFragment.class);
        type(login, R.id.cedt_phone_number, phone);
        type(login, R.id.cedt_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void logsInWithPhoneAndPasswordThenOut() {
        String phone = register("secret1", "").getPhone_number();
        UserFragment tab = userTab();
        logIn(tab, phone, "secret1");
        await("logged in", () -> AppContext.user != null);
        // The default nickname is 用户 plus the phone from index 7 on: for 13800001234 that is
        // 用户1234.
        assertEquals("用户" + phone.substring(7), AppContext.user.getNickname());
        assertTrue(cookie().startsWith("_ftt_u="));
        awaitText(tab.getView(), "用户" + phone.substring(7));

        openUserMenu("设置");
        click(awaitScreen(SetingsFragment.class), R.id.exit_login_item);
        // The user is cleared at once on exit, while the cookie is only awaited, because it clears
        // after the server answers.
        assertNull(AppContext.user);
        // The stored login is cleared when the server answers the logout
        await("the stored login cleared", () -> cookie() == null);
        awaitText(tab.getView(), "请登录");

        LoginFragment login = logIn(tab, phone, "wrong12");
        awaitTip("密码错误");
        // After a failed login the user stays null and the login screen is still visible.
        assertNull(AppContext.user);
        assertTrue(login.isVisible());
    }
}
