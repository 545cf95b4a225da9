package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import cn.jiguang.core.GlobalState;
import cn.jiguang.core.config.ClockUtil;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.log.Logger;
import cn.jiguang.service.core.ServiceManager;
import cn.jpush.android.PushConfig;

/** The push service: it holds the push connection through ServiceManager. */
public class PushService extends Service {
    /** Runs a module's action bundle (JCoreInterface.sendAction), connecting if need be. */
    public static final String ACTION_RUN = PushService.class.getName() + ".RUN";
    /** Stops push until a module's action resumes it. */
    public static final String ACTION_STOP = PushService.class.getName() + ".STOP";
    /** The keep-alive alarm: a heartbeat, or a connection when there is none. */
    public static final String ACTION_HEARTBEAT = PushService.class.getName() + ".HEARTBEAT";
    private static final String TAG = "PushService";

    /** Starts the service with the action and extras; a start the system refuses is logged. */
    public static void start(Context context, String action, Bundle extras) {
        Intent intent = new Intent(context, PushService.class);
        if (action != null) {
            intent.setAction(action);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        // startService can throw, for example when the system refuses a start from the background.
        // The caller still goes on.
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            Logger.warn(TAG, "push service not started: " + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalState.init(this);
        PushConfig.init(this);
        // The push module is registered before the manager starts, so its handler exists when the
        // connection does.
        PushServiceHelper.prepare();
        ServiceManager manager = ServiceManager.getInstance();
        // The manager is given the service before init.
        manager.setService(this);
        manager.init(getApplicationContext());
        // The keep-alive alarms begin with the service, including after AlarmReceiver cancelled
        // them.
        DeviceInfo.scheduleAlarm(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent. That counts as no action and leads to a
        // connect.
        String action = intent == null ? null : intent.getAction();
        // Every handler gets a bundle, never null.
        Bundle extras = intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras();
        ServiceManager manager = ServiceManager.getInstance();
        if (ACTION_RUN.equals(action)) {
            manager.onStopAction(getPackageName(), extras);
        } else if (ACTION_STOP.equals(action)) {
            manager.stopWithReason(getPackageName(), extras, "stopped by the app");
        } else if (ACTION_HEARTBEAT.equals(action)) {
            manager.handleDelayedAction(extras);
        } else if (!ClockUtil.isStopped()) {
            manager.requestConnect();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable.
        return null;
    }
}
