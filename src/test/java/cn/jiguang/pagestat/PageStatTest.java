package cn.jiguang.pagestat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import com.dalritra.app.push.Push;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PageStatTracker records a page's resumes and pauses, keeps them as a report and sends it. */
@RunWith(RobolectricTestRunner.class)
public class PageStatTest {
  // A resume sends no session report, as the installation is not registered (see PushStartTest).
  // A flush and a pause keep the pause time and the page report; its fields all have one hidden
  // (empty) name, so the report keeps only the last value written, the id pair's second half.
  @Test
  public void pauseKeepsTheReportAndResumeSendsNone() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Activity page = Robolectric.buildActivity(Activity.class).create().get();
    SharedPreferences times = app.getSharedPreferences("push_analytics", 0);
    SharedPreferences reports = app.getSharedPreferences("push_report_cache", 0);
    PageStatTracker tracker = PageStatTracker.getInstance();
    // Taken before onResume, so any pause time written later is at least this.
    long before = System.currentTimeMillis();
    tracker.onResume(page);
    tracker.flushRecords(page);
    tracker.onPause(page);
    // The writes happen off the test thread; this polls until both the pause time and the report
    // are stored.
    Push.await(() -> times.getLong("", 0L) >= before && reports.contains("cache_"));
    assertEquals("{\"\":\",\"}", reports.getString("cache_", null));
    // Nothing was queued for sending.
    assertNull(reports.getString("pending_reports", null));
  }
}
