package cn.jiguang.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Build;
import android.util.DisplayMetrics;
import cn.jiguang.cell.CellScanner;
import cn.jiguang.connect.NetState;
import cn.jiguang.core.report.ClientInfo;
import cn.jiguang.crash.DeviceInfoReporter;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device and network facts that the registration and the reports carry. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {
  // From what Robolectric answers. Hidden strings leave their part empty: the separators and the
  // build property in the device description (and its path prefix makes every app a system app),
  // the service names of ConnectivityManager and TelephonyManager (no network type, no cells) and
  // the SDK classes that NetState looks for (no module flags).
  @Test
  public void factsTheReportsCarry() {
    Application app = RuntimeEnvironment.getApplication();
    DisplayMetrics screen = app.getResources().getDisplayMetrics();
    assertEquals(Build.VERSION.RELEASE + Build.VERSION.SDK_INT + Build.MODEL + " " + Build.DEVICE + " "
        + app.getPackageName() + "1" + screen.widthPixels + screen.heightPixels, ClientInfo.getInstance().getDeviceInfo());
    // Read straight from the context, with no registration needed.
    Map<String, String> info = DeviceInfoReporter.collectDeviceInfo(app);
    assertEquals(Build.MODEL, info.get("model"));
    // Width and height joined by "*", e.g. a 480 by 800 screen gives "480*800".
    assertEquals(screen.widthPixels + "*" + screen.heightPixels, info.get("resolution"));
    assertEquals("", info.get("network"));
    int[] done = new int[1];
    // The callback counts completions: scanCells must call it exactly once, even when it finds no
    // cells.
    CellScanner scanner = new CellScanner(app, () -> done[0]++);
    scanner.scanCells();
    assertEquals(1, done[0]);
    // No cells found gives null, not an empty list.
    assertNull(scanner.getCells());
    assertEquals(0, NetState.getInstance().getFullSdkFlags());
    assertEquals(0, NetState.getInstance().getSdkTypeFlags());
  }
}
