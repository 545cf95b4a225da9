/*
 * Listens for connectivity broadcasts and asks the service manager to connect. One shared receiver
 * is registered with at most one context at a time. start records that context only after
 * registration succeeds, and stop unregisters and forgets it, so start can be called again
 * afterwards.
 */
package cn.jiguang.base.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.jiguang.core.config.ClockUtil;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.log.Logger;
import cn.jiguang.service.core.ServiceManager;

/** Reconnects the push service when the device gets a network again. */
public final class ConnectionMonitor extends BroadcastReceiver {
    private static final ConnectionMonitor instance = new ConnectionMonitor();
    /**
     * Non-null while the receiver is registered, and it blocks a second registration.
     */
    private static Context registeredContext;

    private ConnectionMonitor() {
    }

    public static ConnectionMonitor getInstance() {
        return instance;
    }

    public synchronized void start(Context context) {
        if (registeredContext != null || context == null) {
            return;
        }
        try {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registeredContext = context;
        } catch (Exception e) {
            Logger.warn("ConnectionMonitor", "not registered: " + e.getMessage());
        }
    }

    public static synchronized void stop() {
        if (registeredContext != null) {
            try {
                registeredContext.unregisterReceiver(instance);
            } catch (Exception e) {
                Logger.debug("ConnectionMonitor", "already unregistered");
            }
            // Cleared even when unregistering threw, so the next start registers afresh.
            registeredContext = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A connect is requested only when push is not stopped, a network is connected and the
        // service manager already has a handler; if any check fails, the broadcast is dropped.
        if (!ClockUtil.isStopped() && DeviceInfo.isNetworkConnected(context)
                && ServiceManager.getInstance().getHandler() != null) {
            ServiceManager.getInstance().requestConnect();
        }
    }
}
