package cn.jpush.android.util;

/** Logs how long an action took, from its creation to {@link #stop()}. */
public final class ActionTimer {
    private final String tag;
    private final String name;
    private final long start;

    public ActionTimer(String tag, String name) {
        this.tag = tag;
        this.name = name;
        this.start = System.currentTimeMillis();
    }

    public long stop() {
        // Wall-clock time, so a change of the device clock during the action skews the result,
        // even below zero.
        long elapsed = System.currentTimeMillis() - start;
        JPushLog.verbose(tag, name + " took " + elapsed + " ms");
        return elapsed;
    }
}
