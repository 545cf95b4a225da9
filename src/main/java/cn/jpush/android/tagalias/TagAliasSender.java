/*
 * Holds one sender bound to the application context. send hands a SequenceRequest's packet to
 * NetworkClient under the request's id and command. onTimeout broadcasts the TIMEOUT code under
 * the action, category and extra keys that PushServiceManager's receiver reads, so the waiting
 * callback gets a timeout result.
 */
package cn.jpush.android.tagalias;

import android.content.Context;
import android.content.Intent;

import cn.jiguang.core.network.NetworkClient;
import cn.jpush.android.PushConfig;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.util.JPushLog;
import cn.jpush.protocol.SequenceRequest;

/** Sends alias and tags requests and answers those that time out with a timeout result. */
public final class TagAliasSender {
    private static TagAliasSender instance;
    private final Context context;

    private TagAliasSender(Context context) {
        this.context = context;
    }

    public static synchronized TagAliasSender getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            // Uses the given context when the application context is null. Contexts passed after
            // the first call are not used.
            instance = new TagAliasSender(app != null ? app : context);
        }
        return instance;
    }

    public void send(SequenceRequest request, int timeoutMillis) {
        NetworkClient.sendRequest(context, PushConfig.SDK_TYPE, SequenceRequest.COMMAND, request.getRid(),
                request.toPacket(), timeoutMillis);
    }

    /** Tells the app that the request got no answer, as TagAliasHelper tells its results. */
    public void onTimeout(long rid) {
        JPushLog.warn("TagAliasSender", "request " + rid + " timed out");
        Intent intent = new Intent(TagAliasHelper.strings[4]);
        intent.addCategory(PushConfig.category);
        intent.putExtra(TagAliasHelper.strings[2], JPushInterface.ErrorCode.TIMEOUT);
        intent.putExtra(TagAliasHelper.strings[1], rid);
        context.sendBroadcast(intent);
    }
}
