package cn.jpush.android.dispatch;

import android.app.Activity;

/** The activity, if any, that a device maker's client may show its dialogs on. */
final class ActivityRef {
    /**
     * Not final and may be null; it can be replaced after construction.
     */
    Activity activity;

    ActivityRef(Activity activity) {
        this.activity = activity;
    }
}
