package cn.jpush.android;

import android.content.Context;

import cn.jiguang.api.MultiSpHelper;

/** The days and hours in which notifications may show, in the form that PushUtils.isInPushTime reads. */
public final class PushSchedule {
    static final String KEY_PUSH_TIME = "push_time";

    private PushSchedule() {
    }

    /** The schedule, or empty when notifications may show at any time. */
    public static String getPushTime(Context context) {
        // The empty default means no restriction, so callers must treat empty as any time.
        return MultiSpHelper.getString(context, KEY_PUSH_TIME, "");
    }
}
