package cn.jiguang.core.report.track;

/** The serial number sent with the last registration, which its answer is matched against. */
public final class RegisterTracker {
    /**
     * Volatile, so a serial set on one thread is visible to a reader on another.
     */
    private static volatile int serial;

    private RegisterTracker() {
    }

    public static void setSerial(int value) {
        serial = value;
    }

    public static int getSerial() {
        return serial;
    }
}
