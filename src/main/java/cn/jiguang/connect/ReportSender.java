package cn.jiguang.connect;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.api.SdkType;
import cn.jiguang.core.GlobalState;
import cn.jiguang.core.config.ConnectConfig;
import cn.jiguang.core.config.UserConfig;
import cn.jiguang.core.connect.ReportCallback;
import cn.jiguang.core.network.NetworkClient;
import cn.jiguang.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Sends reports (crash logs, page statistics, device info) to the push server as report packets
 * (command 14, body: the JSON array of reports with its length), and keeps the reports that could
 * not be sent and the caches that the statistics build up between sends.
 */
public final class ReportSender {
    public static final int CMD_REPORT = 14;
    private static final String TAG = "ReportSender";
    private static final String PREFS = "push_report_cache";
    private static final String KEY_PENDING = "pending_reports";
    private static final String KEY_CACHE_SIZE = "cache_size";
    /**
     * Kept reports stop at 50; later ones are dropped, not rotated in.
     */
    private static final int MAX_PENDING = 50;

    private ReportSender() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void sendReport(Context context, JSONObject report) {
        sendReports(context, new JSONArray().put(report), null);
    }

    public static void send(Context context, JSONArray reports) {
        sendReports(context, reports, null);
    }

    /**
     * Sends the reports; without a callback, reports that cannot be sent are kept and go with
     * {@link #sendPending}. The callback hears 0 when they were sent, else the error.
     */
    public static void sendReports(Context context, JSONArray reports, ReportCallback callback) {
        // Null or empty reports send nothing and call no callback.
        if (reports == null || reports.length() == 0) {
            return;
        }
        GlobalState.init(context);
        int result = sendPacket(reports);
        if (callback != null) {
            callback.onResult(result);
        } else if (result != 0 && context != null) {
            keepPending(context, reports);
        }
    }

    /** Sends the reports kept from earlier attempts. */
    public static void sendPending(Context context) {
        // Kept reports stay after a failed send and are tried again on the next call.
        String kept = prefs(context).getString(KEY_PENDING, null);
        if (kept == null) {
            return;
        }
        try {
            JSONArray reports = new JSONArray(kept);
            if (sendPacket(reports) == 0) {
                prefs(context).edit().remove(KEY_PENDING).apply();
            }
        } catch (JSONException e) {
            // Kept data that cannot be parsed is dropped, so it does not block later sends.
            prefs(context).edit().remove(KEY_PENDING).apply();
        }
    }

    /**
     * synchronized so two failing sends do not both read the old list and lose each other's
     * reports.
     */
    private static synchronized void keepPending(Context context, JSONArray reports) {
        JSONArray kept;
        try {
            kept = new JSONArray(prefs(context).getString(KEY_PENDING, "[]"));
        } catch (JSONException e) {
            kept = new JSONArray();
        }
        // This stops once the list holds 50: with 48 kept and 5 new, only the first 2 are added.
        for (int i = 0; i < reports.length() && kept.length() < MAX_PENDING; i++) {
            kept.put(reports.opt(i));
        }
        prefs(context).edit().putString(KEY_PENDING, kept.toString()).apply();
    }

    private static int sendPacket(JSONArray reports) {
        byte[] json = reports.toString().getBytes(Charset.forName("UTF-8"));
        // The packet's length field is a signed 16-bit value, at most 32767. With 26 bytes of head
        // and length prefix, the JSON may be at most 32741 bytes.
        if (json.length > 0x7fff - 26) {
            Logger.warn(TAG, "reports too large: " + json.length);
            return -1;
        }
        OutputDataUtil out = new OutputDataUtil(json.length + 26);
        // Placeholder for the packet length, filled in once the body is written.
        out.writeU16(0);
        // The 24-byte head, in the order JResponse reads it: length, version 1, command, request
        // id, session id, user id.
        out.writeU8(1);
        out.writeU8(CMD_REPORT);
        out.writeU64(ConnectConfig.nextRequestId());
        out.writeU32(UserConfig.getSid());
        out.writeU64(UserConfig.getUid());
        out.writeByteArrayincludeLength(json);
        // current() is the full packet length, e.g. 26 + 100 = 126 for 100 bytes of JSON.
        out.writeU16At(out.current(), 0);
        // Sent as the core's own packet; 0 means sent.
        int result = NetworkClient.sendData(out.toByteArray(), SdkType.JCORE.name(), 0);
        Logger.debug(TAG, "reports sent: " + result);
        return result;
    }

    /** The cached report of that name, or null. */
    public static JSONObject readCache(Context context, String name) {
        // A missing cache and one that cannot be parsed both give null.
        String cached = prefs(context).getString("cache_" + name, null);
        if (cached == null) {
            return null;
        }
        try {
            return new JSONObject(cached);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Replaces the cached report of that name; null removes it. */
    public static void writeCache(Context context, String name, JSONObject report) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (report == null) {
            // Removing a cache also forgets the recorded size.
            editor.remove("cache_" + name).remove(KEY_CACHE_SIZE);
        } else {
            editor.putString("cache_" + name, report.toString());
        }
        editor.apply();
    }

    /** Records how many bytes the cached report holds. */
    public static void updateCacheSize(Context context, int size) {
        prefs(context).edit().putInt(KEY_CACHE_SIZE, size).apply();
    }
}
