/*
 * Drives one HuaweiPushClient in the calling process, made on first use: start and resume connect
 * its API client when that client exists and is not connected, stop disconnects it, and the token
 * comes from the client's requestToken.
 */
package cn.jpush.android.dispatch;

import android.content.Context;

/** The HMS client in this process. */
final class LocalChannel implements PushChannel {
    private HuaweiPushClient client;

    /**
     * Synchronized so that concurrent first calls make a single client. The client is built on the
     * application context of the first call, and contexts passed later are not used.
     */
    private synchronized HuaweiPushClient client(Context context) {
        if (client == null) {
            client = new HuaweiPushClient(context.getApplicationContext(), new ActivityRef(null));
        }
        return client;
    }

    @Override
    public void startPush(Context context) {
        HuaweiPushClient pushClient = client(context);
        if (pushClient.apiClient != null && !pushClient.apiClient.isConnected()) {
            pushClient.apiClient.connect();
        }
    }

    @Override
    public void resumePush(Context context) {
        startPush(context);
    }

    @Override
    public void stopPush(Context context) {
        HuaweiPushClient pushClient = client(context);
        if (pushClient.apiClient != null) {
            pushClient.apiClient.disconnect();
        }
    }

    @Override
    public String getToken(Context context) {
        return client(context).requestToken();
    }
}
