package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.connect.ConfigStore;
import cn.jiguang.core.GlobalState;
import cn.jiguang.core.config.ClockUtil;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.service.core.ConnectionTask;

/**
 * Receives the system's and the push module's broadcasts (network changes, notification taps,
 * package changes): the modules see each intent, and the push service is woken when a network is up.
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GlobalState.init(context);
        // Registers the push module before dispatch, so its handler is among those that see the
        // intent.
        PushServiceHelper.prepare();
        ConfigStore.dispatchMessage(context, ConnectionTask.connHandle.get(), intent);
        // Every intent is dispatched, but the service is woken only while push runs and a network
        // is up.
        if (!ClockUtil.isStopped() && DeviceInfo.isNetworkConnected(context)) {
            PushService.start(context, null, null);
        }
    }
}
