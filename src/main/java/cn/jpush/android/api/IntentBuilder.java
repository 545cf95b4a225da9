/*
 * Turns a PushMessage into what the app receives. createMessage copies the message's id, title,
 * text and routing fields into a Bundle, and fillIntent adds that bundle and a type to an intent.
 * buildLaunchIntent targets the launch activity of the message's package, or of this app.
 * showNotification posts a notification whose tap opens that launch intent unless a PendingIntent
 * is passed in, and it derives the notification id from the message id.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

import cn.jpush.android.data.NotificationMessage;
import cn.jpush.android.data.PushMessage;

/** Turns a pushed message into the extras, intents and notification that the app gets. */
public final class IntentBuilder {
    public static final String EXTRA_MSG_ID = "msg_id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_CONTENT_TYPE = "content_type";
    public static final String EXTRA_EXTRAS = "extras";
    public static final String EXTRA_APP_KEY = "app_key";
    public static final String EXTRA_TYPE = "type";
    private static final String CHANNEL_ID = "push";

    private IntentBuilder() {
    }

    /**
     * Prefers msgId and otherwise returns messageId as it is, which may itself be null or empty.
     */
    private static String idOf(PushMessage message) {
        return !TextUtils.isEmpty(message.msgId) ? message.msgId : message.messageId;
    }

    /**
     * Takes the first non-empty of content and message. Only a NotificationMessage can fall back
     * to its summary; any other message gets null.
     */
    private static String textOf(PushMessage message) {
        if (!TextUtils.isEmpty(message.content)) {
            return message.content;
        }
        if (!TextUtils.isEmpty(message.message)) {
            return message.message;
        }
        return message instanceof NotificationMessage ? ((NotificationMessage) message).summary : null;
    }

    public static Bundle createMessage(PushMessage message) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MSG_ID, idOf(message));
        bundle.putString(EXTRA_TITLE, message.title);
        bundle.putString(EXTRA_MESSAGE, textOf(message));
        bundle.putString(EXTRA_CONTENT_TYPE, message.contentType);
        bundle.putString(EXTRA_EXTRAS, message.extras);
        bundle.putString(EXTRA_APP_KEY, message.appKey);
        return bundle;
    }

    public static void fillIntent(Intent intent, Bundle data, int type) {
        intent.putExtras(data);
        intent.putExtra(EXTRA_TYPE, type);
    }

    /** The intent that opens the app the message is for, with the message and each of its extras in its extras. */
    public static Intent buildLaunchIntent(Context context, PushMessage message) {
        // An empty appPackage means the message is for this app. getLaunchIntentForPackage gives
        // null when the package has no launcher activity, and that null is returned.
        String pkg = !TextUtils.isEmpty(message.appPackage) ? message.appPackage : context.getPackageName();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            intent.putExtras(createMessage(message));
            putExtrasOf(intent, message);
        }
        return intent;
    }

    /** Puts each key of the message's extras JSON on the intent as a string extra. */
    private static void putExtrasOf(Intent intent, PushMessage message) {
        try {
            // A null or non-object extras string throws here and is caught, so the intent gets no
            // per-key extras.
            JSONObject extras = new JSONObject(message.extras);
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString renders numbers, booleans and nested JSON as text, so every extra
                // arrives as a String.
                intent.putExtra(key, extras.optString(key));
            }
        } catch (Exception e) {
            // no extras to hand on
        }
    }

    /** Shows the message as a notification that opens the app, or contentIntent when one is given. */
    public static void showNotification(Context context, Bundle data, int type, PendingIntent contentIntent,
                                        String packageName, PushMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23; later Android versions reject a PendingIntent that
        // has no mutability flag.
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        String id = idOf(message);
        // The same id always yields the same notification id, so a repeat replaces the earlier
        // notification. Every id-less message shares 0. The value is also the PendingIntent
        // request code.
        int notificationId = id == null ? 0 : id.hashCode();
        if (contentIntent == null) {
            Intent launch = buildLaunchIntent(context, message);
            if (launch != null) {
                // buildLaunchIntent already added the message bundle. Re-applying the per-key
                // extras after data means a JSON key overrides a same-named entry in data.
                fillIntent(launch, data, type);
                putExtrasOf(launch, message);
                contentIntent = PendingIntent.getActivity(context, notificationId, launch, flags);
            }
        }
        int icon = context.getApplicationInfo().icon;
        Notification.Builder builder;
        // Channels are required from API 26. Creating the same channel id again does not duplicate
        // it, so this can run on each call.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Falls back to a system icon when the app declares none (icon 0), and to packageName when
        // the message has no title.
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(TextUtils.isEmpty(message.title) ? packageName : message.title)
                .setContentText(textOf(message))
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        // Without an intent the notification still posts but opens nothing when tapped.
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        manager.notify(notificationId, builder.build());
    }
}
