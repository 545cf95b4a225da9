package cn.jpush.android.dispatch;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.PushConfig;

/**
 * The HMS client in the push service's process: each request goes to the service as an action,
 * and the token comes back later.
 */
public final class ServiceChannel implements PushChannel {
    public static final String KEY_CHANNEL_OP = "channel_op";
    /**
     * Created by the first run call in the service's process. Because it is static, every request
     * there reaches the same client.
     */
    private static LocalChannel serviceSide;
    private final Context context;

    ServiceChannel(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the op travels. run reads it back in the service's process once ServiceController finds
     * KEY_CHANNEL_OP.
     */
    private void send(String op) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CHANNEL_OP, op);
        JCoreInterface.sendAction(context, PushConfig.sdkType, bundle);
    }

    /** Runs a request in the push service's process, on the HMS client there. */
    public static synchronized void run(Context context, String op) {
        if (serviceSide == null) {
            serviceSide = new LocalChannel();
        }
        // "resume" is handled as a start. A null or unknown op does nothing.
        if ("start".equals(op) || "resume".equals(op)) {
            serviceSide.startPush(context);
        } else if ("stop".equals(op)) {
            serviceSide.stopPush(context);
        } else if ("token".equals(op)) {
            // The token is not returned to the requester here; it comes back later.
            serviceSide.getToken(context);
        }
    }

    @Override
    public void startPush(Context context) {
        send("start");
    }

    @Override
    public void resumePush(Context context) {
        send("resume");
    }

    @Override
    public void stopPush(Context context) {
        send("stop");
    }

    @Override
    public String getToken(Context context) {
        // Always null, because the request only goes to the service. Callers must take the token
        // when it arrives later.
        send("token");
        return null;
    }
}
