package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.core.GlobalState;
import cn.jiguang.core.config.ClockUtil;
import cn.jiguang.device.DeviceInfo;

/** The keep-alive alarm: sets the next one and has the push service beat its heartbeat. */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GlobalState.init(context);
        // While push is stopped, the alarm is cancelled and not set again. Alarms stay off until
        // PushService.onCreate schedules them anew.
        if (ClockUtil.isStopped()) {
            DeviceInfo.cancelAlarm(context);
            return;
        }
        DeviceInfo.scheduleAlarm(context);
        PushService.start(context, PushService.ACTION_HEARTBEAT, null);
    }
}
