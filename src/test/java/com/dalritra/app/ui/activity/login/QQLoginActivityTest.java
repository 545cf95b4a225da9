package com.dalritra.app.ui.activity.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.ui.fragment.UserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class QQLoginActivityTest extends RunningApp {

    @Test
    public void logsInWithTheDevicesQQIdentity() {
        UserFragment tab = userTab();
        click(tab, R.id.qqBtn);
        ActivityController<QQLoginActivity> qq = Robolectric.buildActivity(QQLoginActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        await("the QQ login", () -> qq.get().isFinishing());
        qq.pause().stop().destroy();
        assertTrue(AppContext.user.getNickname().startsWith("QQ"));
        awaitText(tab.getView(), AppContext.user.getNickname());
    }
}
