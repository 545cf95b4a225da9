/*
 * Drives push notifications end to end. A message with the given extras goes through the JPush
 * dispatcher into a running PushService. The resulting notification's content intent is then
 * started through the splash path, and the test reads which fragments MainActivity has put on its
 * back stack. The service and the id counter are shared across calls, so the service is started
 * once and every message carries a new id. Each call cancels old notifications and replaces any
 * earlier MainActivity. It also advances the test timers by one second, because the back stack is
 * required to be empty before that and to hold the target screen after it.
 */
package com.dalritra.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import cn.jpush.android.dispatch.PushDispatcher;
import cn.jpush.android.service.PushService;

import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.push.Push;
import com.dalritra.app.ui.fragment.article.ArticleDetailFragment;
import com.dalritra.app.ui.fragment.article.PhotoViewFragment;
import com.dalritra.app.ui.fragment.user.WebViewFragment;
import com.dalritra.app.ui.fragment.user.feedback.FeedBackFragment;
import com.dalritra.app.ui.fragment.user.message.MessageFragment;
import com.dalritra.app.ui.fragment.video.VideoDetailFragment;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.push.PushServer;

public class MainActivityPushTest extends RunningApp {
    /**
     * Starts at 9000 and is incremented before each message, so no two dispatched messages in a
     * run share an id.
     */
    private static final AtomicLong IDS = new AtomicLong(9000);
    /**
     * Created by the first tapNotification call from the app's oldest requested service start,
     * then reused for later messages.
     */
    private PushService service;

    /** The screens started over the main one, the top one last. */
    private String screens() {
        FragmentManager fm = controller.get().getSupportFragmentManager();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            String name = fm.getBackStackEntryAt(i).getName();
            // Keeps only the text after the last dot, e.g. "a.b.VideoDetailFragment" becomes
            // "VideoDetailFragment", so one screen compares equal to getSimpleName(); names are
            // joined by spaces and trimmed.
            names.append(name.substring(name.lastIndexOf('.') + 1)).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * A message with these extras comes from the push server and the SDK shows it as a notification;
     * a tap on it starts its intent, SplashActivity, which hands on to MainActivity. Gives the screens
     * that MainActivity has opened a second later.
     */
    private String tapNotification(String extras) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first makes get(0) below the notification for this message rather than one
        // left from an earlier call.
        manager.cancelAll();
        if (service == null) {
            service = Push.runNextStartedService();
        }
        PushDispatcher.dispatch(service, PushServer.message(0, IDS.incrementAndGet(),
                "key\nsender\n{\"title\":\"新消息\",\"content\":\"点开看看\",\"show_notification\":1,\"extras\":" + extras + "}"));
        idle();
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // An earlier call's activity is destroyed so only the newly built MainActivity handles
        // this intent.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(MainActivity.class,
                startFromSplash(shadowOf(shown.contentIntent).getSavedIntent())).setup();
        idle();
        // Nothing may be opened before the timer moves; the target screen is expected only after
        // one second of test time.
        assertEquals("", screens());
        timers.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        return screens();
    }

    @Test
    public void tappedNotificationOpensTheScreenOfItsExtrasAndIgnoresOthers() {
        assertEquals(VideoDetailFragment.class.getSimpleName(),
                tapNotification("{\"msgType\":\"post\",\"code\":\"p108\",\"postType\":\"video\"}"));
        assertEquals(MessageFragment.class.getSimpleName(), tapNotification("{\"msgType\":\"msg\"}"));
        assertEquals(PhotoViewFragment.class.getSimpleName(),
                tapNotification("{\"msgType\":\"post\",\"code\":\"p105\",\"postType\":\"albums\"}"));
        assertEquals(ArticleDetailFragment.class.getSimpleName(),
                tapNotification("{\"msgType\":\"post\",\"code\":\"p103\",\"postType\":\"text_image\"}"));
        assertEquals(WebViewFragment.class.getSimpleName(), tapNotification("{\"msgType\":\"web\",\"title\":\"用户协议\",\"url\":\""
                + backend().url() + "/common/protocol\"}"));
        // The web message's title extra must become the toolbar title of the opened
        // WebViewFragment.
        assertEquals("用户协议", ((Toolbar) controller.get().findFragment(WebViewFragment.class).getView()
                .findViewById(R.id.toolbar)).getTitle());
        assertEquals(FeedBackFragment.class.getSimpleName(), tapNotification("{\"msgType\":\"help\"}"));
        // A msgType with no screen, and a post without a postType, must open nothing, so both
        // return an empty string.
        assertEquals("", tapNotification("{\"msgType\":\"coupon\"}"));
        assertEquals("", tapNotification("{\"msgType\":\"post\",\"code\":\"p103\"}"));
    }
}
