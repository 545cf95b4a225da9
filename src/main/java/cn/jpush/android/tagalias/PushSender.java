/*
 * Builds a message status report as JSON and wraps it in a command 27 packet under a new request
 * id. It hands the packet to MessageStore and then sends it through NetworkClient with a ten
 * second timeout. report covers messages with no device maker's channel. sendReport adds the
 * maker's kid and channel. Both go through send.
 */
package cn.jpush.android.tagalias;

import android.content.Context;

import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.core.config.ConnectConfig;
import cn.jiguang.core.config.UserConfig;
import cn.jiguang.core.network.NetworkClient;
import cn.jpush.android.PushConfig;
import cn.jpush.android.dispatch.MessageStore;
import cn.jpush.android.util.JPushLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Reports what became of a message (shown 1018, broadcast 1000, unreadable 996) in a status
 * report (command 27) that MessageStore tracks until the server answers.
 */
public final class PushSender {
    public static final int COMMAND = 27;
    private static final long TIMEOUT = 10000L;

    private PushSender() {
    }

    public static void report(String msgId, int code, String detail, Context context) {
        send(context, msgId, code, detail, null, (byte) 0);
    }

    /** Reports a message that came through a device maker's channel. */
    public static void sendReport(String msgId, String kid, byte channel, int code, Context context) {
        send(context, msgId, code, null, kid, channel);
    }

    private static void send(Context context, String msgId, int code, String detail, String kid, byte channel) {
        JSONObject json = new JSONObject();
        try {
            json.put("msg_id", msgId);
            json.put("result", code);
            // Whole seconds, with the remainder cut off: 5,999 ms gives 5.
            json.put("time", System.currentTimeMillis() / 1000L);
            if (detail != null) {
                json.put("detail", detail);
            }
            if (kid != null) {
                json.put("kid", kid);
            }
            // A channel of 0 means no device maker's channel, so reports from report leave the
            // field out.
            if (channel != 0) {
                json.put("channel", channel);
            }
        } catch (JSONException e) {
            return;
        }
        long rid = ConnectConfig.nextRequestId();
        byte[] packet = buildPacket(rid, json.toString());
        // Tracked before sending, so an answer that arrives before sendRequest returns still finds
        // its entry. MessageStore can then resend these exact bytes on a timeout.
        MessageStore.getInstance().track(rid, packet);
        int result = NetworkClient.sendRequest(context, PushConfig.SDK_TYPE, COMMAND, rid, packet, TIMEOUT);
        JPushLog.debug("PushSender", "report of " + msgId + " code " + code + " sent: " + result);
    }

    static byte[] buildPacket(long rid, String json) {
        byte[] body = json.getBytes(Charset.forName("UTF-8"));
        // The fixed fields written next take 24 bytes (2+1+1+8+4+8), and the capacity adds 2 more
        // plus the body.
        OutputDataUtil out = new OutputDataUtil(26 + body.length);
        out.writeU16(0);
        out.writeU8(1);
        out.writeU8(COMMAND);
        out.writeU64(rid);
        out.writeU32(UserConfig.getSid());
        out.writeU64(UserConfig.getUid());
        out.writeByteArrayincludeLength(body);
        // Overwrites the leading zero with the count of bytes written, so the packet opens with
        // its own length.
        out.writeU16At(out.current(), 0);
        return out.toByteArray();
    }
}
