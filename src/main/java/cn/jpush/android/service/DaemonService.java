package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.core.GlobalState;
import cn.jiguang.core.config.ClockUtil;

/**
 * Started or bound to keep push alive: it starts the push service, also when push is stopped if
 * the app allowed that (JCoreInterface.setCanLaunchedStoppedService).
 */
public class DaemonService extends Service {
    private final IBinder binder = new Binder();

    private void wakePush() {
        GlobalState.init(this);
        // A stopped push is woken only if the app allowed it.
        if (!ClockUtil.isStopped() || JCoreInterface.canLaunchStoppedService()) {
            PushService.start(this, null, null);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        wakePush();
        // Asks the system to restart the service after it is killed, which runs wakePush again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding wakes push too. The bare binder only keeps the binding alive.
        wakePush();
        return binder;
    }
}
