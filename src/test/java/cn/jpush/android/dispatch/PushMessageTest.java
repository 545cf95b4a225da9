package cn.jpush.android.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import cn.jiguang.core.config.ClockUtil;
import cn.jpush.android.data.PushMessage3;
import cn.jpush.android.data.ConnectionMessage;
import cn.jpush.android.service.PushService;
import cn.jpush.android.util.MessageCache;
import com.dalritra.app.push.Push;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.push.PushServer;

/**
 * What the push server sends goes from PushDispatcher through ActionHandler and
 * ResponseSender to a notification or a broadcast. The connection's receive loop, which hands each
 * packet to PushDispatcher.dispatch, is not reached (see PushStartTest), so the tests hand the
 * stand-in server's packets on as that loop does.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
  /**
   * Three lines: key, sender, then the JSON body. show_notification 1 asks for a notification.
   */
  private static final String NOTE = "key\nsender\n{\"title\":\"News\",\"content\":\"Read it\",\"show_notification\":1}";

  private static List<Notification> shown() {
    Application app = RuntimeEnvironment.getApplication();
    // Notifications are posted through the main looper, so it is run before they are read.
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
  }

  // A notification message is shown once, its repeat dropped; a message without one is broadcast to
  // the app, whose extra names are hidden strings: only the last extra, the message id, stays.
  @Test
  public void messageIsShownOnceOrBroadcast() {
    PushService service = Push.runNextStartedService();
    PushDispatcher.dispatch(service, PushServer.message(0, 7001, NOTE));
    // The same id, 7001, again: the repeat is dropped, so only one notification appears.
    PushDispatcher.dispatch(service, PushServer.message(0, 7001, NOTE));
    // No show_notification field, so this message is broadcast instead of shown.
    PushDispatcher.dispatch(service, PushServer.message(0, 7002, "key\nsender\n{\"message\":\"Hello\"}"));
    List<Notification> shown = shown();
    assertEquals(1, shown.size());
    assertEquals("News", shadowOf(shown.get(0)).getContentTitle());
    assertEquals("Read it", shadowOf(shown.get(0)).getContentText());
    List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    assertEquals(1, sent.size());
    assertEquals("7002", sent.get(0).getStringExtra(""));
    // The broadcast carries the app's package as its category.
    assertTrue(sent.get(0).hasCategory("com.dalritra.app"));
  }

  // While push is stopped, messages are dropped but an alias/tags result (type 20) still comes through.
  @Test
  public void stoppedPushDropsMessagesButNotResults() {
    PushService service = Push.runNextStartedService();
    ClockUtil.setStopped(true);
    try {
      PushDispatcher.dispatch(service, PushServer.message(0, 7101, NOTE));
      // Type 20 with empty key and sender lines; only the JSON result is read.
      PushDispatcher.dispatch(service, PushServer.message(20, 7102, "\n\n{\"code\":0}"));
    } finally {
      ClockUtil.setStopped(false);
    }
    // The notification message sent while stopped was dropped.
    assertEquals(0, shown().size());
    List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    assertEquals(1, sent.size());
    assertTrue(sent.get(0).hasCategory("com.dalritra.app"));
  }

  // MessageCache knows the last 200 messages: an older id counts as new again.
  @Test
  public void cacheForgetsTheOldestOfTwoHundred() {
    Application app = RuntimeEnvironment.getApplication();
    // addMessage returns whether the id was already known: false the first time, true for the
    // repeat.
    assertEquals(false, MessageCache.addMessage(app, entry("8000")));
    assertEquals(true, MessageCache.addMessage(app, entry("8000")));
    // 200 newer ids push 8000 out. The cache then holds 8001 to 8200.
    for (int i = 1; i <= 200; i++) {
      MessageCache.addMessage(app, entry(String.valueOf(8000 + i)));
    }
    assertEquals(false, MessageCache.addMessage(app, entry("8000")));
  }

  /**
   * Only the message id matters to the cache.
   */
  private static PushMessage3 entry(String id) {
    ConnectionMessage message = new ConnectionMessage();
    message.messageId = id;
    return new PushMessage3(message);
  }
}
