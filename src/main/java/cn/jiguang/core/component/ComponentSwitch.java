/*
 * Turns three manifest components on or off together through the package manager, each in its own
 * try, so a failure on one is only logged and the rest are still switched.
 */
package cn.jiguang.core.component;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.jiguang.log.Logger;
import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.DaemonService;
import cn.jpush.android.service.PushReceiver;

/** Turns the push components that wake the app (receivers and the daemon service) on or off. */
public final class ComponentSwitch {
    private static final Class<?>[] COMPONENTS = {PushReceiver.class, AlarmReceiver.class, DaemonService.class};

    private ComponentSwitch() {
    }

    public static void setEnabled(Context context, boolean enabled) {
        PackageManager pm = context.getPackageManager();
        int state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        for (Class<?> component : COMPONENTS) {
            try {
                // DONT_KILL_APP keeps the app's running process alive while its own components
                // change state.
                pm.setComponentEnabledSetting(new ComponentName(context, component), state,
                        PackageManager.DONT_KILL_APP);
            } catch (Exception e) {
                // A missing component or a refused call only gets a debug line, and the loop goes
                // on to the next class.
                Logger.debug("ComponentSwitch", component.getName() + " not switched: " + e.getMessage());
            }
        }
    }
}
