package cn.jiguang.pagestat;

import android.content.Context;

/** Runs on the tracker's thread when an activity left the front; it stores the pages seen. */
final class PauseTask implements Runnable {
    private final PageStatTracker tracker;
    private final Context context;

    PauseTask(PageStatTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        // This is the same processPause that PausePageTask and FlushTask run. Only the event that
        // posts it differs.
        PageStatTracker.processPause(tracker, context);
    }
}
