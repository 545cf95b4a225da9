package cn.jiguang.core.service;

import android.os.PowerManager;

/** Holds the wake lock that DeviceInfo takes while the service works. */
public final class WakeLockHolder {
    private static final WakeLockHolder instance = new WakeLockHolder();
    /**
     * Volatile, so a lock set on one thread is seen by the others. This holder never acquires or
     * releases it.
     */
    private volatile PowerManager.WakeLock wakeLock;

    private WakeLockHolder() {
    }

    public static WakeLockHolder getInstance() {
        return instance;
    }

    public PowerManager.WakeLock getWakeLock() {
        // Null until a lock has been set.
        return wakeLock;
    }

    public void setWakeLock(PowerManager.WakeLock lock) {
        wakeLock = lock;
    }
}
