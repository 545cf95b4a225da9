package cn.jiguang.service.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import cn.jiguang.connect.ServerRegistrar;
import cn.jiguang.core.config.ConnectConfig;
import cn.jiguang.core.config.UserConfig;
import cn.jiguang.device.DeviceInfo;
import cn.jpush.android.api.JPushInterface;
import com.dalritra.app.push.Push;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.push.PushServer;

/** App.onCreate starts the push service, which connects to the push server and registers. */
@RunWith(RobolectricTestRunner.class)
public class PushStartTest {
  private PushServer server;

  @Before
  public void startServer() throws Exception {
    server = PushServer.start();
    // Points the connection at the loopback server. It is cleared afterwards, so later tests see
    // the default again.
    System.setProperty(ConnectConfig.SERVER_SETTING, server.setting());
  }

  @After
  public void stopServer() throws Exception {
    System.clearProperty(ConnectConfig.SERVER_SETTING);
    server.close();
  }

  // The service sets up ServiceManager and asks for a connection, which ends at the network check:
  // the name of the service that DeviceInfo.isNetworkConnected asks for is a hidden string.
  @Test
  public void startEndsAtTheNetworkCheck() {
    Application app = RuntimeEnvironment.getApplication();
    // Runs the service start that App.onCreate queued.
    Push.runNextStartedService();
    ServiceManager manager = ServiceManager.getInstance();
    assertNotNull(manager.getHandler());
    assertFalse(DeviceInfo.isNetworkConnected(app));
    // The network check failed first, so no connection exists and the server saw nothing.
    assertNull(manager.connection);
    assertTrue(server.events.isEmpty());
    assertEquals("", JPushInterface.getRegistrationID(app));
  }

  // Past that check, the connection finds the server through the setting, connects and closes
  // again without registering: CipherUtil cannot encrypt the request, its charset name is hidden.
  // A discovery before the answer expires reads the kept answer and asks the server no more.
  @Test
  public void connectionReachesTheServerButSendsNoRegistration() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Clears connection state left by earlier tests, so this task starts from discovery.
    ConnectConfig.resetConnectState();
    // The task reports back through a handler on the main looper.
    ConnectionTask task = new ConnectionTask(app, new Handler(Looper.getMainLooper()));
    task.start();
    Push.await(() -> server.events.contains("closed"));
    // Stopped, so the task does not reconnect while later tests run.
    task.shutdown();
    // This discovery comes after the connection closed and reads the kept answer; the events below
    // still show only one discovery.
    assertEquals(ConnectConfig.getDefaultPort(), ServerRegistrar.discoverServer(app).getPort());
    assertEquals(Arrays.asList("discovery 128", "connect", "closed"), server.events);
    assertEquals("127.0.0.1", ConnectConfig.getDefaultHost());
    assertEquals(0L, ConnectionTask.connHandle.get());
    // Without a sent registration the install stays unregistered and its id empty.
    assertFalse(UserConfig.isRegistered());
    assertEquals("", JPushInterface.getRegistrationID(app));
  }
}
