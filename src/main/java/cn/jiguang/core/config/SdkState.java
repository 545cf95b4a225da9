/*
 * Holds a process-wide unique id in a volatile field, so it is lost when the process ends, and
 * reads the app key and a component-check flag from shared state.
 */
package cn.jiguang.core.config;

import cn.jiguang.core.GlobalState;

/** The app key and the unique id held for this process. */
public final class SdkState {
    private static volatile String uniqueId;

    private SdkState() {
    }

    public static String getConfigValue() {
        return UserConfig.getAppKey();
    }

    public static String getUniqueId() {
        return uniqueId;
    }

    public static void setUniqueId(String id) {
        uniqueId = id;
    }

    public static void clearUniqueId() {
        uniqueId = null;
    }

    public static boolean isComponentCheckSkipped() {
        return GlobalState.getBoolean("skip_component_check", false);
    }
}
