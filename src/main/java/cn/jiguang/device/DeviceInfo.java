/*
 * Gathers device identifiers (IMEI, IMSI, SIM serial, secure id, MAC, IP, network type, screen
 * data) and checks this app's manifest components, permissions and signing certificate for a push
 * SDK. It also drives the alarm, JobScheduler jobs, wake lock and runtime receiver that keep the
 * push service running. Every literal it uses comes from the strings table, which the static
 * initializer builds once at class load, so log tags, keys, actions, permission names and paths
 * are all table indexes. getUniqueId resolves one per-install id through memory (SdkState), then
 * system settings, then a file on external storage, then a freshly generated digest, and writes
 * the id back to the stores that missed. initPushComponents sets GlobalState.networkJobScheduled
 * before it calls registerPushReceiver and scheduleJob, and both of those read the flag. Static
 * fields are shared with no locking.
 */
package cn.jiguang.device;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import cn.jiguang.core.GlobalState;
import cn.jiguang.core.component.ComponentSwitch;
import cn.jiguang.core.config.DeviceIds;
import cn.jiguang.core.config.SdkPreferences;
import cn.jiguang.core.config.SdkState;
import cn.jiguang.connect.NetState;
import cn.jiguang.core.service.ServiceCoordinator;
import cn.jiguang.core.service.WakeLockHolder;
import cn.jiguang.log.Logger;
import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.PushJobService;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members, so all state below is process-wide and shared by every caller.
 */
public final class DeviceInfo {

    // decoded string table
    private static final String[] strings;
    /**
     * A missing entry makes initPushComponents return false. Each run of its push branch appends
     * the package-specific permission, so repeated calls add it again and the check simply
     * repeats.
     */
    private static final ArrayList<String> requiredPermissions = new ArrayList<String>();
    /**
     * A missing entry here is only logged as a warning by initPushComponents.
     */
    private static final ArrayList<String> optionalPermissions = new ArrayList<String>();
    /**
     * Also only warned about, with an extra suffix. The static initializer fills it, and its last
     * entry is strings[120], the permission that getWifiMacAddress and getInterfaceMacAddress
     * check before touching WifiManager.
     */
    private static final ArrayList<String> softPermissions = new ArrayList<String>();
    /**
     * isNotBlocked rejects any id equal to or starting with one of these values.
     */
    private static List<String> blockedPrefixes = new ArrayList<String>();
    /**
     * Set by getUniqueId to record which store supplied the id; holds 1 until the first lookup.
     */
    public static int sourceType = 1;
    /**
     * Stays null until registerPushReceiver creates it. A non-null value makes later
     * registerPushReceiver calls return true at once, and unregisterPushReceiver sets it back to
     * null after a successful unregister.
     */
    private static PushReceiver pushReceiver = null;
    /**
     * Wall-clock milliseconds of the last successful acquire, used only to log how long the lock
     * was held; releaseWakeLock resets it to 0.
     */
    private static long wakeLockStartTime = 0;

    static {
        // Indexes 0 to 178 are referenced throughout the class, so entries must keep their order:
        // inserting or removing one shifts every later index and changes every key, action, path
        // and permission that uses it.
        String[] encoded = new String[]{
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        // Decoded once at class load; after this the table is only read.
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }

        // These list entries go through decode directly, not through the table, so they have no
        // index.
        blockedPrefixes.add(decode(""));
        blockedPrefixes.add(decode(""));
        blockedPrefixes.add(decode(""));
        blockedPrefixes.add(decode(""));

        requiredPermissions.add(decode(""));
        requiredPermissions.add(decode(""));
        requiredPermissions.add(decode(""));

        optionalPermissions.add(decode(""));
        optionalPermissions.add(decode(""));

        softPermissions.add(decode(""));
        softPermissions.add(decode(""));
        softPermissions.add(decode(""));
        // Reuses a table entry, so changing entry 120 also changes this list and the MAC
        // permission checks.
        softPermissions.add(strings[120]);
    }

