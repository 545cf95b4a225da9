package cn.jpush.android.dispatch;

import android.content.Context;

/** A device maker's push channel, which PushDispatcher drives. */
interface PushChannel {
    void startPush(Context context);

    /**
     * Undoes stopPush. The channels shown treat it as a start.
     */
    void resumePush(Context context);

    void stopPush(Context context);

    /** The channel's token, or null when it comes later. */
    String getToken(Context context);
}
