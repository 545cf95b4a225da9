package cn.jiguang.pagestat;

import android.content.Context;

/** Runs on the tracker's thread to store the page still shown along with the others. */
final class FlushTask implements Runnable {
    private final PageStatTracker tracker;
    private final Context context;

    FlushTask(PageStatTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        // This uses the same processPause as a real pause, so the page still shown is stored as if
        // it had left the front.
        PageStatTracker.processPause(tracker, context);
    }
}
