/*
 * Keeps the app key and the registration results in GlobalState, plus a login state held only in
 * memory. saveRegistration writes uid, token, registration id and server device id together, and
 * clearRegistration removes those and the sid. The installation counts as registered once a
 * nonzero uid and a nonempty token are both stored.
 */
package cn.jiguang.core.config;

import cn.jiguang.core.GlobalState;
import cn.jiguang.core.model.EnvType;

/** The application's key and what the server gave it at registration. */
public final class UserConfig {
    private static final String KEY_APP_KEY = "app_key";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_DEVICE_ID = "server_device_id";
    private static final String KEY_SID = "sid";

    /**
     * Starts as OFFLINE in every new process, since this value is not persisted.
     */
    private static volatile EnvType envType = EnvType.OFFLINE;

    private UserConfig() {
    }

    public static String getAppKey() {
        return GlobalState.getString(KEY_APP_KEY, "");
    }

    public static void setAppKey(String appKey) {
        // A null or empty key is ignored, so a caller that has none cannot wipe a key already
        // stored.
        if (appKey != null && appKey.length() > 0) {
            GlobalState.putString(KEY_APP_KEY, appKey);
        }
    }

    /** Whether the connection is logged in; held for this process only. */
    public static EnvType getEnvType() {
        return envType;
    }

    public static void setEnvType(EnvType type) {
        envType = type;
    }

    public static long getUid() {
        return GlobalState.getLong(KEY_UID, 0L);
    }

    public static String getToken() {
        return GlobalState.getString(KEY_TOKEN, "");
    }

    public static String getRegistrationId() {
        return GlobalState.getString(KEY_REGISTRATION_ID, "");
    }

    public static String getDeviceId() {
        return GlobalState.getString(KEY_DEVICE_ID, "");
    }

    public static int getSid() {
        return GlobalState.getInt(KEY_SID, 0);
    }

    public static void setSid(int sid) {
        GlobalState.putInt(KEY_SID, sid);
    }

    public static void saveRegistration(long juid, String token, String registrationId, String deviceId) {
        GlobalState.putLong(KEY_UID, juid);
        GlobalState.putString(KEY_TOKEN, token);
        GlobalState.putString(KEY_REGISTRATION_ID, registrationId);
        GlobalState.putString(KEY_DEVICE_ID, deviceId);
    }

    public static boolean isRegistered() {
        // A uid of 0 or an empty token makes this false, even when the other values are present.
        return getUid() != 0L && getToken().length() > 0;
    }

    public static void clearRegistration() {
        GlobalState.remove(KEY_UID, KEY_TOKEN, KEY_REGISTRATION_ID, KEY_DEVICE_ID, KEY_SID);
    }
}
