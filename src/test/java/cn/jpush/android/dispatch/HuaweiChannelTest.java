package cn.jpush.android.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import com.dalritra.app.push.Push;
import com.huawei.hms.api.ConnectionResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/** On a Huawei device the push module runs HuaweiPushClient, here on the HMS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiChannelTest {
  // PushDispatcher picks the HMS channel, whose requests run in the push service. There the client
  // fails to connect (no HMS: it logs the activity, none, and the error code; its words are hidden
  // strings) and a token request gives none, so no registration id is handed on.
  @Test
  public void clientRunsOnTheStandIn() throws Exception {
    // The manufacturer decides which channel PushDispatcher picks, so it is set before startPush.
    ShadowBuild.setManufacturer("HUAWEI");
    Application app = RuntimeEnvironment.getApplication();
    Push.runNextStartedService();
    PushDispatcher.getInstance().startPush(app);
    // startPush only queues a service start naming the operation; the next line runs it.
    assertEquals("start", shadowOf(app).peekNextStartedService().getStringExtra(ServiceChannel.KEY_CHANNEL_OP));
    Push.runNextStartedService();
    // The connect attempt runs off the test thread. This waits for its failure log: "null" for the
    // missing activity, then SERVICE_MISSING.
    Push.await(() -> ShadowLog.getLogsForTag("PushCore").stream()
        .anyMatch(log -> ("null" + ConnectionResult.SERVICE_MISSING).equals(log.msg)));
    PushDispatcher.getInstance().refresh(app);
    // refresh queues a token operation the same way.
    assertEquals("token", shadowOf(app).peekNextStartedService().getStringExtra(ServiceChannel.KEY_CHANNEL_OP));
    Push.runNextStartedService();
    // A fresh client with no activity shows the same failure directly.
    HuaweiPushClient client = new HuaweiPushClient(app, new ActivityRef(null));
    assertFalse(client.apiClient.isConnected());
    assertNull(client.requestToken());
    // No further service start means no registration id was passed on.
    assertNull(shadowOf(app).getNextStartedService());
  }
}
