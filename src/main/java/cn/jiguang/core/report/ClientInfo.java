package cn.jiguang.core.report;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Build;

import cn.jiguang.connect.ConfigStore;
import cn.jiguang.core.GlobalState;
import cn.jiguang.core.config.DeviceIds;
import cn.jiguang.core.config.SdkConfig;
import cn.jiguang.core.config.SdkPreferences;
import cn.jiguang.core.config.UserConfig;
import cn.jiguang.device.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** What a registration tells the server about the platform, the device, the app and the SDK modules. */
public final class ClientInfo {
    /**
     * One shared instance, built when the class loads.
     */
    private static final ClientInfo instance = new ClientInfo();

    private ClientInfo() {
    }

    public static ClientInfo getInstance() {
        return instance;
    }

    public String getPlatformInfo() {
        // For example, "Android,13,33".
        return "Android," + Build.VERSION.RELEASE + "," + Build.VERSION.SDK_INT;
    }

    /** The device's description; the ids it goes with are kept to notice a changed device later. */
    public String getDeviceInfo() {
        Context context = GlobalState.getContext();
        // Without a context only the model can be reported, and no ids are saved.
        if (context == null) {
            return Build.MODEL;
        }
        String imei = DeviceInfo.getImeiOrDefault(context, "");
        String secureId = DeviceInfo.getSecureId(context);
        String mac = DeviceInfo.getMacAddressOrDefault(context, "");
        String macHash = DeviceInfo.getDeviceHash(context);
        // The ids are saved on every call, before the description is built. A missing IMEI, MAC or
        // hash is stored as an empty string.
        SdkPreferences.saveDeviceIds(new DeviceIds(imei, secureId, mac), macHash == null ? "" : macHash);
        return DeviceInfo.buildDeviceInfo(context, context.getPackageName());
    }

    public String getAppInfo() {
        Context context = GlobalState.getContext();
        // Without a context only the app key is sent, with no package or version fields.
        if (context == null) {
            return UserConfig.getAppKey();
        }
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            // an unknown package version is reported as empty
        }
        // For example, "key,com.example.app,1.2.0,12". A failed package lookup gives
        // "key,com.example.app,,0".
        return UserConfig.getAppKey() + "," + context.getPackageName() + "," + versionName + "," + versionCode;
    }

    /** The version of each module, the core's included. */
    public String getSdkInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("core", SdkConfig.sdkVersion);
            for (String sdkType : ConfigStore.getSdkTypes()) {
                // A module with no stored version is listed with an empty string.
                json.put(sdkType, ConfigStore.getSdkVersion(sdkType, ""));
            }
        } catch (JSONException e) {
            // names and versions are plain strings
        }
        return json.toString();
    }

    /** The battery level in percent, or 0 when it is unknown. */
    public byte getBatteryLevel(Context context) {
        try {
            // Registering a null receiver only returns the last sticky battery broadcast, so
            // nothing stays registered.
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (level >= 0 && scale > 0) {
                    // This turns the raw level into a percent: level 45 on a scale of 50 gives 90.
                    // A missing level or a zero scale falls through to 0.
                    return (byte) (level * 100 / scale);
                }
            }
        } catch (Exception e) {
            // reported as unknown
        }
        return 0;
    }
}
