/*
 * Handles the result of a report that carried a device-info map. On result 0 it replaces
 * DeviceInfoReporter's cached map and saves it, but only when hasChanged reports a difference. It
 * then stores the current time under a fixed ClockUtil key and tells ReportController the report
 * succeeded; any other code changes nothing.
 */
package cn.jiguang.crash;

import android.content.Context;

import cn.jiguang.core.config.ClockUtil;
import cn.jiguang.core.connect.ReportCallback;
import cn.jiguang.stats.report.ReportController;

import java.util.Map;

final class SaveCallback implements ReportCallback {
    private static final String timestampKey = decode("");

    /**
     * The map compared with the cache and, when it differs, stored as the new cache; it is kept as
     * passed in, without a copy.
     */
    final Map infoMap;

    final Context context;

    SaveCallback(Map map, Context context) {
        this.infoMap = map;
        this.context = context;
    }

    // Undoes the XOR masking of the string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 96;
                    break;
                case 1:
                    mask = 85;
                    break;
                case 2:
                    mask = 67;
                    break;
                case 3:
                    mask = 28;
                    break;
                default:
                    mask = 4;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }

    @Override
    public final void onResult(int errorCode) {
        if (errorCode == 0) {
            if (DeviceInfoReporter.hasChanged(this.infoMap, DeviceInfoReporter.cachedInfo)) {
                DeviceInfoReporter.cachedInfo = this.infoMap;
                DeviceInfoReporter.saveInfo(this.context, this.infoMap);
            }
            // Written on every success, even when the map matched the cache.
            ClockUtil.putLong(timestampKey, Long.valueOf(System.currentTimeMillis()));
            ReportController.onReportSucceeded();
        }
    }
}
