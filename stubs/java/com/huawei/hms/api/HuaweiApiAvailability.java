// A plain stand-in for Huawei HMS (com.huawei.hms), which is not served: HMS is a push service on
// the device, and none is here. Only the members that HuaweiPushClient calls.
package com.huawei.hms.api;

import android.app.Activity;

/** Without HMS no error can be resolved: an update attempt fails at once. */
public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability instance = new HuaweiApiAvailability();

    public interface OnUpdateListener {
        void onUpdateFailed(ConnectionResult result);
    }

    public static HuaweiApiAvailability getInstance() {
        return instance;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public void resolveError(Activity activity, int errorCode, int requestCode, OnUpdateListener listener) {
        if (listener != null) {
            listener.onUpdateFailed(new ConnectionResult(errorCode));
        }
    }
}
