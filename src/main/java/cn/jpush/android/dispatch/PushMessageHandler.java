/*
 * Turns a push payload received through a channel into a message, then shows it, launches the app
 * with it or broadcasts it. handleMessage validates the input and has parseMessage build a
 * NotificationMessage from JSON. In fallback mode it launches an activity for messages with a
 * notification type and hands the rest to broadcastMessage; otherwise it shows a notification.
 * PushSender reports the parse failure, shown-notification and broadcast outcomes with a numeric
 * code and the channel type taken from PushDispatcher.
 */
package cn.jpush.android.dispatch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.PushConfig;
import cn.jpush.android.api.IntentBuilder;
import cn.jpush.android.data.NotificationMessage;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.tagalias.PushSender;
import cn.jpush.android.util.JPushLog;
import cn.jpush.android.util.PushUtils;

import org.json.JSONObject;

public final class PushMessageHandler {
    /**
     * Log and key strings are looked up by position, and entry 7 is the log tag everywhere.
     */
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    // Decodes an obfuscated string literal with a rotating XOR key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 19;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * Returns null only when parsing throws. A payload without a content object still yields a
     * message that carries just the id and any protocol type.
     */
    private static PushMessage parseMessage(Context context, String text, String kid) {
        NotificationMessage message = new NotificationMessage();
        try {
            JSONObject payload = new JSONObject(text);

            message.msgId = payload.optString(STRINGS[6]);
            // -1 marks an absent protocol type field; any other value overrides the type derived
            // from the content below.
            int protocolType = payload.optInt(STRINGS[0], -1);

            JSONObject contentJson = payload.optJSONObject(STRINGS[8]);
            if (contentJson != null) {
                message.summary = contentJson.optString(STRINGS[2]);
                message.title = contentJson.optString(STRINGS[9]);
                message.content = contentJson.optString(STRINGS[3]);

                JSONObject extrasJson = contentJson.optJSONObject(STRINGS[4]);
                // Without extras the message gets type 4 and notificationType -1, which in
                // fallback mode sends it to broadcastMessage. With extras it gets type 3, and
                // parseExtras fills in the rest.
                if (extrasJson == null) {
                    message.messageType = 4;
                    message.notificationType = -1;
                } else {
                    message.parseExtras(extrasJson);
                    message.messageType = 3;
                }
            }

            if (protocolType != -1) {
                message.messageType = protocolType;
            }

            message.source = 0;
            message.viaChannel = true;
            return message;
        } catch (Throwable e) {
            JPushLog.error(STRINGS[7], STRINGS[5] + e);
            // The failure is reported with code 996, and entry 1 is sent as the id when none was
            // parsed.
            PushSender.sendReport(
                    TextUtils.isEmpty(message.msgId) ? STRINGS[1] : message.msgId,
                    kid,
                    PushDispatcher.getInstance().getChannelType(context),
                    996,
                    context
            );
            return null;
        }
    }

    public static void handleMessage(Context context, String text, String kid, int broadcastType, boolean fallbackToBroadcast) {
        if (context == null) {
            JPushLog.warnAlways(STRINGS[7], STRINGS[11]);
            return;
        }

        if (TextUtils.isEmpty(text)) {
            JPushLog.warnAlways(STRINGS[7], STRINGS[13]);
            return;
        }

        JPushLog.verbose(STRINGS[7], STRINGS[17] + text);

        PushMessage message = parseMessage(context, text, kid);
        JPushLog.verbose(STRINGS[7], STRINGS[12] + message);
        // The message is logged before this check, so a failed parse logs null.
        if (message == null) {
            JPushLog.warnAlways(STRINGS[7], STRINGS[16]);
            return;
        }

        // Messages without an id are dropped, and no report is sent.
        if (TextUtils.isEmpty(message.msgId)) {
            JPushLog.warnAlways(STRINGS[7], STRINGS[15]);
            return;
        }

        if (fallbackToBroadcast) {
            JPushLog.verbose(STRINGS[7], STRINGS[14]);
            // In fallback mode only a NotificationMessage is handled; any other PushMessage
            // subtype is ignored.
            if (!(message instanceof NotificationMessage)) {
                return;
            }
            NotificationMessage n = (NotificationMessage) message;
            // Any notificationType other than -1 opens the app through a launch intent instead of
            // broadcasting, and this path sends no report.
            if (n.notificationType != -1) {
                Intent intent = IntentBuilder.buildLaunchIntent(context, message);
                if (intent != null) {
                    // NEW_TASK is needed because the activity is started from the application
                    // context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                }
            } else {
                broadcastMessage(context, message, kid, broadcastType);
            }
            return;
        }

        JPushLog.verbose(STRINGS[7], STRINGS[10]);
        // Normal mode shows the notification and then reports code 1018.
        if (message instanceof NotificationMessage) {
            IntentBuilder.showNotification(
                    context,
                    IntentBuilder.createMessage(message),
                    broadcastType,
                    null,
                    context.getPackageName(),
                    message
            );
            PushSender.sendReport(
                    message.msgId,
                    kid,
                    PushDispatcher.getInstance().getChannelType(context),
                    1018,
                    context
            );
        }
    }

    private static void broadcastMessage(Context context, PushMessage message, String kid, int broadcastType) {
        if (TextUtils.isEmpty(message.msgId)) {
            return;
        }
        Intent intent = new Intent(STRINGS[21]);
        try {
            IntentBuilder.fillIntent(intent, IntentBuilder.createMessage(message), broadcastType);
            intent.putExtra(STRINGS[20], PushConfig.sdkType);
            // The target is message.appPackage when it is set, and otherwise this app. The same
            // package becomes the intent category and the prefix of the permission that receivers
            // must hold.
            String pkg = !TextUtils.isEmpty(message.appPackage) ? message.appPackage : context.getPackageName();
            intent.addCategory(pkg);
            JPushLog.info(STRINGS[7], STRINGS[22] + pkg);
            String receiver = pkg + STRINGS[19];
            context.sendBroadcast(intent, receiver);
            // Report 1000 is sent only after sendBroadcast returns without throwing.
            PushSender.sendReport(
                    message.msgId,
                    kid,
                    PushDispatcher.getInstance().getChannelType(context),
                    1000,
                    context
            );
        } catch (Throwable t) {
            JPushLog.warnAlways(STRINGS[7], STRINGS[18] + t.getMessage());
            // On failure the intent, possibly only partly filled, goes to PushUtils with a
            // permission built from this app's package rather than the message's package, and no
            // report is sent.
            PushUtils.broadcastToReceivers(context, intent, context.getPackageName() + STRINGS[19]);
        }
    }
}
