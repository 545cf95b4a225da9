/*
 * Keeps each status report's packet by request id until an answer comes back. onSuccess drops the
 * report, and onFailure drops it and logs the code if the id was known. onTimeout resends the same
 * bytes under the same id, and drops the report once it has been resent twice, so a report is sent
 * at most three times. Ids that are unknown or already dropped are ignored.
 */
package cn.jpush.android.dispatch;

import android.content.Context;

import cn.jiguang.core.network.NetworkClient;
import cn.jpush.android.PushConfig;
import cn.jpush.android.util.JPushLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The message status reports (command 27) waiting for the server's answer, by request id: an
 * answered report is dropped, one that timed out is sent again up to twice.
 */
public final class MessageStore {
    private static final String TAG = "MessageStore";
    private static final int MAX_RETRIES = 2;
    private static final long TIMEOUT = 10000L;
    private static final int COMMAND = 27;
    private static final MessageStore instance = new MessageStore();
    private final Map<Long, Pending> pending = new ConcurrentHashMap<Long, Pending>();

    private static final class Pending {
        final byte[] packet;
        int retries;

        Pending(byte[] packet) {
            this.packet = packet;
        }
    }

    private MessageStore() {
    }

    public static MessageStore getInstance() {
        return instance;
    }

    public void track(long rid, byte[] packet) {
        pending.put(rid, new Pending(packet));
    }

    public void onSuccess(Context context, long rid) {
        pending.remove(rid);
    }

    public void onFailure(Context context, long rid, int code) {
        if (pending.remove(rid) != null) {
            JPushLog.warn(TAG, "report " + rid + " refused with code " + code);
        }
    }

    public void onTimeout(Context context, long rid) {
        Pending report = pending.get(rid);
        if (report == null) {
            return;
        }
        // The count goes 0 to 1 on the first timeout and 1 to 2 on the second, with a resend each
        // time. The third timeout finds 2 >= MAX_RETRIES and drops the report.
        if (report.retries >= MAX_RETRIES) {
            pending.remove(rid);
            JPushLog.warn(TAG, "report " + rid + " dropped after " + MAX_RETRIES + " retries");
            return;
        }
        report.retries++;
        NetworkClient.sendRequest(context, PushConfig.SDK_TYPE, COMMAND, rid, report.packet, TIMEOUT);
    }
}
