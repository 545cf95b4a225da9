package cn.jiguang.base.connect;

import cn.jiguang.core.config.ClockUtil;

/** The heartbeat sequence and whether the push service is to keep its connection. */
public final class PushStatus {
    private static final PushStatus instance = new PushStatus();
    /**
     * Read and changed only under getSequence's lock.
     */
    private short sequence = 0;

    private PushStatus() {
    }

    public static PushStatus getInstance() {
        return instance;
    }

    /** The next heartbeat's sequence number, 0 to 255. */
    public synchronized short getSequence() {
        // The first call returns 1, and the call after 255 returns 0.
        sequence = (short) ((sequence + 1) & 0xff);
        return sequence;
    }

    public boolean isServiceEnabled() {
        return !ClockUtil.isStopped();
    }

    /** Whether the service runs, so that a stop has something to stop. */
    public static boolean isReportEnabled() {
        return instance.isServiceEnabled();
    }
}
