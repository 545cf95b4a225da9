package cn.jiguang.stats.report;

import android.content.Context;

import cn.jiguang.connect.ReportSender;
import cn.jiguang.core.config.ClockUtil;
import cn.jiguang.crash.DeviceInfoReporter;

/** Sends what waits for a connection once it logs in: kept reports and the daily device info. */
public final class ReportScheduler {
    private ReportScheduler() {
    }

    public static void onLogin(Context context) {
        // Nothing is sent, not even pending reports, when reporting is off.
        if (context == null || !ClockUtil.isReportEnabled()) {
            return;
        }
        // Pending reports go out on every login; the device info only once a day is due.
        ReportSender.sendPending(context);
        if (ReportController.isReportDue()) {
            DeviceInfoReporter.report(context);
        }
    }
}
