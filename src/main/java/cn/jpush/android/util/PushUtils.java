/*
 * Static helpers that turn received push messages into activity intents and package-scoped
 * broadcasts, describe the device, check the manifest and decide whether delivery is allowed at
 * the current time. buildPushActivityIntent relies on isAppInForeground and, before Lollipop, on
 * bindActivityComponent. broadcastToReceivers relies on getPermittedReceivers, buildDeviceInfoJson
 * on getNetworkType, and isManifestConfigValid on hasActivity. Keys, actions and log texts come by
 * index from one table that the static initializer fills during class initialization, so it is
 * ready before any method runs. isManifestConfigValid also writes a launch flag into
 * JCoreInterface as a side effect.
 */
package cn.jpush.android.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.MultiSpHelper;
import cn.jpush.android.PushSchedule;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.service.DaemonService;
import cn.jpush.android.tagalias.PushSender;
import cn.jpush.android.ui.PopWinActivity;
import cn.jpush.android.ui.PushActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A final class of static helpers with no per-instance state; its only field is the decoded table
 * near the end.
 */
public final class PushUtils {

    /**
     * 推送的消息封装
     *
     * @param c       Context
     * @param nMsg    PushMessage
     * @param isNoDup boolean
     * @return Intent
     */
    public static Intent buildPushActivityIntent(Context c, PushMessage nMsg, boolean isNoDup) {

        // Uses action strings[12] with this app's package as category, the same pair
        // isManifestConfigValid requires to resolve to an activity.
        Intent notificationIntent = new Intent();
        // The boolean extra is always false here, and the whole PushMessage goes in as the second
        // extra.
        notificationIntent.putExtra(strings[13], false);
        notificationIntent.putExtra(strings[14], nMsg);
        notificationIntent.setAction(strings[12]);
        notificationIntent.addCategory(c.getPackageName());
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // SINGLE_TOP reuses an activity already on top; CLEAR_TASK is added only when
        // isAppInForeground finds the main process is not foreground.
        if (!isAppInForeground(c)) {
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // Before Lollipop the implicit intent is made explicit by bindActivityComponent; from
        // Lollipop on it stays implicit.
        bindActivityComponent(c, notificationIntent);

        return notificationIntent;
    }

    /**
     * 获取一台手机的当前状态
     *
     * @param c    Context
     * @param type String
     * @return String
     */
    public static String buildDeviceInfoJson(Context c, String type) {

        // Release and SDK level are joined with nothing between them, so release "9" at level 28
        // gives "928".
        String sysVersion = Build.VERSION.RELEASE + "" + Build.VERSION.SDK_INT;
        String sysName = Build.MODEL;
        String sdkVersion = MultiSpHelper.getString(c, strings[51], strings[53]);
        String devName = Build.DEVICE;
        String channel = JCoreInterface.getChannel();
        // An empty or null channel becomes a single space, so the channel field is never empty.
        if (TextUtils.isEmpty(channel)) {
            channel = " ";
        }
        // Combined type and subtype name, or the strings[41] fallback when nothing can be read.
        String wifiStatus = getNetworkType(c);
        JSONObject json = new JSONObject();
        try {
            json.put(strings[52], sysVersion);
            json.put(strings[54], sysName);
            json.put(strings[53], sdkVersion);
            json.put(strings[47], devName);
            json.put(strings[49], channel);
            json.put(strings[48], wifiStatus);
            json.put(strings[50], type);
        } catch (JSONException e) {
            // there would be no exception occured
        }
        // If a put fails, the JSON holds only the fields added before it, and the method still
        // returns it.
        return json.toString();
    }

    /**
     * 查询能接收该广播、且持有指定权限的接收者类名
     *
     * @param context
     * @param intent
     * @param receiverPermission
     * @return
     */
    public static List<String> getPermittedReceivers(Context context, Intent intent, String receiverPermission) {
        // If the query throws, the receivers collected so far are returned, which can be an empty
        // list.
        List<String> receviers = new ArrayList<String>();
        try {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> ril = packageManager.queryBroadcastReceivers(intent, 0);

            for (ResolveInfo resolveInfo : ril) {
                if (resolveInfo.activityInfo != null) {
                    String receviverName = resolveInfo.activityInfo.name;
                    if (!TextUtils.isEmpty(receviverName)) {
                        // An empty permission accepts every named receiver; otherwise the package
                        // that declares the receiver must hold the permission.
                        boolean isEffctive = TextUtils.isEmpty(receiverPermission)
                                || (packageManager.checkPermission(receiverPermission, resolveInfo.activityInfo.packageName) == PackageManager.PERMISSION_GRANTED);
                        if (isEffctive) {
                            receviers.add(receviverName);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // nothing to do
        }
        return receviers;
    }

    private static void bindActivityComponent(Context context, Intent intent) {

        // Only runs below Lollipop; on newer versions the intent is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {

                final PackageManager packageManager = context.getPackageManager();

                final List<ResolveInfo> ril = packageManager.queryIntentActivities(intent, 0);

                for (ResolveInfo resolveInfo : ril) {
                    if (resolveInfo.activityInfo != null) {
                        String className = resolveInfo.activityInfo.name;
                        if (!TextUtils.isEmpty(className)) {
                            // The first resolved activity with a non-empty name wins and the loop
                            // stops; the component pairs the context's package with that class
                            // name. On any exception the intent stays implicit.
                            intent.setComponent(new ComponentName(context, className));
                            break;
                        }
                    }
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * 发送自定义消息
     *
     * @param context
     * @param msg
     */
    public static void sendMessageBroadcast(Context context, PushMessage msg) {
        try {
            // The action is strings[19], and each message field is copied into its own extra.
            Intent intent = new Intent(strings[19]);
            JPushLog.v(strings[6], strings[29] + msg.appKey + strings[25] + msg.message + strings[20] + msg.title + strings[16] + msg.contentType + strings[22]
                    + msg.extras + strings[21] + msg.messageId + strings[30] + msg.optionalData + strings[18] + msg.packageName);
            intent.putExtra(strings[9], msg.appKey);
            intent.putExtra(strings[28], msg.message);
            intent.putExtra(strings[15], msg.title);
            intent.putExtra(strings[27], msg.contentType);
            intent.putExtra(strings[17], msg.extras);
            intent.putExtra(strings[26], msg.messageId);
            // When the message has no optional data, the extra is left out entirely rather than
            // sent empty.
            if (msg.hasOptionalData()) {
                intent.putExtra(strings[23], msg.optionalData);
            }
            intent.addCategory(msg.packageName);
            // The category limits delivery to filters that name the message's package, and
            // receivers must hold the permission formatted from that package name.
            context.sendBroadcast(intent, String.format(strings[7], msg.packageName));

            JPushLog.i(strings[6], strings[31] + String.format(strings[7], msg.packageName));

            // The report with code 1018 is only reached after sendBroadcast returns; if anything
            // above throws, the report is skipped and only the error is logged.
            PushSender.report(msg.messageId, 1018, null, context);
        } catch (Throwable e) {
            JPushLog.e(strings[6], strings[24] + e.getMessage());
        }
    }

    public static void sendBroadcastWithBundle(Context context, String intentType, Bundle bundleJson) {
        // A null bundle sends nothing and logs an error.
        if (bundleJson != null) {
            try {
                Intent intent = new Intent(intentType);
                // The app key is written into the caller's own bundle, so the caller sees this
                // entry after the call.
                bundleJson.putString(strings[9], JCoreInterface.getAppKey());
                intent.putExtras(bundleJson);
                String packageName = context.getPackageName();
                intent.addCategory(packageName);
                // Uses the same package-scoped permission pattern as sendMessageBroadcast, but
                // with this app's package.
                context.sendBroadcast(intent, String.format(strings[7], packageName));
                return;
            } catch (Exception e) {
                JPushLog.ww(strings[6], strings[10] + e.getMessage() + strings[8] + intentType);
                return;
            }
        }
        JPushLog.ee(strings[6], strings[11]);
    }

    /**
     * WebView 的一些设置
     *
     * @param settings
     */
    public static void configureWebSettings(WebSettings settings) {
        // Wide viewport plus overview mode lays the page out at full width and starts zoomed out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName(strings[0]);

        // Zoom works through gestures and built-in controls; from API 11 the on-screen zoom
        // buttons are hidden.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        // Pages always load from the network, and neither form data nor passwords are stored.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
    }

    /**
     * 移除 WebView 的一些 JavaScript 接口
     *
     * @param webView
     */
    public static void removeJavascriptInterfaces(WebView webView) {
        // removeJavascriptInterface exists from API 11, so on older versions none of the three
        // names is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface(strings[40]);
            webView.removeJavascriptInterface(strings[39]);
            webView.removeJavascriptInterface(strings[38]);
        }
    }

    public static boolean checkExternalStorageState() {
        String SDState = Environment.getExternalStorageState();
        // Only one fixed state counts as available; any other state returns false and logs at
        // debug level.
        boolean result = SDState.equals(strings[43]);
        if (!result) {
            JPushLog.d(strings[6], strings[44]);
        }
        return result;
    }

    /**
     * check whether the active network is available
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            // Returns false when there is no active network, when it is not connected, or when the
            // lookup throws.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(strings[42]);
            NetworkInfo operation = manager.getActiveNetworkInfo();
            return (operation != null) && operation.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean hasActivity(Context context, Class<?> cls) {
        // The explicit intent resolves only if cls is declared as an activity that the package
        // manager can find.
        return !context.getPackageManager().queryIntentActivities(new Intent(context, cls), 0).isEmpty();
    }

    /**
     * Launch application from own application.
     *
     * @param context Context of Activity from which the application starts
     */
    public static void launchApp(Context context) {
        PackageManager manager = context.getPackageManager();

        // originating application context
        final String packageName = context.getApplicationContext().getPackageName();

        // An empty package name logs a warning and launches nothing.
        if (packageName.isEmpty()) {
            JPushLog.ww(strings[6], strings[45]);
            return;
        }

        // getLaunchIntentForPackage returns null when the package has no launcher activity; that
        // case only logs a warning.
        final Intent intent = manager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets startActivity work from a non-Activity context, and CLEAR_TASK
            // finishes the task's existing activities before the launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else {
            JPushLog.ww(strings[6], strings[46]);
        }
    }

    /**
     * 把广播逐个发送给本应用中匹配的接收者
     *
     * @param context
     * @param intent
     * @param receiverPermission
     */
    public static void broadcastToReceivers(Context context, Intent intent, String receiverPermission) {
        String action = intent.getAction();

        // Only the two actions strings[1] and strings[4] are handled; any other action returns
        // silently.
        if (strings[1].equals(action) || strings[4].equals(action)) {
            List<String> receivers = getPermittedReceivers(context, intent, receiverPermission);
            if (!receivers.isEmpty()) {
                for (String name : receivers) {
                    try {
                        // Each receiver gets a clone, so every send carries its own explicit
                        // component and the caller's intent stays unchanged.
                        Intent sendIntent = (Intent) intent.clone();
                        // The component pairs this app's package with the receiver class name from
                        // getPermittedReceivers.
                        sendIntent.setComponent(new ComponentName(context.getPackageName(), name));
                        // The permission that filtered the receivers is also passed to the send,
                        // but only when it is non-empty.
                        if (!TextUtils.isEmpty(receiverPermission)) {
                            context.sendBroadcast(sendIntent, receiverPermission);
                        } else {
                            context.sendBroadcast(sendIntent);
                        }
                    } catch (Exception e) {
                        // A failure for one receiver is logged with the action, and the loop goes
                        // on to the next one.
                        JPushLog
                                .ww(strings[6], strings[3] + e.getMessage() + strings[5] + intent.getAction());
                    }
                }
            } else {
                // When no receiver qualifies, only a warning with the action is logged.
                JPushLog.ww(strings[6], strings[2] + intent.getAction());
            }
        }
    }

    /**
     * @param context
     * @param resultPermission
     * @return
     */
    public static boolean hasPermission(Context context, String resultPermission) {
        boolean hasPermission = false;
        try {
            // A null context or empty permission throws IllegalArgumentException, which the catch
            // below absorbs, so callers get false and never the exception.
            if (context != null && !TextUtils.isEmpty(resultPermission)) {
                PackageManager packageManager = context.getPackageManager();
                
                // The check is made against this app's own package.
                int permission = packageManager.checkPermission(
                        resultPermission,
                        context.getPackageName()
                        );
                
                hasPermission = (permission == PackageManager.PERMISSION_GRANTED);
            } else {
                throw new IllegalArgumentException(strings[55]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasPermission;
    }

    /**
     * 是否在推送时间内
     *
     * @param context
     * @return
     */
    public static boolean isInPushTime(Context context) {
        try {
            // This master switch defaults to true when unset; when false, delivery is refused
            // without looking at the schedule.
            boolean allow = MultiSpHelper.getBoolean(context, strings[37], true);
            if (allow) {
                String pushTime = PushSchedule.getPushTime(context);

                // With no stored schedule, any time is allowed.
                if (!TextUtils.isEmpty(pushTime)) {
                    JPushLog.i(strings[6], strings[36] + pushTime);

                    // The first element is used as the weekday digits and the second as the hour
                    // range, which strings[34] splits into start and end.
                    String[] timeS = pushTime.split("");
                    String week = timeS[0];
                    String effectiveTime = timeS[1];

                    char[] weekChars = week.toCharArray();
                    String[] hours = effectiveTime.split(strings[34]);

                    Calendar cal = Calendar.getInstance();//获取当前日期
                    int weekTmp = cal.get(Calendar.DAY_OF_WEEK);
                    int hourTmp = cal.get(Calendar.HOUR_OF_DAY);

                    for (char w : weekChars) {
                        // Each digit plus one is compared with Calendar.DAY_OF_WEEK, where SUNDAY
                        // is 1, so '0' means Sunday, '1' Monday and '6' Saturday.
                        int weekNum = Integer.valueOf(String.valueOf(w)) + 1;
                        if (weekTmp == weekNum) {
                            int top = Integer.valueOf(hours[0]);
                            int bottom = Integer.valueOf(hours[1]);
                            // Both hour bounds are inclusive and minutes are ignored, so range 8
                            // to 22 accepts 22:59 but rejects 7:59 and 23:00.
                            if (hourTmp >= top && hourTmp <= bottom) {
                                return true;
                            }
                        }
                    }
                    // No listed weekday matched with the hour inside the range, so delivery is
                    // refused.
                    JPushLog.ii(strings[6], strings[32] + pushTime);
                    return false;
                } else {
                    JPushLog.i(strings[6], strings[35]);
                    return true;
                }
            } else {
                JPushLog.ii(strings[6], strings[33]);
                return false;
            }
        } catch (Exception e1) {
            // Any exception, such as a non-digit or a too-short split result, is treated as the
            // time being allowed.
            return true;
        }
    }

    /**
     * cls is a class name in this app's package; getReceiverInfo throws NameNotFoundException when
     * no such receiver is declared.
     */
    public static boolean hasReceiver(Context context, String cls) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context.getPackageName(), cls);
        try {
            packageManager.getReceiverInfo(componentName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 判断当前时间是否在保存的起止时间段内，支持跨天的时间段
    public static boolean isInConfiguredPeriod(Context context) {
        // The stored value is JSON with start and end hour and minute; an empty value returns
        // false.
        String time = MultiSpHelper.getString(context, strings[69], "");
        boolean allow = !TextUtils.isEmpty(time);
        try {
            if (allow) {
                JSONObject json = new JSONObject(time);
                int sh = json.optInt(strings[68], -1);
                int sm = json.optInt(strings[66], -1);
                int eh = json.optInt(strings[72], -1);
                int em = json.optInt(strings[76], -1);
                // A missing field reads as -1 and is rejected, as is any hour above 23 or minute
                // above 59.
                if (sh < 0 || sm < 0 || eh < 0 || em < 0) {
                    return false;
                }
                if (sm > 59 || em > 59 || eh > 23 || sh > 23) {
                    return false;
                }

                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int min = calendar.get(Calendar.MINUTE);
                JPushLog.v(strings[6], strings[74] + hour + strings[70] + min + strings[75] + sh
                        + strings[73] + sm + strings[64] + eh + strings[71] + em);
                // Three shapes follow: a period inside one hour, one that crosses midnight, and
                // one inside a single day.
                if (sh >= eh) {
                    if (sh == eh) {
                        // With the same hour and start minute before end minute, only that hour
                        // from sm to em inclusive passes, so 10:05–10:40 accepts 10:05 and 10:40
                        // but rejects 10:41.
                        if (sm < em) {
                            if (!(hour == sh && (min >= sm && min <= em))) {
                                return false;
                            }
                        } else {
                            // With the same hour and start minute at or after end minute, the
                            // whole day passes except minutes strictly between em and sm in that
                            // hour; 10:50–10:10 rejects 10:11 to 10:49, and equal minutes reject
                            // nothing.
                            if (hour == sh && (min > em && min < sm)) {
                                return false;
                            }
                        }
                    } else if (sh > eh) {
                        // Crossing midnight, e.g. 22:30–06:15: 23:00, 03:00, 22:30 and 06:15 pass,
                        // while 22:29, 06:16 and 12:00 fail.
                        if (!((hour > sh && hour <= 23)
                                || (hour >= 0 && hour < eh)
                                || (hour == sh && min >= sm)
                                || (hour == eh && min <= em))) {
                            return false;
                        }
                    }
                } else {
                    // Within one day, e.g. 09:30–18:00: 12:00, 09:30 and 18:00 pass, while 09:29
                    // and 18:01 fail.
                    if (!((hour > sh && hour < eh)
                            || (hour == sh && min >= sm)
                            || (hour == eh && min <= em))) {
                        return false;
                    }
                }

                JPushLog.ii(strings[6], strings[67] + sh + "" + sm + strings[65] + eh + "" + em);
                return true;
            }
        } catch (JSONException e) {
        }
        // Reached when nothing is stored or the JSON cannot be parsed.
        return false;
    }

    public static boolean isManifestConfigValid(Context context) {

        boolean isValid = true;

        JPushLog.dd(strings[6], strings[59]);

        // First checks that DaemonService is declared; the outcome only sets JCoreInterface's
        // launch flag and never changes the return value.
        boolean existDaemonService = !context.getPackageManager().
                queryIntentServices(new Intent(context, DaemonService.class), 0).isEmpty();
        if (existDaemonService) {
            boolean existDaemonAction = false;

            // The daemon action, with this package as category, must also resolve to a service
            // before the flag is set to true.
            String daemonAction = JCoreInterface.getDaemonAction();
            if (!TextUtils.isEmpty(daemonAction)) {
                PackageManager pm = context.getPackageManager();

                Intent DaemonIntent = new Intent(daemonAction);
                DaemonIntent.addCategory(context.getPackageName());
                existDaemonAction = !pm.queryIntentServices(DaemonIntent, 0).isEmpty();
            }

            if (existDaemonAction) {
                JCoreInterface.setCanLaunchedStoppedService(true);
            } else {
                JPushLog.ww(strings[6], strings[62] + JCoreInterface.getDaemonAction());
                JCoreInterface.setCanLaunchedStoppedService(false);
            }

        } else {
            JPushLog.ww(strings[6], strings[56] + DaemonService.class.getCanonicalName());
            JCoreInterface.setCanLaunchedStoppedService(false);
        }

        // The return value depends only on the activity checks from here on.
        boolean existPushActivity = hasActivity(context, PushActivity.class);

        if (existPushActivity) {
            boolean existPopwinAcitivty = hasActivity(context, PopWinActivity.class);
            // A missing PopWinActivity only logs warnings and does not make the result false.
            if (!existPopwinAcitivty) {
                JPushLog.ww(strings[6], strings[58] + PopWinActivity.class.getCanonicalName());
                JPushLog.ww(strings[6], strings[57]);
            }

            // This is the same action buildPushActivityIntent sets, so an intent built there can
            // find its activity only when this check passes.
            String pushActivityAction = strings[12];

            PackageManager pm = context.getPackageManager();
            Intent i = new Intent(pushActivityAction);
            i.addCategory(context.getPackageName());

            // If the action with this package's category resolves to no activity, the method logs
            // an error and returns false.
            boolean seetedAcitivtyAction = !pm.queryIntentActivities(i, 0).isEmpty();

            if (!seetedAcitivtyAction) {
                JPushLog.ee(strings[6], strings[60]);

                return false;
            } else {
                return isValid;
            }

        } else {
            JPushLog.ee(strings[6], strings[61] + PushActivity.class.getCanonicalName());
            return false;
        }

    }

    private static String getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(strings[42]);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // Type and subtype names are joined with nothing between them, so "MOBILE" with
                // "LTE" gives "MOBILELTE"; an empty subtype leaves the type alone.
                String networkType = networkInfo.getTypeName();
                String subType = networkInfo.getSubtypeName();
                if (networkType != null) {
                    if (!TextUtils.isEmpty(subType)) {
                        networkType += ("" + subType);
                    }
                } else {
                    // A null type name, no active network and any exception all return the same
                    // strings[41] fallback.
                    networkType = strings[41];
                }
                return networkType;
            } else {
                return strings[41];
            }
        } catch (Exception e) {
            e.printStackTrace();
            return strings[41];
        }
    }

    private static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(strings[63]);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = am.getRunningAppProcesses();
        if (appProcessList != null) {
            for (ActivityManager.RunningAppProcessInfo ai : appProcessList) {
                // Only a process named exactly as the package counts, and it must be
                // IMPORTANCE_FOREGROUND; a null process list returns false.
                if (ai.processName.equals(context.getPackageName())
                        && ai.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The table every method indexes by fixed position; the static initializer fills it once
     * during class initialization.
     */
    private static final String[] strings;

    // 字符串以异或方式编码保存，类加载时解码一次
    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        // Each entry is decoded on its own, and its length stays the same.
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                // The key is picked by the character's position mod 5, so the five values repeat
                // in turn; index 7 gives 7 % 5 = 2 and key 126, and index 10 wraps back to key 58.
                switch (i % 5) {
                    case 0:
                        key = 58;
                        break;
                    case 1:
                        key = 123;
                        break;
                    case 2:
                        key = 126;
                        break;
                    case 3:
                        key = 56;
                        break;
                    default:
                        key = 38;
                        break;
                }
                // XOR with the same key reverses itself, so this one step both produces and undoes
                // the stored form.
                chars[i] = (char) (key ^ chars[i]);
            }
            // Interning makes equal decoded values share one String instance.
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }
}
