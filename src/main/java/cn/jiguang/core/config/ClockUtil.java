package cn.jiguang.core.config;

import cn.jiguang.core.GlobalState;

/**
 * The server-adjusted clock and the switches of the push core: whether push is stopped, whether
 * crashes are logged and reported.
 */
public final class ClockUtil {
    private static final String KEY_TIME_OFFSET = "time_offset";
    private static final String KEY_STOPPED = "push_stopped";
    private static final String KEY_CRASH_LOG = "crash_log_enabled";
    private static final String KEY_REPORT = "report_enabled";

    private ClockUtil() {
    }

    public static int getSid() {
        return UserConfig.getSid();
    }

    /** Milliseconds that the server's clock is ahead of this one. */
    public static long getTimeOffset() {
        // 0 until a server time has been recorded, so the local clock is used as is.
        return GlobalState.getLong(KEY_TIME_OFFSET, 0L);
    }

    /** Records the server's time, in seconds, as the offset from this clock. */
    public static void setServerTime(long serverSeconds) {
        // A time of 0 or less is ignored, so the last offset stays.
        if (serverSeconds > 0) {
            // A server time of 1000 s against a local 998500 ms stores an offset of 1500 ms.
            GlobalState.putLong(KEY_TIME_OFFSET, serverSeconds * 1000L - System.currentTimeMillis());
        }
    }

    /** The server's time in seconds. */
    public static long getTime() {
        // The division truncates to whole seconds.
        return (System.currentTimeMillis() + getTimeOffset()) / 1000L;
    }

    public static boolean isStopped() {
        return GlobalState.getBoolean(KEY_STOPPED, false);
    }

    public static void setStopped(boolean stopped) {
        GlobalState.putBoolean(KEY_STOPPED, stopped);
    }

    public static boolean isCrashLogEnabled() {
        // Both crash logging and reporting are on until they are stored as off.
        return GlobalState.getBoolean(KEY_CRASH_LOG, true);
    }

    public static void setCrashLogEnabled(boolean enabled) {
        GlobalState.putBoolean(KEY_CRASH_LOG, enabled);
    }

    public static boolean isReportEnabled() {
        return GlobalState.getBoolean(KEY_REPORT, true);
    }

    public static void putLong(String key, Long value) {
        // A null value is stored as 0.
        GlobalState.putLong(key, value == null ? 0L : value);
    }
}
