package cn.jiguang.core.report;

import android.content.Context;

import cn.jiguang.core.GlobalState;
import cn.jiguang.log.Logger;

/** Counts the login reports and how they went, with the time the last one took. */
public final class ConnectStats {
    private ConnectStats() {
    }

    /**
     * @param code  what the server answered, or the connection's error
     * @param time  milliseconds the report took
     * @param retry 1 when the report is to be tried again, else 0
     */
    public static void report(Context context, int code, long time, int retry) {
        // GlobalState gets the context before its counters are read.
        GlobalState.init(context);
        // Every report is counted. Those with a non-zero code are counted as failures as well.
        GlobalState.putInt("stats_reports", GlobalState.getInt("stats_reports", 0) + 1);
        if (code != 0) {
            GlobalState.putInt("stats_failures", GlobalState.getInt("stats_failures", 0) + 1);
        }
        GlobalState.putInt("stats_last_code", code);
        GlobalState.putLong("stats_last_time", time);
        // The retry flag is only logged and is never stored.
        Logger.debug("ConnectStats", "report code " + code + " in " + time + " ms, retry " + retry);
    }
}
