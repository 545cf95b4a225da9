package cn.jiguang.core.config;

import cn.jiguang.connect.NetState;
import cn.jiguang.core.GlobalState;

/** Version and report state of the SDK modules. */
public final class SdkConfig {
    public static final String sdkVersion = "1.0.0";

    private SdkConfig() {
    }

    /** The app key last reported for the module. */
    public static String getReportedKey(String sdkName) {
        // Each module has its own key, "reported_key_" plus its name. It is "" for a module that
        // was never reported.
        return GlobalState.getString("reported_key_" + sdkName, "");
    }

    public static void setReportedKey(String sdkName, String appKey) {
        GlobalState.putString("reported_key_" + sdkName, appKey);
    }

    public static long getTimestamp() {
        // The server's time in seconds, from the adjusted clock.
        return ClockUtil.getTime();
    }

    /** The modules present, as the flags of {@link NetState#getSdkTypeFlags()}. */
    public static int getTypes() {
        return NetState.getInstance().getSdkTypeFlags();
    }

    public static long getUserId() {
        return UserConfig.getUid();
    }
}
