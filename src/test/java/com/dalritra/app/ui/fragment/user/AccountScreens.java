package com.dalritra.app.ui.fragment.user;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.response.LoginResp;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.fragment.MainFragment;
import com.dalritra.app.ui.fragment.UserFragment;
import com.dalritra.app.ui.widget.BottomBar;
import com.dalritra.app.utils.PreferenceUtils;

import java.util.Random;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The account screens as the user tab (我的) opens them, with the means to type and read tips; on a
 * tall screen, so that the user tab's menu shows whole.
 */
@Config(qualifiers = "h1200dp")
public abstract class AccountScreens extends RunningApp {
    private static final Random PHONES = new Random();

    /** Opens the app and its user tab; gives the tab's fragment. */
    protected UserFragment userTab() {
        MainFragment main = launch().findFragment(MainFragment.class);
        click(((BottomBar) main.getView().findViewById(R.id.bottom_bar)).getChildAt(MainFragment.THIRD));
        return main.findChildFragment(UserFragment.class);
    }

    /** The screen on top: the fragment of the latest back stack entry, or null. */
    protected Fragment top() {
        FragmentManager fm = controller.get().getSupportFragmentManager();
        int n = fm.getBackStackEntryCount();
        return n == 0 ? null : fm.findFragmentByTag(fm.getBackStackEntryAt(n - 1).getName());
    }

    protected <T extends Fragment> T awaitTop(Class<T> screen) {
        await(screen.getSimpleName() + " on top", () -> screen.isInstance(top()));
        return screen.cast(top());
    }

    protected static void type(Fragment screen, int id, String text) {
        ((TextView) screen.getView().findViewById(id)).setText(text);
        idle();
    }

    protected static void click(Fragment screen, int id) {
        click(screen.getView().findViewById(id));
    }

    /** Clicks the row of the list that shows the text. */
    protected static void clickRow(RecyclerView list, String text) {
        await("row " + text, () -> row(list, text) != null);
        click(row(list, text));
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!findTexts(list.getChildAt(i), text).isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits until a tip (TipsToast) with the text has shown. */
    protected static void awaitTip(String text) {
        await("tip " + text, () -> {
            for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                if (text.equals(((TextView) t.getView().findViewById(R.id.tips_msg)).getText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The session cookie the app keeps, or null. */
    protected static String cookie() {
        return PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), "ftt_u_cookie", null);
    }

    protected static String newPhone() {
        return "13" + String.format("%09d", PHONES.nextInt(1_000_000_000));
    }

    /** A phone number registered through the app's API with that password, not logged in. */
    protected static String registered(String password) {
        String phone = newPhone();
        ApiFactory.getCommonAPI().sendCode(phone, AppContext.getDeviceId(), "register").toBlocking().first();
        ApiFactory.getUserAPI().register(phone, password, backend().codeFor(phone), "", AppContext.getDeviceId())
                .toBlocking().first();
        return phone;
    }

    /** Registers a phone and logs it in through the app's API and AppContext, as signIn does; gives the phone. */
    protected static String signedIn(String password) {
        String phone = registered(password);
        keep(ApiFactory.getUserAPI().login(phone, password).toBlocking().first());
        return phone;
    }

    /** Keeps the account of a login answer in AppContext, as the login screens do. */
    protected static void keep(LoginResp resp) {
        User user = new User(resp.getId(), resp.getPhone_number(), resp.getPassword(), resp.getPortrait(),
                resp.getNickname(), resp.getGender());
        user.setUid(resp.getUid());
        AppContext.login(user);
    }
}
