package cn.jiguang.core.config;

/** What the connection reads about this installation. */
public final class AppInfo {
    private AppInfo() {
    }

    public static long getUid() {
        return UserConfig.getUid();
    }

    public static long getTimeOffset() {
        return ClockUtil.getTimeOffset();
    }

    /** Seconds between heartbeats. */
    public static int getHeartbeatInterval() {
        // Whole seconds, truncated: the default 290000 ms gives 290.
        return (int) (ConnectConfig.getLoopInterval() / 1000L);
    }
}
