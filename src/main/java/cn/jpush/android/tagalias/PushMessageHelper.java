package cn.jpush.android.tagalias;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.IntentBuilder;
import cn.jpush.android.data.ConnectionMessage;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.JPushLog;
import cn.jpush.android.util.PushUtils;

import org.json.JSONObject;

/**
 * Reads a pushed message's JSON and shows it: "title" and "content" make the notification,
 * "message" and "extras" (an object) the broadcast to the app; "show_notification" 1 asks for the
 * notification, "display_type" 4 for both; "content_type" and "package" (default this app) go along.
 */
final class PushMessageHelper {
    private static final String TAG = "PushMessageHelper";
    private static final int REPORT_SHOWN = 1018;

    private PushMessageHelper() {
    }

    /**
     * @param content   the message's JSON
     * @param appKey    the app key it was sent with
     * @param sender    who sent it, which the caller has looked at already
     * @param messageId the message's id
     */
    static ConnectionMessage parseMessage(Context context, String content, String appKey, String sender, String messageId) {
        try {
            // Unreadable JSON throws here and the method returns null, which callers must handle.
            JSONObject json = new JSONObject(content);
            ConnectionMessage message = new ConnectionMessage();
            message.messageId = messageId;
            message.msgId = messageId;
            message.appKey = appKey;
            // An absent "package" defaults to this app's package.
            message.packageName = json.optString("package", context.getPackageName());
            message.appPackage = message.packageName;
            message.title = json.optString("title");
            message.content = json.optString("content");
            message.message = json.optString("message");
            message.contentType = json.optString("content_type");
            JSONObject extras = json.optJSONObject("extras");
            // Absent extras, or extras that are not an object, become an empty string.
            // processMessage counts that as no extras.
            message.extras = extras == null ? "" : extras.toString();
            // Only exactly 1 asks for a notification. An absent or other value does not.
            message.showNotification = json.optInt("show_notification", 0) == 1;
            message.displayType = json.optInt("display_type", 0);
            return message;
        } catch (Exception e) {
            JPushLog.warn(TAG, "message " + messageId + " not readable: " + e.getMessage());
            return null;
        }
    }

    /** Shows the message as a notification when it is to be shown now, else broadcasts it to the app. */
    static void handleMessage(Context context, ConnectionMessage message) {
        // processMessage sets notifyNow only after the stop and push-time checks.
        if (message.notifyNow) {
            IntentBuilder.showNotification(context, IntentBuilder.createMessage(message), 0, null,
                    context.getPackageName(), message);
            // The shown report (1018) goes out only on this branch.
            PushSender.report(message.messageId, REPORT_SHOWN, null, context);
        } else {
            PushUtils.sendMessageBroadcast(context, message);
        }
    }

    /** A message that came in an intent: shown and broadcast as one from the connection would be. */
    static void processMessage(Context context, ConnectionMessage message) {
        boolean notify = message.showNotification;
        // Example: show_notification 1 with display_type 4 gives both. Show_notification 1 with
        // any other type gives the notification alone. Show_notification 0 gives a broadcast only.
        boolean broadcast = !message.showNotification || message.displayType == 4;
        // While push is stopped or outside push time, the notification is skipped. It does not
        // fall back to a broadcast.
        if (notify && !ServiceInterface.isPushStopped(context) && PushUtils.isInPushTime(context)) {
            message.notifyNow = true;
            handleMessage(context, message);
        }
        // A broadcast needs a non-empty message or extras, otherwise nothing is sent.
        if (broadcast && (!TextUtils.isEmpty(message.message) || !TextUtils.isEmpty(message.extras))) {
            PushUtils.sendMessageBroadcast(context, message);
        }
    }
}
