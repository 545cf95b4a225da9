package cn.jiguang.core.state;

import cn.jiguang.core.config.ClockUtil;

/** Time stamps in the server's milliseconds. */
public final class CoreState {
    private CoreState() {
    }

    public static long getTimestamp() {
        // This is device time plus the offset that ClockUtil keeps from the server's time.
        return System.currentTimeMillis() + ClockUtil.getTimeOffset();
    }
}
