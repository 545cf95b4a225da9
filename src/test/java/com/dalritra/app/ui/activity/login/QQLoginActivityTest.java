/*
 * Tests QQ login. Tapping the QQ button on the user tab starts QQLoginActivity, and its finishing
 * marks the end of the login. After that, the signed-in user must have a nickname beginning with
 * "QQ" that the tab shows. The second test first lets the device's QQ identity make its own
 * account. It then signs in a different user and retries with that user's id in the "users" extra,
 * expecting the refusal tip and an unchanged user.
 */
package com.dalritra.app.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.bean.User;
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

    @Test
    public void aRefusedBindKeepsTheAccount() throws Exception {
        // The device's QQ identity has its own account; binding it to another one is refused
        finished(Robolectric.buildActivity(QQLoginActivity.class, intent(0)).setup());
        User me = signIn("secret1");
        finished(Robolectric.buildActivity(QQLoginActivity.class, intent(me.getId())).setup());
        awaitTip("该QQ已绑定其他账号");
        assertEquals(me.getId(), AppContext.user.getId());
    }

    private static Intent intent(int users) {
        return new Intent(RuntimeEnvironment.getApplication(), QQLoginActivity.class).putExtra("users", users);
    }

    /**
     * Waiting for isFinishing before tearing down lets the activity finish its login work first.
     */
    private static void finished(ActivityController<QQLoginActivity> qq) {
        await("the QQ screen closed", () -> qq.get().isFinishing());
        qq.pause().stop().destroy();
    }
}
