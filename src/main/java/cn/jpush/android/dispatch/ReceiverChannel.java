package cn.jpush.android.dispatch;

import android.content.Context;

import cn.jiguang.api.MultiSpHelper;

/**
 * A channel whose token arrives by broadcast and is kept in the push settings; stopping the
 * channel sets the token aside until it is resumed.
 */
final class ReceiverChannel implements PushChannel {
    static final String KEY_TOKEN = "channel_token";
    static final String KEY_STOPPED = "channel_stopped";
    private final Context context;

    ReceiverChannel(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void startPush(Context context) {
        // Clearing the flag makes getToken return the stored token again. The token itself was
        // kept while stopped.
        MultiSpHelper.commitString(this.context, KEY_STOPPED, null);
    }

    @Override
    public void resumePush(Context context) {
        startPush(context);
    }

    @Override
    public void stopPush(Context context) {
        MultiSpHelper.commitString(this.context, KEY_STOPPED, "1");
    }

    @Override
    public String getToken(Context context) {
        // Any stored flag value means stopped, so a stopped channel reports no token without
        // losing it.
        if (MultiSpHelper.getString(this.context, KEY_STOPPED, null) != null) {
            return null;
        }
        return MultiSpHelper.getString(this.context, KEY_TOKEN, null);
    }
}
