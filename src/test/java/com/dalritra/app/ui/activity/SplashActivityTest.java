/*
 * Runs the splash start path against the test backend. startFromSplash returns the intent for
 * MainActivity and leaves the app configured, so the tests check the content server address, the
 * article text shown, and whether a stored sign-in survives the cookie check.
 */
package com.dalritra.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.dalritra.app.AppContext;
import com.dalritra.app.RunningApp;
import com.dalritra.app.bean.User;
import com.dalritra.app.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends RunningApp {

    /** The splash shows the server's text, takes the hosts from server.json, checks the cookie, then opens MainActivity once. */
    @Test
    public void startReachesMainScreenWithArticlesFromServer() {
        Intent main = startFromSplash(null);
        assertEquals(backend().url(), AppContext.CONTENT_API_SERVER);
        controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        awaitText(controller.get().getWindow().getDecorView(), "科技");
    }

    @Test
    public void cookieCheckKeepsStoredUserOrLogsOut() {
        User user = signIn("secret1");
        startFromSplash(null);
        assertEquals(user.getUid(), AppContext.getUuid());

        // Replacing the stored cookie with an unknown value makes the next start's check fail,
        // which must clear AppContext.user.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "ftt_u_cookie", "_ftt_u=gone");
        startFromSplash(null);
        assertNull(AppContext.user);
    }
}