    /**
     * Reverses the XOR applied to the embedded strings.
     *
     * @param value Encoded string
     * @return Decoded, interned string
     */
    private static String decode(String value) {
        // Decoding is symmetric: XOR with the same key restores the char, so running decode on
        // decoded text yields the encoded form again.
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends only on the char position modulo 5, so it cycles through 2, 37, 53,
            // 62, 28. For example, position 7 gives 7 % 5 = 2, so key 53.
            switch (i % 5) {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 28;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        // Interning lets equal decoded values share one instance across the table and the
        // permission lists.
        return new String(chars).intern();
    }

    /**
     * Get or create id.
     *
     * @param context Context
     * @return id
     */
    private static String getOrCreateId(Context context) {
        // Lookup order is preferences, then the local id in SdkPreferences, then a new id. A value
        // found early is returned without being written anywhere else.
        Logger.d(strings[2], strings[123]);

        // first look in shared preferences
        SharedPreferences preferences = context.getSharedPreferences(strings[9], Context.MODE_PRIVATE);
        // This is the same preferences file and key that createPrefsId writes, so once a
        // preferences id exists, later calls return it here.
        String id = preferences.getString(strings[10], null);

        if (StringUtils.isEmpty(id)) {
            // then check storage
            if (isExternalStorageMounted()) {
                // This is the value createIdFile stores through SdkPreferences.setLocalId, both
                // when reading the file and when generating a new id.
                id = SdkPreferences.getLocalId(context);

                if (TextUtils.isEmpty(id)) {
                    // no saved id in storage
                    if (Build.VERSION.SDK_INT >= 23) {
                        // On API 23 and above, both storage permissions must be granted before a
                        // file is touched; otherwise the id lives only in preferences.
                        if (hasPermission(context, strings[41]) && hasPermission(context, strings[40])) {
                            id = createIdFile(context);
                        } else {
                            id = createPrefsId(context);
                        }
                    } else {
                        id = createIdFile(context);
                    }
                }
            } else {
                // With no mounted external storage, only the preferences id is used.
                id = createPrefsId(context);
            }
        }
        return id;
    }

    /**
     * Create id file
     *
     * @param context Context
     */
    private static String createIdFile(Context context) {
        String id;
        File jpushConfig = null;
        // id file under the storage directory
        String parent = getStorageDirectory();
        String filePath = null;
        if (parent != null) {
            // The suffix strings[67] differs from the strings[126] used by getIdFilePath, so this
            // file is separate from the one getUniqueId reads.
            filePath = parent + strings[67];
        }

        if (!StringUtils.isEmpty(filePath)) {
            jpushConfig = new File(filePath);
        }

        try {
            // An existing file wins: its first line becomes the id and is cached through
            // SdkPreferences.setLocalId. An empty file falls through to generating a new id.
            if (jpushConfig != null && jpushConfig.exists()) {
                ArrayList<String> lines = FileUtils.readLines(new FileInputStream(jpushConfig));
                if (lines.size() > 0) {
                    id = lines.get(0);
                    SdkPreferences.setLocalId(context, id);
                    Logger.i(strings[2], strings[66] + id);
                    return id;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A name-based UUID from the current time in milliseconds as decimal text, so two calls in
        // the same millisecond produce the same UUID.
        id = UUID.nameUUIDFromBytes((System.currentTimeMillis() + "").getBytes()).toString();
        id = StringUtils.encode(id);
        // The id is cached before the file is written, so a failed create or write still returns
        // the id and remembers it.
        SdkPreferences.setLocalId(context, id);

        try {
            if (jpushConfig != null) {
                // If the file already exists, createNewFile does not fail; the stream opened below
                // truncates and overwrites it.
                jpushConfig.createNewFile();
            } else {
                Logger.e(strings[2], strings[70]);
                return id;
            }
        } catch (IOException e) {
            Logger.i(strings[2], strings[68], e);
            return id;
        }

        FileOutputStream os = null;
        try {
            os = new FileOutputStream(jpushConfig);
            // Bytes use the platform default charset, and no newline is written, so the reading
            // side gets the id as the single first line.
            os.write(id.getBytes());
            os.flush();
            Logger.i(strings[2], strings[65]);
        } catch (IOException e) {
            Logger.i(strings[2], strings[69], e);
            return id;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return id;
    }

    /**
     * Get or create id in shared preferences
     *
     * @param context Context
     * @return id
     */
    private static String createPrefsId(Context context) {
        String id;
        SharedPreferences preferences = context.getSharedPreferences(strings[9], Context.MODE_PRIVATE);
        id = preferences.getString(strings[10], null);
        // A new random UUID is made only when the key is absent, so repeated calls return the same
        // value.
        if (id == null) {
            id = UUID.randomUUID().toString();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(strings[10], id);
            // commit writes synchronously, so the id is stored before it is returned.
            editor.commit();
        }
        return id;
    }

    /**
     * Register PushReceiver
     *
     * @param context Context
     */
    private static boolean registerPushReceiver(Context context) {
        Logger.i(strings[2], strings[114]);
        try {
            // Guard against registering a second instance; the first successful call's receiver
            // stays in use.
            if (pushReceiver != null) {
                Logger.dd(strings[2], strings[116]);
                return true;
            }
            pushReceiver = new PushReceiver();

            IntentFilter intentFilter = new IntentFilter(strings[110]);
            context.registerReceiver(pushReceiver, intentFilter);

            // Listens for strings[112] only while GlobalState.networkJobScheduled is false.
            // initPushComponents sets that flag from scheduleNetworkJob before calling this
            // method.
            if (!GlobalState.networkJobScheduled) {
                IntentFilter conditionalFilter = new IntentFilter(strings[112]);
                context.registerReceiver(pushReceiver, conditionalFilter);
            }

            IntentFilter dataFilter = new IntentFilter(strings[111]);
            // A filter with a data scheme only matches intents whose data uses that scheme, so
            // these two filters are kept apart from the plain action filter above.
            dataFilter.addDataScheme(strings[113]);

            IntentFilter secondDataFilter = new IntentFilter(strings[108]);
            secondDataFilter.addDataScheme(strings[113]);

            context.registerReceiver(pushReceiver, dataFilter);
            context.registerReceiver(pushReceiver, secondDataFilter);

            IntentFilter categoryFilter = new IntentFilter(strings[109]);
            // The category is this package's name, so the filter only matches broadcasts that
            // carry it, as sendBroadcastWithBundle adds. Priority 1000 orders this receiver early
            // for ordered broadcasts.
            categoryFilter.setPriority(1000);
            categoryFilter.addCategory(context.getPackageName());
            context.registerReceiver(pushReceiver, categoryFilter);

        } catch (Exception ex) {
            // Any registration failure returns false, and initPushComponents then fails as a
            // whole.
            Logger.ww(strings[2], strings[115] + ex.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Convert a byte to its unsigned value
     *
     * @param value Byte
     * @return Value between 0 and 255
     */
    public static int toUnsignedInt(byte value) {
        // Masks the sign extension: byte -1 (0xff) gives 255, and -128 gives 128.
        return value & 0xff;
    }

    /**
     * Get screen resolution
     *
     * @param context Context
     * @return Screen resolution
     */
    public static String getScreenResolution(Context context) {
        String screenResolution;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (displayMetrics != null) {
            screenResolution = displayMetrics.widthPixels + "" + displayMetrics.heightPixels;
        } else {
            // Table entry 0 is the fallback when no metrics are available.
            screenResolution = strings[0];
        }
        return screenResolution;
    }

    /**
     * Build device info format
     *
     * @param context  Context
     * @param defValue Value appended to the info
     * @return Device info string
     */
    public static String buildDeviceInfo(Context context, String defValue) {
        String device_info = "";
        String appName = defValue;
        boolean isSystem = true;


        String SDKVersion = "";
        String RELEASE = "";
        String property = "";
        String DEVICE = "";
        String MacAddress = "";

        RELEASE = Build.VERSION.RELEASE;
        // The first field is the release name followed by the SDK level, joined below.
        SDKVersion = Build.VERSION.SDK_INT + "";

        RELEASE = RELEASE + "" + SDKVersion;
        // The variable is reused to hold the model from here on, despite its name.
        SDKVersion = Build.MODEL;
        property = PropertyUtils.get(context, strings[30], strings[29]);
        DEVICE = Build.DEVICE;
        // Empty fields become a single space, so each of the separated fields keeps a value and
        // the field positions stay fixed.
        if (TextUtils.isEmpty(SDKVersion)) {
            SDKVersion = " ";
        }
        if (TextUtils.isEmpty(DEVICE)) {
            DEVICE = " ";
        }
        if (TextUtils.isEmpty(property)) {
            property = " ";
        }

        // The MAC comes from stored preferences, not from the hardware, with " " as the default.
        MacAddress = SdkPreferences.getMacAddress(" ");

        // Every field, including the last one, is followed by strings[27], so the type and
        // resolution appended below start a new field.
        device_info = RELEASE + strings[27] + SDKVersion + strings[27] + property + strings[27] + DEVICE + strings[27] + MacAddress + strings[27] + appName + strings[27];

        ApplicationInfo info = context.getApplicationInfo();
        String path = info.sourceDir;
        if (!StringUtils.isEmpty(path)) {

            Logger.d(strings[2], strings[32] + path);
            // An install path starting with strings[28] counts as a system app (type 1). Any other
            // path, or an empty one, gives 0; the strings[26] prefix only avoids the log line.
            if (path.startsWith(strings[28])) {
                isSystem = true;
            } else {
                if (path.startsWith(strings[26])) {

                } else {
                    Logger.i(strings[2], strings[31]);
                }

                isSystem = false;
            }

        } else {

            Logger.e(strings[2], strings[33]);
            isSystem = false;
        }
        int type = 0;
        if (isSystem) {
            type = 1;
        } else {
            type = 0;
        }

        String screenResolution = getScreenResolution(context);


        // The result has eight fields in order: release plus SDK level, model, property, device,
        // MAC, appName, type, resolution.
        device_info = device_info + type + strings[27] + screenResolution;
        return device_info;

    }

    /**
     * Digest a string to hex
     *
     * @param info Source string
     * @return Hex digest
     */
    public static String digestToHex(String info) {
        try {
            // The algorithm name comes from strings[23]; if it is unavailable, the catch below
            // returns "".
            MessageDigest sha = MessageDigest.getInstance(strings[23]);
            // Each char is cut to its low 8 bits, so non-Latin-1 text loses information: U+4E2D
            // becomes byte 0x2D. digestUtf8ToHex encodes with a charset instead.
            char[] c = info.toCharArray();
            byte[] bytes = new byte[c.length];
            for (int i = 0; i < c.length; i++)
                bytes[i] = (byte) (c[i]);
            byte[] mdbytes = sha.digest(bytes);
            StringBuffer hexstring = new StringBuffer();
            for (int i = 0; i < mdbytes.length; i++) {
                // Masking gives the unsigned value 0 to 255 for hex formatting.
                int val = mdbytes[i] & 0xff;
                if (val < 16)
                    hexstring.append("");
                hexstring.append(Integer.toHexString(val));
            }
            return hexstring.toString();
        } catch (Exception e) {
            Logger.d(strings[2], strings[25]);
        }
        // Callers treat "" as failure: getUniqueId, for example, falls back to the raw UUID.
        return "";
    }

    /**
     * Same digest and hex loop as digestToHex, but it hashes the given bytes as they are, with no
     * char conversion.
     */
    public static String digestBytesToHex(byte[] info) {
        try {
            MessageDigest sha = MessageDigest.getInstance(strings[23]);

            byte[] mdbytes = sha.digest(info);
            StringBuffer hexstring = new StringBuffer();
            for (int i = 0; i < mdbytes.length; i++) {
                int val = mdbytes[i] & 0xff;
                if (val < 16)
                    hexstring.append("");
                hexstring.append(Integer.toHexString(val));
            }
            return hexstring.toString();
        } catch (Exception e) {
            Logger.d(strings[2], strings[25]);
        }
        return "";
    }

    /**
     * Get broadcast receiver list
     *
     * @param context Context
     * @param filter  Intent filter
     * @param Perm    Permission
     * @return Receiver name list
     */
    private static List<String> queryReceivers(Context context, Intent filter, String Perm) {
        List<String> receivers = new ArrayList<String>();

        List<ResolveInfo> resolves = null;
        try {
            // Queried with flag 0, so only resolvable receivers are listed.
            resolves = context.getPackageManager().queryBroadcastReceivers(filter, 0);
            PackageManager pm = context.getPackageManager();

            for (ResolveInfo reInfo : resolves) {

                if (reInfo.activityInfo != null) {
                    // This holds the receiver's class name, not its package; broadcastToReceivers
                    // later pairs it with this app's package.
                    String pkgName = reInfo.activityInfo.name;
                    if (!TextUtils.isEmpty(pkgName)) {
                        boolean hasPerm = true;
                        // With a permission given, a receiver is kept only if its own package has
                        // been granted it. With no permission, every named receiver is kept.
                        if (!TextUtils.isEmpty(Perm)) {
                            int check = pm.checkPermission(Perm, reInfo.activityInfo.packageName);
                            if (check == PackageManager.PERMISSION_GRANTED) {
                                hasPerm = true;
                            } else {
                                hasPerm = false;
                            }
                        }


                        if (hasPerm) {
                            receivers.add(pkgName);
                        }
                    }

                }
            }
        } catch (Exception e) {
        }


        return receivers;
    }

    /**
     * Filter permissions
     *
     * @param context Context
     * @param perms   Permissions
     * @return Permission list
     */
    public static List<String> filterMissingPermissions(Context context, String[] perms) {
        List<String> unAllowPerms = new ArrayList<String>();

        // only the first four entries are checked
        for (int i = 0; i < 4; i++) {
            // An array shorter than four throws ArrayIndexOutOfBoundsException here, and it is not
            // caught. Null or empty entries count as missing because hasPermission returns false
            // for them.
            String perm = perms[i];
            if (!hasPermission(context, perm)) {
                unAllowPerms.add(perm);
            }
        }
        return unAllowPerms;
    }

    /**
     * Build json object from string
     *
     * @param key       Key in json object
     * @param value_str Value in json object
     * @return Json object
     */
    public static JSONObject buildJsonWithString(String key, String value_str) {
        JSONObject jo = null;
        // Null or empty input gives null rather than an empty object, so callers must check the
        // result.
        if (value_str == null || value_str.length() == 0) {
            return null;
        }
        jo = new JSONObject();
        try {
            // Layout shared with buildJsonWithArray: value under strings[122], the caller's key
            // under strings[94], and the report time from SdkPreferences under strings[121].
            jo.put(strings[122], value_str);
            jo.put(strings[94], key);
            jo.put(strings[121],
                    SdkPreferences.getReportTime());
        } catch (Exception e) {
            Logger.e(strings[2], e.getMessage());
            // A failed put also returns null, so null means either empty input or a build failure.
            return null;
        }

        return jo;
    }

    /**
     * Build json object from json array
     *
     * @param key       Key in json object
     * @param value_str Json array
     * @return Json object
     */
    public static JSONObject buildJsonWithArray(String key, JSONArray value_str) {
        JSONObject jo = null;
        // An empty array returns null, the same as a missing one.
        if (value_str == null || value_str.length() == 0) {
            return null;
        }
        jo = new JSONObject();
        try {
            jo.put(strings[122], value_str);
            jo.put(strings[94], key);
            jo.put(strings[121],
                    SdkPreferences.getReportTime());
        } catch (Exception e) {
            Logger.e(strings[2], e.getMessage());
            return null;
        }

        return jo;
    }

    /**
     * Release wakelock
     */
    public static void releaseWakeLock() {
        try {
            // The lock is shared through WakeLockHolder with acquireWakeLock, which stores each
            // new lock there.
            PowerManager.WakeLock wakeLock = WakeLockHolder.getInstance().getWakeLock();
            if (wakeLock != null) {
                if (wakeLock.isHeld()) {
                    try {
                        wakeLock.release();
                        // Logs the elapsed milliseconds since acquireWakeLock and clears the start
                        // time for the next cycle.
                        long during = System.currentTimeMillis() - wakeLockStartTime;
                        wakeLockStartTime = 0;
                        Logger.v(strings[2], strings[15] + during);

                    } catch (RuntimeException e) {
                        // A release that throws is logged at debug level and not retried.
                        Logger.d(strings[2], strings[14], e);
                    }
                } else {
                    Logger.v(strings[2], strings[13]);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Logger.d(strings[2], strings[16]);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(strings[2], strings[17]);
        }
    }

    /**
     * Show push notification
     *
     * @param context          Context
     * @param notificationText Message text of notification
     * @param msgId            Message id
     */
    public static void showNotification(Context context, String notificationText, int msgId) {
        // The notification is shown only when a signing certificate passes matchesKnownSignature;
        // otherwise the call only logs.
        if (matchesKnownSignature(context)) {
            // A manifest-declared PushReceiver gets an ongoing notification whose tap broadcasts
            // to it. Without one, the text goes to MessageRunnable on the main looper.
            if (hasReceiverClass(context, PushReceiver.class)) {

                Logger.d(strings[2], strings[100]);
                Intent intent = new Intent(context, PushReceiver.class);
                intent.setAction(strings[93]);
                intent.putExtra(strings[104], true);
                intent.putExtra(strings[98], notificationText);
                // Extra strings[94] is fixed at -1 for this intent.
                intent.putExtra(strings[94], -1);
                // Request code 0 with FLAG_UPDATE_CURRENT makes every call share one
                // PendingIntent, whose extras are replaced by the latest text.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(strings[97]);
                String appName = strings[95];
                int icon;

                try {
                    // Uses the app icon, falling back to a system drawable when the lookup fails.
                    icon = context.getPackageManager().getApplicationInfo(context.getApplicationContext().getPackageName(), 0).icon;
                } catch (Exception e) {
                    Logger.ii(strings[2], strings[99], e);
                    icon = android.R.drawable.ic_menu_share;
                }
                String text = strings[103];
                long when = System.currentTimeMillis();

                Notification notification = null;
                int version = Build.VERSION.SDK_INT;
                // Below API 11 the builder does not exist, so the content is set by reflecting on
                // method strings[96] of class strings[102], with parameters Context, CharSequence,
                // CharSequence, PendingIntent. A reflection failure is only printed, and the
                // notification is still posted.
                if (version < 11) { // below API 11
                    notification = new Notification(icon, notificationText, when);
                    notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
                    try {
                        @SuppressWarnings("rawtypes")
                        Class localClass = Class.forName(strings[102]);
                        @SuppressWarnings("unchecked")
                        Method localMethod = localClass.getDeclaredMethod(strings[96], new Class[]{
                                Context.class, CharSequence.class, CharSequence.class, PendingIntent.class});
                        localMethod.invoke(notification, new Object[]{context, appName, text, pendingIntent});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else { // API 11 and above
                    Notification.Builder builder = new Notification.Builder(context.getApplicationContext()).setContentTitle(appName).setContentText(text).setContentIntent(pendingIntent).setSmallIcon(icon).setTicker(notificationText).setWhen(when);
                    // getNotification is the older builder call that returns the built
                    // notification.
                    notification = builder.getNotification();
                    // Ongoing plus no-clear keeps the notification from being swiped or cleared by
                    // the user.
                    notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
                }
                if (notification != null) {
                    // The id is the text's hash, so posting the same text replaces the earlier
                    // notification, while different texts stack.
                    int id = notificationText.hashCode();

                    notificationManager.notify(id, notification);
                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable r = new MessageRunnable(context, notificationText);
                handler.post(r);
            }
        } else {
            Logger.v(strings[2], strings[101]);
        }
    }

    /**
     * Send broadcast with bundle
     *
     * @param context Context
     * @param action  Broadcast action
     * @param bundle  Bundle
     */
    public static void sendBroadcastWithBundle(Context context, String action, Bundle bundle) {

        if (bundle != null) {
            Intent broadcastIntent = new Intent(action);
            try {
                // Mutates the caller's bundle by adding the config value under strings[4].
                bundle.putString(strings[4], SdkState.getConfigValue());
                broadcastIntent.putExtras(bundle);
                // Adding this package as category lets the high-priority category filter in
                // registerPushReceiver match.
                broadcastIntent.addCategory(context.getPackageName());
                context.sendBroadcast(broadcastIntent);
            } catch (Throwable e) {
                Logger.ww(strings[2], strings[5] + e.getMessage() + strings[3] + action);
                // On any Throwable, falls back to explicit per-receiver broadcasts with no
                // permission; broadcastToReceivers only acts for action strings[132].
                broadcastToReceivers(context, broadcastIntent, null);
            }
        } else {
            // A null bundle sends nothing and only logs.
            Logger.ee(strings[2], strings[1]);
        }
    }

    /**
     * Send broadcast with extra
     *
     * @param context Context
     * @param action  Broadcast action
     * @param key     Extra key, skipped when null
     * @param data    Extra value
     */
    public static void sendBroadcastWithExtra(Context context, String action, String key, String data) {
        Bundle bundle = new Bundle();
        // A null key still sends a broadcast; its bundle then holds only the config value.
        if (key != null) {
            bundle.putString(key, data);
        }
        sendBroadcastWithBundle(context, action, bundle);
    }

    private static boolean scheduleJob(Context ctx, JobInfo info) {
        // JobScheduler needs API 21, so older devices always get false.
        if (Build.VERSION.SDK_INT >= 21) {
            if (ctx == null || info == null) {
                return false;
            }
            // The manifest check on PushJobService runs only while no network job is recorded as
            // scheduled. The service must exist and its declared permission must equal
            // strings[152].
            if (!GlobalState.networkJobScheduled) {
                try {
                    ComponentName componentName = new ComponentName(ctx.getPackageName(), PushJobService.class.getName());
                    ServiceInfo serviceInfo = ctx.getPackageManager().getServiceInfo(componentName, PackageManager.GET_META_DATA);
                    if (serviceInfo == null) {
                        Logger.v(strings[2], strings[44] + PushJobService.class.getName());
                        return false;
                    }
                    if (!strings[152].equals(serviceInfo.permission)) {
                        Logger.v(strings[2], PushJobService.class.getName() + strings[153]);
                        return false;
                    }
                } catch (Throwable e) {
                    Logger.v(strings[2], strings[44] + PushJobService.class.getName());
                    return false;
                }
            }

            try {
                JobScheduler jobScheduler = (JobScheduler) ctx.getSystemService(strings[156]);
                int result = jobScheduler.schedule(info);
                // JobScheduler.schedule returns RESULT_SUCCESS (1) or RESULT_FAILURE (0), so any
                // positive value means success. Scheduling the same job id again replaces the
                // earlier job.
                if (result > 0) {
                    return true;
                } else {
                    Logger.v(strings[2], strings[155] + info.getId() + strings[151] + result);
                }
            } catch (Exception e) {
                Logger.v(strings[2], strings[155] + info.getId() + strings[154] + e.getLocalizedMessage());
            }
        }
        return false;
    }

    /**
     * Check whether receiver class has been registered.
     *
     * @param ctx Context
     * @param key Receiver class
     * @return if it is registered, return true. else return false;
     */
    private static boolean hasReceiverClass(Context ctx, Class<?> key) {
        boolean result = false;
        try {
            PackageManager manager = ctx.getPackageManager();
            Intent intent = new Intent(ctx, key);
            // An explicit intent for the class resolves only if the receiver is in the manifest
            // and enabled, since flag 0 excludes disabled components.
            List<ResolveInfo> servicesList = manager.queryBroadcastReceivers(intent, 0);
            if (servicesList.isEmpty()) {
                result = false;
            } else {
                result = true;
            }
        } catch (Throwable e) {
            // Any failure reads as not registered.
            Logger.ww(strings[2], strings[174] + e.getMessage());
        }
        return result;
    }

    /**
     * Check whether receiver class has been registered.
     *
     * @param ctx    Context
     * @param key    class name
     * @param action Broadcast action
     * @return if it is registered, return true. else return false;
     */
    private static boolean hasReceiverForAction(Context ctx, String key, String action) {
        try {
            PackageManager manager = ctx.getPackageManager();
            Intent intent = new Intent(action);
            // Limited to this package, so receivers of other apps for the same action are ignored.
            intent.setPackage(ctx.getPackageName());
            List<ResolveInfo> servicesList = manager.queryBroadcastReceivers(intent, 0);
            for (ResolveInfo info : servicesList) {
                ActivityInfo activity = info.activityInfo;
                // Matches on the exact class name; entries without activityInfo are skipped.
                if (activity != null && activity.name.equals(key)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            Logger.ww(strings[2], strings[167] + e.getMessage());
        }
        return false;
    }

    /**
     * Check whether service has been registered.
     *
     * @param ctx Context
     * @param key Service class
     * @return if it is registered, return true. else return false;
     */
    private static boolean hasServiceClass(Context ctx, Class<?> key) {
        boolean result = false;
        try {
            PackageManager manager = ctx.getPackageManager();
            Intent intent = new Intent(ctx, key);
            // Same check as hasReceiverClass but for services: a non-empty resolve list means the
            // service is declared and enabled.
            List<ResolveInfo> servicesList = manager.queryIntentServices(intent, 0);
            if (servicesList.isEmpty()) {
                result = false;
            } else {
                result = true;
            }
        } catch (Throwable e) {
            Logger.ww(strings[2], strings[178] + e.getMessage());
        }
        return result;
    }

    /**
     * Check whether service has been registered.
     *
     * @param ctx       Context
     * @param action    Service action
     * @param checkType Unused flag
     * @return if it is registered, return true. else return false;
     */
    private static boolean hasServiceForAction(Context ctx, String action, boolean checkType) {
        boolean result = false;
        try {
            PackageManager manager = ctx.getPackageManager();
            Intent intent = new Intent(action);
            intent.setPackage(ctx.getPackageName());
            // True as soon as any service of this package handles the action; checkType does not
            // affect the query.
            List<ResolveInfo> servicesList = manager.queryIntentServices(intent, 0);
            if (servicesList.isEmpty()) {
                result = false;
            } else {
                result = true;
            }
        } catch (Throwable e) {
            Logger.ww(strings[2], strings[38] + e.getMessage());
        }
        return result;
    }

    /**
     * Compare two pairs of ids. The second pair is only compared when both of its values are present.
     *
     * @param currentSecureId the device's secure id now
     * @param savedSecureId the secure id saved at registration
     * @param currentMac the device's MAC address now
     * @param savedMac the MAC address saved at registration
     * @return Result of comparation. True, double check success.
     */
    private static boolean compareDeviceIds(String currentSecureId, String savedSecureId, String currentMac, String savedMac) {
        // If either MAC is empty, the result rests on the secure ids alone.
        if (StringUtils.isEmpty(currentMac) || StringUtils.isEmpty(savedMac)) {
            return currentSecureId.equals(savedSecureId);
        } else if (currentSecureId.equals(savedSecureId) && currentMac.equalsIgnoreCase(savedMac)) {
            Logger.i(strings[2], strings[105]);
            return true;
        } else {
            Logger.i(strings[2], strings[106]);
            return false;
        }
    }

    /**
     * Read the values of matching lines from a system file
     *
     * @return Joined values
     */
    public static String readFileValues() {
        String info = "";
        StringBuffer sb = new StringBuffer();
        // Reads file strings[8] line by line; only lines containing strings[7] contribute.
        String filePath = strings[8];
        File file = new File(filePath);
        if (file.exists()) {
            try {
                String str = "";
                BufferedReader br = new BufferedReader(new FileReader(new File(strings[8])));
                while ((str = br.readLine()) != null) {

                    if (str.contains(strings[7])) {
                        int pos = str.indexOf("");
                        if (pos >= 0 && pos < str.length() - 1) {
                            // Values from all matching lines are appended with no separator
                            // between them.
                            sb.append(str.substring(pos + 1).trim());
                        }
                    }
                }
                br.close();
            } catch (IOException e) {
            }
            // An IOException keeps whatever was appended before it; a missing file gives "".
            info = sb.toString();
        }

        return info;
    }

    /**
     * Digest the encoded bytes of a string to hex
     *
     * @param info Source string
     * @return Hex digest
     */
    public static String digestUtf8ToHex(String info) {
        try {
            MessageDigest sha = MessageDigest.getInstance(strings[23]);
            // Unlike digestToHex, the whole char range is kept by encoding with charset
            // strings[24]. An unsupported charset is caught and gives "".
            byte[] mdbytes = sha.digest(info.getBytes(strings[24]));

            StringBuffer hexstring = new StringBuffer();
            for (int i = 0; i < mdbytes.length; i++) {
                int val = mdbytes[i] & 0xff;
                if (val < 16)
                    hexstring.append("");
                hexstring.append(Integer.toHexString(val));
            }
            return hexstring.toString();
        } catch (Exception e) {
            Logger.d(strings[2], strings[25]);
        }
        return "";
    }

    private static void broadcastToReceivers(Context context, Intent intent, String perm) {
        String action = intent.getAction();
        // Only action strings[132] is re-sent; any other action is dropped silently.
        if (strings[132].equals(action)) {
            // The permission filter applies only when perm is non-empty; sendBroadcastWithBundle
            // passes null.
            List<String> receivers = queryReceivers(context, intent, perm);
            if (!receivers.isEmpty()) {
                for (String name : receivers) {
                    try {
                        // Each receiver gets its own clone, so setting the component does not
                        // alter the shared intent.
                        Intent sendIntent = (Intent) intent.clone();
                        // Each receiver name is paired with this app's package to form an explicit
                        // component.
                        sendIntent.setComponent(new ComponentName(context.getPackageName(),
                                name));

                        if (!TextUtils.isEmpty(perm)) {
                            // Passing the permission limits delivery to receivers that hold it.
                            context.sendBroadcast(sendIntent, perm);
                        } else {
                            context.sendBroadcast(sendIntent);
                        }
                    } catch (Exception e) {
                        // A failed send to one receiver is logged, and the loop moves on to the
                        // next.
                        Logger.ww(strings[2], strings[131] + e.getMessage() + strings[133] + action);
                    }
                }
            } else {
                Logger.ww(strings[2], strings[134] + action);
            }
        }
    }

    /**
     * Check network is connected
     *
     * @param context Context
     * @return Network is connected
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = true;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(strings[37]);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            // No active network counts as not connected; any exception also gives false.
            isConnected = network != null && network.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            isConnected = false;
        }
        return isConnected;
    }

    /**
     * Check the permission has been granted in AndroidManifest.
     *
     * @param context    Context
     * @param permission which permission need to check
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean result = false;
        try {
            // The exception is caught just below, so null or empty input gives false plus a
            // printed stack trace rather than a thrown error.
            if (context == null || TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException(strings[18]);
            }
            // Checks the grant state for this package; on API 23 and above this reflects runtime
            // grants too.
            int permRes = context.getPackageManager().checkPermission(permission, context.getPackageName());
            if (permRes == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @param versionName Version string of three numeric parts
     * @return Parts packed into one int
     */
    public static int parseVersionCode(String versionName) {
        // Needs at least three numeric parts after splitting on strings[34]; otherwise it throws.
        // A part above 255 spills into the next field's bits.
        String[] s = versionName.split(strings[34]);
        // Each part takes 8 bits, and the first shifts by 16. For example, parts 1, 2, 3 give
        // 65536 + 512 + 3 = 66051.
        return (Integer.parseInt(s[0]) << 16) + (Integer.parseInt(s[1]) << 8)
                + Integer.parseInt(s[2]);
    }

    /**
     * Get local ip address
     *
     * @return ip address
     */
    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in enumeration order; IPv6 addresses are
            // skipped. A null enumeration or any failure ends in "".
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.w(strings[2], strings[11]);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Get network type
     *
     * @param context Context
     * @return network type
     */
    public static String getNetworkType(Context context) {
        // strings[36] is the result when there is no active network, the type name is null, or an
        // error occurs.
        String net = strings[36];
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(strings[37]);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            if (network != null) {
                net = network.getTypeName();
                String ext = network.getSubtypeName();
                if (net != null) {
                    if (!StringUtils.isEmpty(ext)) {
                        // The subtype name is added only when non-empty, so Wi-Fi usually yields
                        // the bare type name.
                        net = net + "" + ext;
                    }
                } else {
                    net = strings[36];
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            net = strings[36];
        }
        return net;
    }

    /**
     * Get Mac address
     *
     * @param context Context
     * @return Mac address string
     */
    public static String getMacAddressOrDefault(Context context, String defVal) {
        // Source order: WifiManager (below API 23 only), then the named network interface, then
        // defVal.
        String macAddr = getWifiMacAddress(context);

        if (TextUtils.isEmpty(macAddr)) {
            macAddr = getInterfaceMacAddress(context);
        }

        if (TextUtils.isEmpty(macAddr)) {
            macAddr = defVal;
        }

        return macAddr;
    }

    public static String getDeviceHash(Context context) {
        String deviceHash = null;
        try {
            String macAddr = getMacAddressOrDefault(context, "");
            // No MAC gives null rather than a hash, which getDeviceIdOrFallback treats as
            // unusable.
            if (macAddr == null || macAddr.equals("")) {
                return null;
            }
            Logger.i(strings[2], new StringBuilder(strings[176]).append(macAddr).toString());
            // The same formula, lowercased MAC plus model, is what getInterfaceMacAddress compares
            // with the cached MAC hash.
            deviceHash = digestToHex(macAddr.toLowerCase() + Build.MODEL);
        } catch (Exception e) {
            Logger.i(strings[2], "", e);
        }

        return deviceHash;
    }

    /**
     * Get sim serial
     *
     * @param context Context
     * @return sim serial
     */
    public static String getSimSerialOrDefault(Context context, String defVal) {
        String simSerial = defVal;
        try {
            // Without permission strings[61], defVal is returned. A null from TelephonyManager
            // replaces defVal, so the result can be null.
            if (hasPermission(context, strings[61])) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(strings[60]);
                simSerial = tm.getSimSerialNumber();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simSerial;
    }

    private static boolean isExternalStorageMounted() {
        boolean value = false;
        String sdStatus = Environment.getExternalStorageState();
        // Mounted means the state equals strings[62]; every other state is treated as unavailable.
        if (sdStatus.equals(strings[62])) {
            value = true;
        } else {
            Logger.d(strings[2], strings[63]);
        }
        return value;
    }

    private static boolean isNotBlocked(String id) {
        boolean result = true;
        // Empty ids and ids shorter than 10 chars are rejected; for example, a 9-char id fails.
        if (StringUtils.isEmpty(id)) {
            result = false;
        } else if (id.length() < 10) {
            result = false;
        } else {
            for (int i = 0; i < blockedPrefixes.size(); i++) {
                // A blocked value rejects the id both as an exact match and as a prefix.
                if (id.equals(blockedPrefixes.get(i)) || id.startsWith(blockedPrefixes.get(i))) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Read an extra of a sticky broadcast when its state extra is 2 or 5.
     *
     * @param context Context
     * @return extra value, or -1
     */
    public static int getStickyStatus(Context context) {
        int status = -1;
        if (context != null) {
            IntentFilter filter = new IntentFilter(strings[145]);
            Intent stickyIntent = null;
            try {
                // A null receiver registers nothing and returns only the current sticky intent, or
                // null if none exists.
                stickyIntent = context.registerReceiver(null, filter);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (stickyIntent != null) {
                int state = stickyIntent.getIntExtra(strings[144], -1);
                // The value of extra strings[143] is read only when extra strings[144] is 2 or 5.
                // For example, a state of 3 leaves the result at -1.
                boolean matches = state == 2
                        || state == 5;
                if (matches) {
                    status = stickyIntent.getIntExtra(strings[143], -1);
                }
            }
        }
        return status;
    }

    /**
     * Get Storage path
     *
     * @return Storage path
     */
    private static String getStorageDirectory() {
        String dir = null;
        try {
            // External storage path plus suffix strings[83]; null when the path cannot be read.
            dir = Environment.getExternalStorageDirectory().getPath();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        if (!StringUtils.isEmpty(dir)) {
            dir += strings[83];
        }

        return dir;
    }

    /**
     * Get imei
     *
     * @param context Context
     * @return imei
     */
    public static String getImeiOrDefault(Context context, String defVal) {
        String imei = defVal;
        try {
            // Same pattern as getSimSerialOrDefault: defVal without the permission, and possibly
            // null from TelephonyManager.
            if (hasPermission(context, strings[61])) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(strings[60]);
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Save id to storage
     *
     * @param id Id to save
     */
    private static String saveIdToStorage(String id) {
        String parent = getStorageDirectory();
        if (!StringUtils.isEmpty(parent)) {

            File dir = new File(parent);

            if (!dir.exists()) {
                try {
                    // mkdir creates only the last directory level, so a missing parent leaves the
                    // directory absent and the file creation below fails.
                    dir.mkdir();
                } catch (Exception e) {
                    Logger.i(strings[2], strings[125], e);
                }
            }
            // Only checked for emptiness; the file below uses the same path, parent plus
            // strings[126].
            String idFile = getIdFilePath();
            if (!StringUtils.isEmpty(idFile)) {
                File jpushConfig = new File(parent + strings[126]);
                // The old file is deleted and recreated, so the stored content is replaced
                // entirely. An empty id, as resetRegistration passes, leaves an empty file.
                if (jpushConfig.exists()) {
                    try {
                        jpushConfig.delete();
                    } catch (SecurityException e) {
                        return null;
                    }
                }

                try {
                    jpushConfig.createNewFile();
                } catch (IOException e1) {
                    Logger.i(strings[2], strings[68], e1);
                    return null;
                }

                FileOutputStream os = null;
                try {
                    os = new FileOutputStream(jpushConfig);
                    os.write(id.getBytes());
                    os.flush();
                    Logger.i(strings[2], strings[130]);
                } catch (IOException e) {
                    Logger.i(strings[2], strings[127], e);
                    return null;
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            //ignore
                        }
                    }
                }
                // The id is returned only after a successful write; every failure returns null,
                // which persistId reports as not saved.
                return id;
            } else {
                Logger.ee(strings[2], strings[128]);
                return null;
            }
        } else {
            Logger.e(strings[2], strings[129]);
            return null;
        }
    }

    /**
     * Classify an id by pattern
     *
     * @param id Id
     * @return 1 or 2 for the matching pattern, otherwise 0
     */
    private static int classifyId(String id) {
        int type = 0;
        if (!StringUtils.isEmpty(id)) {
            // Patterns are tried in order, so a match on strings[136] gives 0 even if a later
            // pattern would also match.
            if (Pattern.matches(strings[136], id)) {
                Logger.i(strings[2], strings[139]);
            }
            else if (Pattern.matches(strings[138], id)) {
                type = 1;
                Logger.i(strings[2], strings[140]);
            }
            else if (Pattern.matches(strings[137], id)) {
                type = 2;
                Logger.i(strings[2], strings[135]);
            }
        } else {
            Logger.w(strings[2], strings[141]);
        }

        return type;
    }

    /**
     * Get id file path
     *
     * @return Id file path, or null without a storage directory
     */
    private static String getIdFilePath() {
        String parent = getStorageDirectory();
        if (parent != null) {
            // Same path that saveIdToStorage writes and readIdFromFile reads.
            return parent + strings[126];
        } else {
            return null;
        }
    }

    public static String getCachedOrNewId(Context context) {
        String uniqueId = SdkPreferences.getDeviceId(context);

        // The cached id is kept only if it passes isNotBlocked. Otherwise a new one is derived and
        // stored, even when the fallback is " ".
        if (StringUtils.isEmpty(uniqueId) || !isNotBlocked(uniqueId)) {
            uniqueId = getDeviceIdOrFallback(context);
            SdkPreferences.setDeviceId(context, uniqueId);
        }

        return uniqueId;
    }

    /**
     * Get sim IMSI
     *
     * @param context Context
     * @return imsi
     */
    public static String getImsiOrDefault(Context context, String defVal) {
        String imsi = defVal;
        try {
            // Same permission and defaulting rules as getImeiOrDefault, reading the subscriber id
            // instead.
            if (hasPermission(context, strings[61])) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(strings[60]);
                imsi = tm.getSubscriberId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsi;
    }

    /**
     * Read ID from file
     *
     * @return id
     */
    private static String readIdFromFile() {
        String id = null;
        String path = getIdFilePath();
        if (!StringUtils.isEmpty(path)) {
            File jpushConfig = new File(path);
            if (jpushConfig.exists()) {
                try {
                    // Only the first line is used; a read failure leaves the result null.
                    ArrayList<String> lines = FileUtils.readLines(new FileInputStream(jpushConfig));
                    if (lines.size() > 0) {
                        id = lines.get(0);
                        Logger.i(strings[2], strings[142] + id);
                    }
                } catch (Exception e) {
                }
            }

        } else {
            Logger.ee(strings[2], strings[128]);
        }
        return id;
    }

    /**
     * Get an id from the secure settings.
     *
     * @param context Context
     * @return Id, or an empty string on failure
     */
    public static String getSecureId(Context context) {
        String secureId = "";
        try {
            // Settings.Secure.getString returns null when the key is absent, so callers may get
            // null as well as "".
            secureId = Settings.Secure.getString(context.getContentResolver(), strings[124]);
        } catch (SecurityException e) {
        } catch (Exception e) {
        }

        return secureId;
    }

    public static void saveIds(Context context, String id) {
        // An empty id is ignored. Otherwise the id goes to settings, the storage file and memory,
        // while sourceType is left as it was.
        if (!StringUtils.isEmpty(id)) {
            writeIdToSettings(context, id);
            persistId(context, id);
            SdkState.setUniqueId(id);
        }
    }

    public static String getUniqueId(Context context) {
        String uniqueId = null;

        // Get unique id from memory
        uniqueId = SdkState.getUniqueId();
        // check unique id
        if (!StringUtils.isEmpty(uniqueId)) {
            // Memory hit: no store is rewritten. sourceType records each source as its IdSource
            // constant minus one.
            sourceType = IdSource.MEMORY - 1;
            return uniqueId;
        }

        // get from settings
        uniqueId = readIdFromSettings(context, uniqueId);
        // check unique id
        if (!StringUtils.isEmpty(uniqueId)) {
            sourceType = IdSource.SETTINGS - 1;
            // An id found in settings is copied to the file and to memory, but settings are not
            // rewritten.
            persistId(context, uniqueId);
            SdkState.setUniqueId(uniqueId);
            return uniqueId;
        }

        // get from file
        uniqueId = null;
        if (isExternalStorageMounted()) {
            // Reading the file needs strings[41]; on API 23 and above, strings[40] is also
            // required.
            if (hasPermission(context, strings[41])) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (hasPermission(context, strings[41]) && hasPermission(context, strings[40])) {
                        uniqueId = readIdFromFile();
                    }
                } else {
                    uniqueId = readIdFromFile();
                }
            }
        } else {
            Logger.e(strings[2], strings[39]);
        }
        // check unique id
        if (!StringUtils.isEmpty(uniqueId)) {
            sourceType = IdSource.FILE - 1;
            // save unique id
            writeIdToSettings(context, uniqueId);
            SdkState.setUniqueId(uniqueId);
            return uniqueId;
        }

        // generate unique id
        String imei = "";
        // The IMEI is read only below API 23; on newer devices it stays "".
        if (Build.VERSION.SDK_INT >= 23) {
        } else {
            imei = getImeiOrDefault(context, uniqueId);
        }
        String secureId = getSecureId(context);
        String macAddr = getMacAddressOrDefault(context, "");
        // A random UUID is mixed in, so two devices with the same IMEI, secure id and MAC still
        // get different ids.
        String id = UUID.randomUUID().toString();
        uniqueId = digestToHex(imei + secureId + macAddr + id);
        // If the digest fails it returns "", so the bare UUID becomes the id.
        if (StringUtils.isEmpty(uniqueId)) {
            uniqueId = id;
        }
        SdkState.setUniqueId(uniqueId);
        sourceType = IdSource.GENERATED - 1;
        // save unique id
        writeIdToSettings(context, uniqueId);
        persistId(context, uniqueId);
        return uniqueId;
    }

    private static boolean hasPermissionDefined(Context context, String permission) {
        // Unlike hasPermission, invalid input throws out of this method to the caller.
        if (context == null || TextUtils.isEmpty(permission)) {
            throw new IllegalArgumentException(strings[18]);
        }
        try {
            PackageManager pm = context.getPackageManager();
            // getPermissionInfo throws when no installed package defines the permission, which
            // gives false here.
            pm.getPermissionInfo(permission, PackageManager.GET_META_DATA);
            return true;

        } catch (Throwable e) {
            Logger.ww(strings[2], strings[19] + e.getMessage());
        }
        return false;
    }

    /**
     * Schedule alarm
     *
     * @param context Context
     */
    public static void scheduleAlarm(Context context) {
        Logger.d(strings[2], strings[148]);
        // The stored interval is in seconds; for example, 300 becomes 300000 ms, and the first
        // alarm fires one interval from now.
        long interval = SdkPreferences.getAlarmInterval() * 1000;
        long firstTime = System.currentTimeMillis() + interval;
        Logger.i(strings[2], strings[146] + interval + strings[149]);
        Intent i = new Intent(context, AlarmReceiver.class);
        // Request code 0 and flags 0 match cancelAlarm exactly, so the PendingIntents compare
        // equal and cancel removes this alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(strings[147]);
        try {
            // Below API 19 the alarm repeats by itself. From API 19, setWindow with a zero-length
            // window fires once at firstTime, so it must be scheduled again to repeat.
            if (Build.VERSION.SDK_INT < 19) {
                am.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstTime, interval, pi);
            } else {
                am.setWindow(AlarmManager.RTC_WAKEUP, firstTime, 0, pi);
            }
        } catch (Exception e) {
            Logger.ww(strings[2], strings[150] + e.getMessage());
        }
    }

    private static boolean isReceiverRegistered(Context context, String pkgName) {
        boolean isReg = false;
        try {
            PackageManager pm = context.getPackageManager();
            ComponentName compName = new ComponentName(context.getPackageName(), pkgName);

            // Succeeds only if the receiver is declared in this package's manifest;
            // NameNotFoundException gives false.
            pm.getReceiverInfo(compName, PackageManager.GET_META_DATA);
            isReg = true;

        } catch (Throwable e) {
            Logger.ww(strings[2], strings[92] + e.getMessage());
        }
        return isReg;
    }

    private static String persistId(Context context, String uniqueId) {
        // saved id to file
        if (isExternalStorageMounted()) {
            String uniqueId_tmp = null;
            // Same permission rules as the file read in getUniqueId. Returns the saved id, or null
            // when storage is missing, permissions are absent or the write fails.
            if (hasPermission(context, strings[41])) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (hasPermission(context, strings[41]) && hasPermission(context, strings[40])) {
                        uniqueId_tmp = saveIdToStorage(uniqueId);
                    }
                } else {
                    uniqueId_tmp = saveIdToStorage(uniqueId);
                }

            }
            if (!StringUtils.isEmpty(uniqueId_tmp)) {
                return uniqueId_tmp;
            }
        }
        return null;
    }

    public static boolean scheduleNetworkJob(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            // API 24 and above only, with job id 123 and any network. The job is not persisted
            // across reboots.
            return scheduleJob(context, new JobInfo.Builder(123, new ComponentName(context, PushJobService.class)).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
        }
        return false;
    }

    private static String readIdFromSettings(Context context, String uniqueId) {
        // Without permission strings[22], the passed value comes back unchanged; with it, an
        // absent key gives null.
        if (hasPermission(context, strings[22])) {
            try {
                uniqueId = Settings.System.getString(context.getContentResolver(), strings[21]);
            } catch (Exception e) {
                Logger.e(strings[2], strings[20]);
            }
        }
        return uniqueId;
    }

    public static boolean scheduleSyncJob(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            if (hasPermission(context, strings[35])) {
                // Job id 124 needs an unmetered network and is persisted, so it survives reboots;
                // scheduling it depends on permission strings[35].
                return scheduleJob(context, new JobInfo.Builder(124, new ComponentName(context, PushJobService.class)).setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED).setPersisted(true).build());
            }
        }
        return false;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo result = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(strings[37]);
        if (cm != null) {
            // Null both when the service is missing and when no network is active.
            result = cm.getActiveNetworkInfo();
        } else {
            Logger.w(strings[2], strings[175]);
        }
        return result;
    }

    private static String writeIdToSettings(Context context, String uniqueId) {

        // write id to settings
        if (hasPermission(context, strings[22])) {
            try {
                // Returns the id only when putString reports success. A thrown error, or false
                // from putString, gives null.
                boolean res = Settings.System.putString(context.getContentResolver(), strings[21], uniqueId);
                if (res) {
                    return uniqueId;
                }
            } catch (Exception e) {
                Logger.e(strings[2], strings[64]);
            }
        }
        return null;
    }

    public static void cancelAlarm(Context context) {
        Intent i = new Intent(context, AlarmReceiver.class);
        // Must match the intent, request code and flags of scheduleAlarm so that the cancel finds
        // the same PendingIntent.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);

        AlarmManager am = null;
        try {
            am = (AlarmManager) context.getSystemService(strings[147]);
            am.cancel(pi);
        } catch (Exception e) {
            Logger.w(strings[2], strings[177]);
        }
    }

    /**
     * Check if a service's process name contains the package name
     *
     * @param context Context
     * @param className Service class name
     * @return If the process name matches, return true, else return false
     */
    private static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;

        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName =
                new ComponentName(context.getPackageName(),
                        className);

        try {
            ServiceInfo serviceInfo =
                    packageManager.getServiceInfo(componentName,
                            PackageManager.GET_META_DATA);

            // Does not check whether the service is running. It reads the declared process name
            // and tests whether it contains this package name: "com.app" and "com.app:push" both
            // pass for package "com.app".
            Logger.v(strings[2], strings[84] + serviceInfo.processName);
            String processName = serviceInfo.processName;
            if (processName.contains(context.getPackageName() + "")) {
                isRunning = true;
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NullPointerException e) {
            Logger.v(strings[2], strings[85] + className);
        }

        return isRunning;
    }

    /**
     * Acquire wakelock
     *
     * @param context Context
     */
    public static void acquireWakeLock(Context context) {
        // release any held wake lock first
        releaseWakeLock();
        try {
            PowerManager pm = (PowerManager) context.getSystemService(strings[89]);
            // A new lock is created on each call and replaces the one in WakeLockHolder after
            // releaseWakeLock has freed the old one.
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, GlobalState.tagPrefix + strings[91]);
            // Without reference counting, one release frees the lock however many times it was
            // acquired.
            wakeLock.setReferenceCounted(false);
            WakeLockHolder.getInstance().setWakeLock(wakeLock);

            if (WakeLockHolder.getInstance().getWakeLock().isHeld()) {
                Logger.v(strings[2], strings[87]);
            } else {
                WakeLockHolder.getInstance().getWakeLock().acquire();
                // Read by releaseWakeLock to log the hold duration.
                wakeLockStartTime = System.currentTimeMillis();
                Logger.v(strings[2], strings[88]);
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
            Logger.d(strings[2], strings[86]);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(strings[2], strings[90]);
        }
    }

    /**
     * Read a value from the application metadata unless one is already held in memory.
     *
     * @param context Context
     * @return Value
     */
    public static String getMetadataValue(Context context) {
        // An in-memory value wins; otherwise meta-data key strings[107] is read, and the result is
        // not stored back in SdkState.
        String value = SdkState.getConfigValue();

        if (StringUtils.isEmpty(value)) {
            PackageManager pm = context.getPackageManager();
            try {
                ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (app != null && app.metaData != null) {
                    value = app.metaData.getString(strings[107]);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return value;
    }

    /**
     * Check Registration
     *
     * @param context Context
     */
    public static void checkRegistrationState(Context context) {
        boolean nCheckRes = false;

        DeviceIds stateInfo = SdkPreferences.getDeviceIds();
        // Nothing is checked or reset when no ids were saved at registration.
        if (!stateInfo.isEmpty()) {
            String imei = stateInfo.getImei();
            String secure_id = stateInfo.getSecureId();
            String macAddr = stateInfo.getMacAddress();

            String currentImei = getImeiOrDefault(context, "");

            String currentSecureId = getSecureId(context);
            // An empty current secure id or MAC becomes " ", so the comparisons below work on
            // non-null values.
            if (StringUtils.isEmpty(currentSecureId)) {
                currentSecureId = " ";
            }
            String currentMacAddr = getMacAddressOrDefault(context, "");
            if (StringUtils.isEmpty(currentMacAddr)) {
                currentMacAddr = " ";
            }
            // Both saved and current IMEIs are sorted into 0, 1 or 2 by classifyId.
            int type_old = classifyId(imei);
            int type_new = classifyId(currentImei);
            if (0 != type_old && 0 != type_new) {
                // Types 1 and 2 in either order count as the same device without comparing any
                // other id. For example, saved type 1 with current type 2 keeps the registration.
                if (1 == type_old && 2 == type_new) {
                    nCheckRes = true;
                } else if (2 == type_old && 1 == type_new) {
                    nCheckRes = true;
                } else if (type_old == type_new) {
                    if (currentImei.equals(imei)) {
                        // Same type and same IMEI still require equal secure ids; a differing
                        // secure id leaves the result false and triggers a reset.
                        if (currentImei.equals(imei) && currentSecureId.equals(secure_id)) {
                            Logger.i(DeviceInfo.strings[2], DeviceInfo.strings[165]);
                            nCheckRes = true;
                        } else {
                            Logger.i(DeviceInfo.strings[2], DeviceInfo.strings[164]);
                        }
                    } else {
                        nCheckRes = compareDeviceIds(currentSecureId, secure_id, currentMacAddr, macAddr);
                    }
                }
            } else {
                // If either IMEI is unclassified (type 0), the decision falls to the secure id and
                // MAC comparison.
                nCheckRes = compareDeviceIds(currentSecureId, secure_id, currentMacAddr, macAddr);
            }
            if (!nCheckRes) {
                // Any mismatch wipes the stored unique id and resets the service coordinator.
                resetRegistration(context);
            }
        } else {
            Logger.i(DeviceInfo.strings[2], DeviceInfo.strings[166]);
        }

    }

    /**
     * Reset Registration
     *
     * @param context Context
     */
    public static void resetRegistration(Context context) {
        Logger.d(strings[2], strings[12]);
        // Memory is cleared first, then settings and the file are overwritten with "", so later
        // lookups in getUniqueId do not find the old id.
        SdkState.clearUniqueId();

        // write id to settings
        writeIdToSettings(context, "");

        // saved id to file
        persistId(context, "");

        ServiceCoordinator.getInstance().reset(context);
    }


    /**
     * Check system properties against fixed values
     *
     * @param context Context
     * @return False when all checks match, else true
     */
    public static boolean checkDeviceAllowed(Context context) {
        // The one-argument PropertyUtils.get is used here, unlike the default-value form in
        // buildDeviceInfo.
        String firstValue = PropertyUtils.get(context, strings[80]);
        Logger.d(strings[2], strings[76] + firstValue);

        String secondValue = PropertyUtils.get(context, strings[77]);

        // All three conditions must hold: the first property equals strings[78], the second is
        // non-empty, and the third starts with strings[82]. Any other combination returns true.
        if (!TextUtils.isEmpty(firstValue)
                && strings[78].equals(firstValue)
                && !TextUtils.isEmpty(secondValue)) {
            String thirdValue = PropertyUtils.get(context, strings[79]);
            if (!TextUtils.isEmpty(thirdValue)
                    && thirdValue.startsWith(strings[82])) {
                Logger.w(strings[2], strings[81]);
                return false;
            }
        }

        return true;
    }

    public static double getScreenSize(Context context) {

        int width;
        int height;
        Point point = new Point();

        // For an Activity, physical display size is used: getWidth and getHeight below API 13,
        // getSize for API 13 to 16, and getRealSize from API 17, which includes system
        // decorations.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Display display = activity.getWindowManager().getDefaultDisplay();

            if (Build.VERSION.SDK_INT < 17) {
                if (Build.VERSION.SDK_INT < 13) {
                    width = display.getWidth();
                    height = display.getHeight();
                    point.x = width;
                    point.y = height;
                } else {
                    display.getSize(point);
                }
            } else {
                display.getRealSize(point);
            }

            Logger.d(strings[2], strings[162] + point.x + strings[161] + point.y);
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        Logger.d(strings[2], strings[160] + displayMetrics.xdpi + strings[159] + displayMetrics.ydpi);

        // For a non-Activity context, the metrics' pixel size is used instead, which can exclude
        // system bars.
        if (!(context instanceof Activity)) {

            Logger.d(strings[2], strings[158]  + displayMetrics.widthPixels + strings[157] + displayMetrics.heightPixels);

            width = displayMetrics.widthPixels;
            height = displayMetrics.heightPixels;
        } else {
            width = point.x;
            height = point.y;
        }
        // 屏幕宽度
        double screenWidth = width / displayMetrics.xdpi;
        // 屏幕高度
        double screenHeight = height / displayMetrics.ydpi;
        // Diagonal in inches: pixels divided by dpi on each axis, then Pythagoras. For example,
        // 1080 x 1920 at 480 dpi gives 2.25 and 4.0, so sqrt(5.0625 + 16) is about 4.59.
        double screenSize = Math.sqrt(Math.pow(screenWidth, 2)
                + Math.pow(screenHeight, 2));
        Logger.d(strings[2], strings[163] + screenSize);
        return screenSize;
    }


    public static boolean isPushServiceAvailable(Context context) {
        // Only checks that PushService is declared and enabled, not that it is running.
        if (DeviceInfo.hasServiceClass(context, PushService.class)) {
            return true;
        }
        return false;
    }

    /**
     * Init push's components
     *
     * @param context Context
     * @return True when all required components and permissions are present
     */
    public static boolean initPushComponents(Context context) {
        Logger.dd(strings[2], strings[53]);

        // Component checks run only in push or message mode; the permission loops below run in
        // every mode.
        if (NetState.getInstance().isPushOrMessage()) {
            if (!DeviceInfo.hasServiceClass(context, PushService.class)) {
                Logger.ee(strings[2], strings[44] + PushService.class.getCanonicalName());
                return false;
            }

            String pkgName = PushService.class.getCanonicalName();
            // The result is recorded in GlobalState.pushServiceInAppProcess for use elsewhere.
            if (DeviceInfo.isServiceRunning(context, pkgName)) {
                Logger.v(strings[2], strings[50]);
                GlobalState.pushServiceInAppProcess = true;
            } else {
                Logger.v(strings[2], strings[47]);
                GlobalState.pushServiceInAppProcess = false;
            }

            // Must run before registerPushReceiver and before the PushJobService manifest check in
            // later scheduleJob calls, because both read GlobalState.networkJobScheduled.
            if (!DeviceInfo.scheduleNetworkJob(context)) {
                Logger.v(strings[2], strings[51]);
                GlobalState.networkJobScheduled = false;
            } else {
                Logger.v(strings[2], strings[59]);
                GlobalState.networkJobScheduled = true;
            }


            String action = strings[52];
            // A missing service for action strings[52] in this package stops initialization.
            if (!DeviceInfo.hasServiceForAction(context, action, false)) {
                Logger.ee(strings[2], strings[48]);
                return false;
            }

            if (!SdkState.isComponentCheckSkipped()) {
                // Runs before the receiver lookups below; a disabled receiver would not resolve
                // with flag 0.
                ComponentSwitch.setEnabled(context, true);

                if (!DeviceInfo.hasReceiverClass(context, AlarmReceiver.class)) {
                    Logger.ee(strings[2], strings[56] + AlarmReceiver.class.getCanonicalName());
                    return false;
                }

                // A PushReceiver missing from the manifest is registered at runtime instead; only
                // a failed runtime registration aborts.
                if (!DeviceInfo.hasReceiverClass(context, PushReceiver.class)) {
                    Logger.ee(strings[2], strings[56] + PushReceiver.class.getCanonicalName());

                    if (!registerPushReceiver(context)) {
                        return false;
                    }
                }

                action = strings[43];
                // A receiver matching action strings[43] only produces a warning.
                if (DeviceInfo.hasReceiverForAction(context, PushReceiver.class.getCanonicalName(), action)) {
                    Logger.ww(strings[2], strings[46]);
                }

            }

            // The permission name is this package's name plus suffix strings[55], and some
            // installed package must define it.
            String perm_name = context.getPackageName() + strings[55];
            if (!DeviceInfo.hasPermissionDefined(context, perm_name)) {
                Logger.ee(strings[2], strings[42] + perm_name);
                return false;
            }

            // Joins the required list, so the loop below also checks that it has been granted.
            DeviceInfo.requiredPermissions.add(perm_name);
        }

        // Stops at the first missing required permission and returns false.
        for (String RequiredPermission : requiredPermissions) {
            if (!DeviceInfo.hasPermission(context.getApplicationContext(), RequiredPermission)) {
                Logger.ee(strings[2], strings[58] + RequiredPermission);
                return false;
            }
        }

        // Below API 23, two further permissions are also required.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            if (!DeviceInfo.hasPermission(context.getApplicationContext(), strings[41])) {
                Logger.ee(strings[2], strings[57]);
                return false;
            }
            if (!DeviceInfo.hasPermission(context.getApplicationContext(), strings[22])) {
                Logger.ee(strings[2], strings[45]);
                return false;
            }
        }

        for (String optionalPermission : optionalPermissions) {
            if (!DeviceInfo.hasPermission(context.getApplicationContext(), optionalPermission)) {
                Logger.w(strings[2], strings[54] + optionalPermission);
            }
        }

        for (String softPermission : softPermissions) {
            if (!DeviceInfo.hasPermission(context.getApplicationContext(), softPermission)) {
                Logger.w(strings[2], strings[54] + softPermission + strings[49]);
            }
        }

        return true;
    }

    /**
     * Unregister PushReceiver
     *
     * @param context Context
     */
    public static void unregisterPushReceiver(Context context) {
        // Only unregisters when PushReceiver is not declared in the manifest. A failed unregister
        // keeps the field set.
        if (pushReceiver != null && !isReceiverRegistered(context, PushReceiver.class.getCanonicalName())) {
            try {
                context.unregisterReceiver(pushReceiver);
                pushReceiver = null;
            } catch (Exception e) {
                Logger.e(strings[2], e.getMessage());
            }
        }
    }

    /**
     * Get wifi mac address
     *
     * @param context Context
     * @return mac address
     */
    private static String getWifiMacAddress(Context context) {
        String macAddr = "";
        // On API 23 and above, the WifiManager MAC is never read and "" is returned.
        if (Build.VERSION.SDK_INT < 23) {
            if (hasPermission(context, strings[120])) {
                try {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(strings[117]);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    macAddr = wifiInfo.getMacAddress();
                    Logger.d(strings[2], strings[118] + macAddr);
                } catch (Exception e) {
                    Logger.d(strings[2], strings[119], e);
                }
            }
        }
        return macAddr;
    }

    private static String getInterfaceMacAddress(Context context) {
        String interfaceMac = "";
        boolean wifiEnable = false;
        // Without permission strings[120], Wi-Fi counts as disabled, which triggers the hash check
        // below.
        if (hasPermission(context, strings[120])) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(strings[117]);
            wifiEnable = wifiManager.isWifiEnabled();
        }

        try {
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                 interfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = interfaces.nextElement();
                // Only the interface whose name equals strings[173], ignoring case, is read;
                // interfaces without a hardware address are skipped.
                if (strings[173].equalsIgnoreCase(networkInterface.getName())) {
                    byte[] data = networkInterface.getHardwareAddress();
                    if (data == null || data.length == 0) continue;

                    StringBuilder sb = new StringBuilder();
                    for (byte b : data) {
                        // Each byte is formatted with strings[169], and then the final char is
                        // dropped, which removes the trailing separator.
                        sb.append(String.format(strings[169], b));
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    interfaceMac = sb.toString();
                    Logger.d(strings[2], strings[171] + interfaceMac);
                    break;
                }
            }
        } catch (Exception e) {
            Logger.d(strings[2], strings[170], e);
        }

        // With Wi-Fi off or unknown, the interface MAC is kept only if its digest (lowercased MAC
        // plus model) equals the hash cached in SdkPreferences; otherwise "" is returned.
        if (!wifiEnable) {
            String cachedMac = SdkPreferences.getMacHash();
            if (TextUtils.isEmpty(cachedMac) || TextUtils.isEmpty(interfaceMac)
                    || !cachedMac.equals(digestToHex(interfaceMac.toLowerCase() + Build.MODEL))) {
                Logger.d(strings[2], strings[172] + interfaceMac);
                interfaceMac = "";
            } else {
                Logger.d(strings[2], strings[168] + interfaceMac);
            }
        }

        return interfaceMac;
    }

    private static boolean matchesKnownSignature(Context context) {
        boolean verified = false;
        X500Principal expectedPrincipal;
        String[] specialParts;
        try {
            // The expected subject is built from strings[74], and certificates are parsed with
            // factory type strings[75].
            expectedPrincipal = new X500Principal(strings[74]);
            specialParts = new String[]{strings[73], strings[71], strings[72]};
            Signature[] signatures = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            CertificateFactory certFactory = CertificateFactory.getInstance(strings[75]);
            // Each signing certificate is tested in turn, and the first match ends the loop with
            // true.
            for (int i = 0; i < signatures.length; i++) {
                ByteArrayInputStream stream = new ByteArrayInputStream(signatures[i].toByteArray());
                X509Certificate cert = (X509Certificate) certFactory.generateCertificate(stream);
                // An exact subject principal match is the first test.
                verified = cert.getSubjectX500Principal().equals(expectedPrincipal);
                if (verified) break;

                boolean special = false;
                String subjectName = null;

                try {
                    subjectName = cert.getSubjectX500Principal().getName();
                } catch (Exception e) {
                }

                // Otherwise the subject name must contain all three parts; a missing name, or any
                // missing part, leaves this certificate unverified.
                if (subjectName == null || !subjectName.contains(specialParts[0]) || !subjectName.contains(specialParts[1]) || !subjectName.contains(specialParts[2])) {

                } else {
                    special = true;
                }

                if (special) {
                    verified = true;
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Throwable t) {
        }
        return verified;
    }

    /**
     * @param context Context
     * @return device id, falling back to the secure id, the device hash and a stored id
     */
    private static String getDeviceIdOrFallback(Context context) {
        String deviceId = null;
        try {
            deviceId = getImeiOrDefault(context, "");
            boolean allowDeviceHash = false;

            // The IMEI is used as it is if it passes isNotBlocked; otherwise the secure id is
            // tried next.
            if (!isNotBlocked(deviceId)) {
                deviceId = getSecureId(context);
                // The device hash is tried only when the secure id is empty, blocked, or equal to
                // strings[6] after lowercasing in the default locale. A valid secure id is
                // returned directly.
                if (StringUtils.isEmpty(deviceId) || !isNotBlocked(deviceId) || strings[6].equals(deviceId.toLowerCase(Locale.getDefault()))) {
                    allowDeviceHash = true;
                }
            }

            if (allowDeviceHash) {
                deviceId = getDeviceHash(context);
                boolean result = true;
                // A missing or blocked hash falls back to getOrCreateId, and a null from there
                // becomes " ".
                if (StringUtils.isEmpty(deviceId) || !isNotBlocked(deviceId)) {
                    result = false;
                }
                if (!result) {
                    deviceId = getOrCreateId(context);
                    boolean fallback = true;
                    if (deviceId != null) {
                        fallback = false;
                    }

                    if (fallback) {
                        deviceId = " ";
                    }
                }
            }
        } catch (Exception e) {
            Logger.i(strings[2], "", e);
            // Any exception skips the remaining steps and goes straight to getOrCreateId.
            deviceId = getOrCreateId(context);
        }

        return deviceId;
    }

}
