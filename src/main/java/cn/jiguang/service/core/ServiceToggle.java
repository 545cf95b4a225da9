package cn.jiguang.service.core;

import android.content.Context;

import cn.jiguang.core.component.ComponentSwitch;

/** Turns the components that wake the push service on or off, as push is resumed or stopped. */
final class ServiceToggle {
    private ServiceToggle() {
    }

    static void setEnabled(Context context, boolean enabled) {
        // A null context leaves the components as they were.
        if (context != null) {
            ComponentSwitch.setEnabled(context, enabled);
        }
    }
}
