package cn.jiguang.common;

import android.content.Context;

import cn.jiguang.core.GlobalState;
import cn.jiguang.core.config.UserConfig;
import cn.jiguang.log.Logger;

/** Helpers of the connection's retry. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** The server no longer knows the stored registration: forget it, so that the retry registers. */
    public static void prepareReconnect(Context context) {
        // Sets GlobalState's context only if none is set yet; otherwise this call changes nothing.
        GlobalState.init(context);
        Logger.debug("CommonUtils", "registration dropped before the retry");
        UserConfig.clearRegistration();
    }
}
