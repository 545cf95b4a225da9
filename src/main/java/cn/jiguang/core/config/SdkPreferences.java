/*
 * Stores device ids and the MAC hash in GlobalState under fixed keys, and passes timer and time
 * queries on to AppInfo and ClockUtil. The accessors that take a Context call GlobalState.init
 * before touching the store; the others do not call it.
 */
package cn.jiguang.core.config;

import android.content.Context;

import cn.jiguang.core.GlobalState;

/** The device ids and timers that DeviceInfo keeps. */
public final class SdkPreferences {
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_LOCAL_ID = "local_id";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_SECURE_ID = "secure_id";
    private static final String KEY_MAC = "mac_address";
    private static final String KEY_MAC_HASH = "mac_hash";

    private SdkPreferences() {
    }

    /** Seconds between the keep-alive alarms: the heartbeat interval. */
    public static int getAlarmInterval() {
        // AppInfo divides the stored loop interval in milliseconds by 1000, so the default of
        // 290000 ms gives 290 seconds.
        return AppInfo.getHeartbeatInterval();
    }

    public static String getDeviceId(Context context) {
        GlobalState.init(context);
        return GlobalState.getString(KEY_DEVICE_ID, null);
    }

    public static void setDeviceId(Context context, String id) {
        GlobalState.init(context);
        GlobalState.putString(KEY_DEVICE_ID, id);
    }

    public static String getLocalId(Context context) {
        GlobalState.init(context);
        return GlobalState.getString(KEY_LOCAL_ID, null);
    }

    public static void setLocalId(Context context, String id) {
        GlobalState.init(context);
        GlobalState.putString(KEY_LOCAL_ID, id);
    }

    public static DeviceIds getDeviceIds() {
        // Missing keys read as empty strings, so the result is never null, and its isEmpty is true
        // when no ids were saved or all saved ones were empty.
        return new DeviceIds(GlobalState.getString(KEY_IMEI, ""), GlobalState.getString(KEY_SECURE_ID, ""),
                GlobalState.getString(KEY_MAC, ""));
    }

    /** Keeps the ids sent with a registration, and the hash of the device's MAC address. */
    public static void saveDeviceIds(DeviceIds ids, String macHash) {
        GlobalState.putString(KEY_IMEI, ids.getImei());
        GlobalState.putString(KEY_SECURE_ID, ids.getSecureId());
        GlobalState.putString(KEY_MAC, ids.getMacAddress());
        GlobalState.putString(KEY_MAC_HASH, macHash);
    }

    public static String getMacAddress(String def) {
        String mac = GlobalState.getString(KEY_MAC, "");
        // An empty stored MAC, including one never saved, yields the caller's default, which may
        // itself be null.
        return mac.length() == 0 ? def : mac;
    }

    public static String getMacHash() {
        return GlobalState.getString(KEY_MAC_HASH, "");
    }

    /** The time a report is made, in the server's seconds. */
    public static long getReportTime() {
        return ClockUtil.getTime();
    }
}
