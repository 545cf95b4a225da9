package cn.jiguang.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The CrashHandler that App registers saves an uncaught exception's report and sends it. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
  // The handler takes the crash, hands it to the handler it found (Android's own; Robolectric has
  // none, so the test puts one in its place first) and ends it (rethrown). Saving the report
  // fails: its file name is a hidden (empty) string, which names the files folder itself, so no
  // report is left to send.
  @Test
  public void crashIsHandledButItsReportNotSaved() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // App's startup has already made CrashHandler the default handler.
    assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    Throwable[] seen = new Throwable[2];
    // Set before register, so register keeps this lambda as the handler it passes crashes on to;
    // seen[0] proves the hand-off.
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> seen[0] = e);
    CrashHandler.getInstance().register(app);
    // The thread has no handler of its own, so its group is called. The super call reaches the
    // default handler, CrashHandler, and its rethrow is caught here.
    ThreadGroup group = new ThreadGroup("crashing") {
      @Override
      public void uncaughtException(Thread thread, Throwable e) {
        try {
          super.uncaughtException(thread, e);
        } catch (RuntimeException rethrown) {
          seen[1] = rethrown.getCause();
        }
      }
    };
    IllegalStateException crash = new IllegalStateException("boom");
    Thread thread = new Thread(group, () -> {
      throw crash;
    });
    thread.start();
    // join makes the handlers finish before seen is read.
    thread.join();
    assertSame(crash, seen[0]);
    assertSame(crash, seen[1]);
    assertEquals(0, app.getFilesDir().list().length);
    assertNull(CrashHandler.buildReportJson(app));
    // Nothing was queued for sending either.
    assertNull(app.getSharedPreferences("push_report_cache", 0).getString("pending_reports", null));
  }
}
