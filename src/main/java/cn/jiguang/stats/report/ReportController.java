package cn.jiguang.stats.report;

import cn.jiguang.core.GlobalState;

/** When the device info was last reported; it goes out at most once a day. */
public final class ReportController {
    private static final String KEY_LAST_REPORT = "device_report_time";
    /**
     * 24 hours in milliseconds: 86,400,000.
     */
    private static final long REPORT_INTERVAL = 24L * 60L * 60L * 1000L;

    private ReportController() {
    }

    public static void onReportSucceeded() {
        GlobalState.putLong(KEY_LAST_REPORT, System.currentTimeMillis());
    }

    public static boolean isReportDue() {
        long last = GlobalState.getLong(KEY_LAST_REPORT, 0L);
        long age = System.currentTimeMillis() - last;
        // Due when never reported, when the clock went back (negative age), or after a full day.
        return last == 0L || age < 0 || age >= REPORT_INTERVAL;
    }
}
