/*
 * Uploads the stored crash records on a separate thread started by CrashHandler.uncaughtException.
 * run needs the handler's context and holds the handler's two locks through tryAcquireLock while
 * it builds the report and hands it, as a one-element array, to ReportSender.sendReports with
 * itself as callback. onResult deletes the crash file only for result 0, so the records stay on
 * disk for a later upload when sending fails.
 */
package cn.jiguang.crash;

import cn.jiguang.core.connect.ReportCallback;
import cn.jiguang.connect.ReportSender;
import cn.jiguang.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class CrashReportThread extends Thread implements ReportCallback {
    private static final String[] strings = new String[]{decode(""), decode(""), decode(""), decode("")};

    /**
     * Supplies the context and the locks shared with handleReport.
     */
    final CrashHandler handler;

    CrashReportThread(CrashHandler handler) {
        this.handler = handler;
    }

    // Undoes the XOR masking of the string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 71;
                    break;
                case 1:
                    mask = 74;
                    break;
                case 2:
                    mask = 67;
                    break;
                case 3:
                    mask = 64;
                    break;
                default:
                    mask = 122;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }

    @Override
    public final void onResult(int errorCode) {
        Logger.warn(strings[2], strings[3] + errorCode);
        if (errorCode == 0) {
            CrashHandler.deleteCrashFile(this.handler.context);
        }
    }

    @Override
    public final void run() {
        if (this.handler.context == null) {
            Logger.warn(strings[2], strings[1]);
            return;
        }
        // When another thread or process holds the locks, this run only logs and leaves the file
        // to that holder.
        if (!this.handler.tryAcquireLock(this.handler.context)) {
            Logger.debug(strings[2], strings[0]);
        } else {
            JSONObject report = CrashHandler.buildReportJson(this.handler.context);
            if (report != null) {
                ReportSender.sendReports(this.handler.context, new JSONArray().put(report), this);
            }
            // Released on every path that acquired the locks, including when buildReportJson
            // returns null.
            this.handler.releaseLock();
        }
    }
}
