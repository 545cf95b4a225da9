package cn.jiguang.pagestat;

import android.content.Context;

/** Runs on the tracker's thread when a page came to the front; it starts or continues the session. */
final class ResumePageTask implements Runnable {
    private final PageStatTracker tracker;
    private final Context context;

    ResumePageTask(PageStatTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        // This is the same processResume that ResumeTask runs. The two differ only in the event
        // that posts them.
        PageStatTracker.processResume(tracker, context);
    }
}
