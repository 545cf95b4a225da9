package com.dalritra.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.bean.User;
import com.dalritra.app.utils.PreferenceUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SplashActivityTest extends RunningApp {

    /** The splash shows the server's text, takes the hosts from server.json, checks the cookie, then opens MainActivity. */
    private Intent startFromSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TextView welcome = (TextView) splash.get().findViewById(R.id.welcome_text);
        await("the splash text", () -> welcome.getText().toString().endsWith("......"));
        Intent[] next = new Intent[1];
        // The splash waits out its three seconds
        await("MainActivity started", () -> {
            timers.advanceTimeBy(3, TimeUnit.SECONDS);
            return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        splash.pause().stop().destroy();
        return next[0];
    }

    @Test
    public void startReachesMainScreenWithArticlesFromServer() {
        Intent main = startFromSplash();
        assertEquals(backend().url(), AppContext.CONTENT_API_SERVER);
        controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        awaitText(controller.get().getWindow().getDecorView(), "科技");
    }

    @Test
    public void cookieCheckKeepsStoredUserOrLogsOut() {
        User user = signIn("secret1");
        startFromSplash();
        assertEquals(user.getUid(), AppContext.getUuid());

        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "ftt_u_cookie", "_ftt_u=gone");
        startFromSplash();
        assertNull(AppContext.user);
    }
}
