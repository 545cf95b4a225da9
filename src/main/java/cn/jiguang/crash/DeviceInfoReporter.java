/*
 * Builds a map of device traits and sends it as one "device_info" report through ReportSender. The
 * map holds build fields, locale and time zone, plus screen size and network type when a context
 * is given. The last reported map is loaded lazily into cachedInfo from private SharedPreferences.
 * hasChanged compares a fresh map with the stored one, and saveInfo writes a map back as a JSON
 * object string.
 */
package cn.jiguang.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import cn.jiguang.connect.ReportSender;
import cn.jiguang.device.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** Describes the device for crash reports and reports it; a change is kept once the report is sent. */
public final class DeviceInfoReporter {
    /**
     * The preference file and the key under which the map is stored as JSON. loadInfo and saveInfo
     * must use the same pair.
     */
    private static final String PREFS = "push_device_info";
    private static final String KEY_INFO = "info";

    /** The description last reported; loaded from storage on first use. */
    static Map<String, String> cachedInfo;

    private DeviceInfoReporter() {
    }

    public static Map<String, String> collectDeviceInfo(Context context) {
        // LinkedHashMap keeps insertion order, so the JSON lists the fields in this order.
        // Map.equals in hasChanged ignores order either way.
        Map<String, String> info = new LinkedHashMap<String, String>();
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("device", Build.DEVICE);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        info.put("language", Locale.getDefault().toString());
        info.put("timezone", TimeZone.getDefault().getID());
        // Without a context only build, locale and time zone fields are collected, so such a map
        // never equals one taken with a context.
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Width and height in pixels joined by '*', for example "1080*2340".
            info.put("resolution", metrics.widthPixels + "*" + metrics.heightPixels);
            info.put("network", DeviceInfo.getNetworkType(context));
        }
        return info;
    }

    static boolean hasChanged(Map<String, String> info, Map<String, String> previous) {
        // A missing previous map, whether nothing was stored or the JSON was unreadable, counts as
        // changed.
        return previous == null || !previous.equals(info);
    }

    static void saveInfo(Context context, Map<String, String> info) {
        if (context != null) {
            // apply queues the write without waiting for the disk. A null context stores nothing.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(KEY_INFO, new JSONObject(info).toString()).apply();
        }
    }

    private static Map<String, String> loadInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY_INFO, null);
        // Nothing stored yet gives null rather than an empty map.
        if (saved == null) {
            return null;
        }
        Map<String, String> info = new LinkedHashMap<String, String>();
        try {
            JSONObject json = new JSONObject(saved);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                info.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            // A corrupt stored string is treated like no stored string, not as a partial map.
            return null;
        }
        return info;
    }

    /** Sends the device description; SaveCallback keeps it once the report went out. */
    public static void report(Context context) {
        // A null result leaves cachedInfo null, so the next report tries the load again.
        if (cachedInfo == null) {
            cachedInfo = loadInfo(context);
        }
        Map<String, String> info = collectDeviceInfo(context);
        JSONObject report = new JSONObject();
        try {
            report.put("type", "device_info");
            report.put("info", new JSONObject(info));
        } catch (JSONException e) {
            // If the report object cannot be built, nothing is sent.
            return;
        }
        // The fresh map and the context go with the callback, so the map can be kept once the
        // report has gone out.
        ReportSender.sendReports(context, new JSONArray().put(report), new SaveCallback(info, context));
    }
}
