package cn.jiguang.core.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jiguang.api.JAction;
import cn.jiguang.connect.ConfigStore;
import cn.jiguang.core.GlobalState;
import cn.jiguang.log.Logger;
import cn.jiguang.service.Protocol;
import cn.jiguang.service.core.ConnectionTask;
import cn.jiguang.service.core.ServiceManager;
import cn.jiguang.thread.crypto.CipherUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends the modules' packets over the logged-in connection and watches the requests that wait for
 * an answer: a request not answered in time is handed back to its module as timed out.
 */
public final class NetworkClient {
    private static final String TAG = "NetworkClient";
    private static final NetworkClient instance = new NetworkClient();
    private static final Map<Long, Runnable> pending = new ConcurrentHashMap<Long, Runnable>();
    private static Handler timeoutHandler;

    private NetworkClient() {
    }

    public static NetworkClient getInstance() {
        return instance;
    }

    private static synchronized Handler timeouts() {
        if (timeoutHandler == null) {
            // Made lazily under the class lock. Timeouts run on the main thread.
            timeoutHandler = new Handler(Looper.getMainLooper());
        }
        return timeoutHandler;
    }

    /**
     * Encrypts the packet and sends it on the current connection.
     *
     * @param timeout seconds the write may take, 0 for the default
     * @return 0 when sent, a negative error otherwise
     */
    public static int sendData(byte[] packet, String sdkType, int timeout) {
        long handle = ConnectionTask.connHandle.get();
        // A handle of 0 means there is no current connection.
        if (handle == 0L) {
            Logger.debug(TAG, "no connection for " + sdkType);
            return -991;
        }
        byte[] encoded = CipherUtil.encryptPacket(packet, 1);
        if (encoded == null) {
            Logger.warn(TAG, "packet of " + sdkType + " not encoded");
            return -1;
        }
        // A timeout of 0 or less uses 10 s.
        return Protocol.SendData(handle, encoded, timeout > 0 ? timeout : 10);
    }

    /** Sends a request and hands it to the module's timeout handling unless answered in time. */
    public static int sendRequest(final Context context, final String sdkType, final int command, final long rid,
                                  byte[] packet, long timeoutMillis) {
        Runnable onTimeout = new Runnable() {
            @Override
            public void run() {
                // Removing the entry decides who handles the request. Only the first of onResponse
                // and the timeout finds it, so a module gets at most one timeout per request.
                if (pending.remove(rid) != null) {
                    JAction action = ConfigStore.getAction(sdkType);
                    if (action != null) {
                        action.dispatchTimeOutMessage(context, ConnectionTask.connHandle.get(), rid, command);
                    }
                }
            }
        };
        // The timeout is set up before sending, so an answer that comes back at once still finds
        // its entry.
        pending.put(rid, onTimeout);
        timeouts().postDelayed(onTimeout, timeoutMillis);
        int result = sendData(packet, sdkType, 0);
        // When the send fails, the timeout is moved to now, so the module learns of it right away
        // and does not wait out timeoutMillis.
        if (result != 0) {
            timeouts().removeCallbacks(onTimeout);
            timeouts().post(onTimeout);
        }
        return result;
    }

    /** The request with this id was answered. */
    public static void onResponse(long rid) {
        // An id that is not pending, because it was already answered or timed out, is ignored.
        Runnable onTimeout = pending.remove(rid);
        if (onTimeout != null) {
            timeouts().removeCallbacks(onTimeout);
        }
    }

    /** Stops the push connection, which no module needs any more. */
    public void stop() {
        // Nothing is stopped until there is both a context and a service handler.
        if (GlobalState.getContext() != null && ServiceManager.getInstance().getHandler() != null) {
            ServiceManager.getInstance().stop();
        }
    }
}
