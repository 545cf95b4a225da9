package cn.jpush.android.dispatch;

import android.content.Context;
import android.os.Build;

import cn.jiguang.core.GlobalState;

/**
 * Picks the device maker's channel: none (0) but on Huawei devices, where the HMS client runs in
 * this process (1, LocalChannel) or in the push service's process (2, ServiceChannel), or, without
 * the client, the token comes by broadcast (3, ReceiverChannel).
 */
final class ChannelSelector {
    private ChannelSelector() {
    }

    static int selectChannelType(Context context) {
        // The manufacturer check ignores case.
        if (!"huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return 0;
        }
        try {
            // Loading the class by name tells whether the HMS client is in the app, without
            // linking to it.
            Class.forName("com.huawei.hms.api.HuaweiApiClient");
        } catch (ClassNotFoundException e) {
            return 3;
        }
        // Which process the push service runs in decides between 1 and 2.
        return GlobalState.pushServiceInAppProcess ? 1 : 2;
    }
}
