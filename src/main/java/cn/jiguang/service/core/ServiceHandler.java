package cn.jiguang.service.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.connect.NetState;
import cn.jiguang.core.config.ConnectConfig;

/**
 * Runs ServiceManager's work on its thread. Messages 1001 to 1032 are its timers and requests;
 * 73xx come from the connection, carrying the connection's handle in their data.
 */
final class ServiceHandler extends Handler {
    private final ServiceManager manager;

    ServiceHandler(ServiceManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    /** The handle that ServerRegistrar.sendMessage put in the message's data. */
    private static long handleOf(Message message) {
        // peekData creates no Bundle, so a message without data yields handle 0.
        Bundle data = message.peekData();
        if (data != null) {
            // The first Long value found is taken, whatever its key.
            for (String key : data.keySet()) {
                Object value = data.get(key);
                if (value instanceof Long) {
                    return (Long) value;
                }
            }
        }
        // 0 stands for no connection.
        return 0L;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1001: // the servers were not found, but a server is stored: try again later
            case 1003: // the server refused this connection and its address was forgotten
                manager.scheduleReconnect();
                break;
            case 1004: // a heartbeat delayed on request
            case 1006: // a heartbeat asked for while connected
                ServiceManager.sendHeartbeat(manager, true);
                break;
            case 1005:
                ServiceManager.sendHeartbeat(manager, false);
                break;
            case 1011:
                manager.requestConnect();
                break;
            case 1022: // no answer to the heartbeat
                ServiceManager.onConnectionFailed(manager);
                break;
            case 1031: // the server moved: connect again unless the connection still runs
                manager.connect();
                break;
            case 1032:
                NetState.getInstance().reportSdkStatus(manager.context);
                break;
            case 7301:
                ServiceManager.onDisconnected(manager, handleOf(message));
                break;
            case 7303:
                ServiceManager.onHeartbeatResponse(manager, handleOf(message));
                break;
            case 7304:
                ServiceManager.onLoggedIn(manager, handleOf(message));
                break;
            case 7306:
                // The refusal code is read from ConnectConfig, not from the message.
                ServiceManager.onLoginFailed(manager, handleOf(message), ConnectConfig.getRegisterCode());
                break;
            default:
                // Codes not listed go to Handler's default handling.
                super.handleMessage(message);
        }
    }
}
