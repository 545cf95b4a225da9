/*
 * Routes push traffic and controls a push channel that is chosen on first use. dispatch decodes a
 * raw packet and hands it to a registered JAction, to NetState for command 26, or otherwise to
 * ServiceManager. The instance methods share one singleton whose channelType and delegate are set
 * by ensureInitialized through initChannel. Each public method checks the context, runs
 * ensureInitialized, then forwards to the delegate inside a catch-all. Registration ids from
 * refresh or onRegistrationId pass through handleRegistrationId, which forwards an id to the core
 * only when it differs from the value stored for the channel type.
 */
package cn.jpush.android.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JAction;
import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.JResponse;
import cn.jiguang.api.MultiSpHelper;
import cn.jiguang.api.SdkType;
import cn.jiguang.connect.ConfigStore;
import cn.jiguang.connect.NetState;
import cn.jiguang.core.network.NetworkClient;
import cn.jiguang.core.protocol.packet.codec.PacketDecoder;
import cn.jiguang.service.core.ConnectionTask;
import cn.jiguang.service.core.ServiceManager;
import cn.jpush.android.PushConfig;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.util.JPushLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class PushDispatcher {
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile PushDispatcher instance;
    /**
     * Log tags and messages are looked up by position, and entry 3 is the log tag everywhere, so
     * reordering entries changes every message.
     */
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };
    /**
     * Stays null for channel type 0 and for type 4, because initChannel creates no channel for
     * either.
     */
    private PushChannel delegate;
    /**
     * Only read and written inside the synchronized ensureInitialized.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * 0 means no channel is available, and ensureInitialized then reports failure to every caller.
     */
    private byte channelType = 0;

    // Decodes an obfuscated string literal with a rotating XOR key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats with period 5 over the character index, so index 7 uses the case-2
            // key.
            switch (i % 5) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 71;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    public static PushDispatcher getInstance() {
        if (instance == null) {
            synchronized (PushDispatcher.class) {
                if (instance == null) {
                    instance = new PushDispatcher();
                }
            }
        }
        return instance;
    }

    private PushDispatcher() {
    }

    // Hands a packet received on the push connection to the module that handles its command;
    // status report answers (26) go to NetState, the core's own packets to ServiceManager.
    public static void dispatch(Context context, byte[] data) {
        // A null result means the bytes did not decode into a packet, and nothing is acknowledged.
        JResponse response = PacketDecoder.decode(data);
        if (response == null) {
            JPushLog.warn("PushDispatcher", "packet not decoded");
            return;
        }
        long handle = ConnectionTask.connHandle.get();
        int command = response.getCommand();
        // A JAction registered for the command takes precedence over the built-in cases below, and
        // its return value goes to NetworkClient.onResponse.
        JAction action = ConfigStore.findAction(command);
        if (action != null) {
            NetworkClient.onResponse(action.dispatchMessage(context, handle, command, response.getHead(), response.getBody()));
        } else if (command == 26) {
            // Code 0 counts as success; any other code is passed to onReportFailure together with
            // the rid.
            if (response.code == 0) {
                NetState.getInstance().onReportSuccess(context, response.getRid());
            } else {
                NetState.getInstance().onReportFailure(context, response.getRid(), response.code);
            }
        } else {
            // Any other command first reports its rid to NetworkClient, then lets ServiceManager
            // handle the whole response together with the connection handle.
            NetworkClient.onResponse(response.getRid());
            ServiceManager.getInstance().handleResponse(response, handle);
        }
    }

    public final void startPush(Context context) {
        if (context == null) {
            JPushLog.error(STRINGS[3], STRINGS[2]);
            return;
        }

        // ensureInitialized fails when the channel type is 0, so nothing is forwarded when no
        // channel was selected.
        if (!ensureInitialized(context)) {
            JPushLog.warn(STRINGS[3], STRINGS[0]);
            return;
        }

        try {
            // Starting is also skipped once push is stopped for the application, a check that
            // restart and suspend do not make.
            if (delegate == null || JPushInterface.isPushStopped(context.getApplicationContext())) {
                JPushLog.warnAlways(STRINGS[3], STRINGS[5]);
                return;
            }
            delegate.startPush(context);
        } catch (Throwable e) {
            // Exceptions from the channel are logged with the channel type and are never passed on
            // to the caller.
            JPushLog.warnAlways(STRINGS[3], channelType + STRINGS[22] + e);
        }
    }

    public final void restart(Context context) {
        if (context == null) {
            JPushLog.error(STRINGS[3], STRINGS[2]);
            return;
        }

        if (!ensureInitialized(context)) {
            JPushLog.warn(STRINGS[3], STRINGS[0]);
            return;
        }

        try {
            if (delegate == null) {
                JPushLog.warnAlways(STRINGS[3], STRINGS[5]);
                return;
            }
            // restart maps to resumePush on the delegate.
            delegate.resumePush(context);
        } catch (Throwable e) {
            JPushLog.warnAlways(STRINGS[3], channelType + STRINGS[21] + e);
        }
    }

    public final void suspend(Context context) {
        if (context == null) {
            JPushLog.error(STRINGS[3], STRINGS[2]);
            return;
        }

        if (!ensureInitialized(context)) {
            JPushLog.warn(STRINGS[3], STRINGS[0]);
            return;
        }

        try {
            if (delegate == null) {
                JPushLog.warnAlways(STRINGS[3], STRINGS[5]);
                return;
            }
            // suspend maps to stopPush on the delegate.
            delegate.stopPush(context);
        } catch (Throwable e) {
            JPushLog.warnAlways(STRINGS[3], channelType + STRINGS[17] + e);
        }
    }

    public final void refresh(Context context) {
        if (context == null) {
            JPushLog.error(STRINGS[3], STRINGS[2]);
            return;
        }

        JPushLog.debug(STRINGS[3], STRINGS[23]);

        if (!ensureInitialized(context)) {
            JPushLog.warn(STRINGS[3], STRINGS[0]);
            return;
        }
        try {
            if (delegate == null) {
                JPushLog.warnAlways(STRINGS[3], STRINGS[5]);
                return;
            }
            // For every type except 2, the token returned by getToken is processed at once as a
            // registration id. For type 2 the return value is ignored, and only onRegistrationId
            // can forward an id.
            if (channelType != 2) {
                String registrationId = delegate.getToken(context);
                handleRegistrationId(context, registrationId);
            } else {
                delegate.getToken(context);
            }

        } catch (Throwable e) {
            JPushLog.warnAlways(STRINGS[3], channelType + STRINGS[13] + e);
        }

    }

    public final void sendPushBroadcast(Context context) {
        if (context == null) {
            JPushLog.error(STRINGS[3], STRINGS[2]);
            return;
        }

        if (!ensureInitialized(context)) {
            JPushLog.warn(STRINGS[3], STRINGS[0]);
            return;
        }

        try {
            // This is an explicit intent to PushReceiver in this app, and it carries the SDK type
            // name as an extra.
            Intent intent = new Intent(context, PushReceiver.class);
            intent.setAction(STRINGS[11]);
            Bundle bundle = new Bundle();
            bundle.putString(STRINGS[18], SdkType.JPUSH.name());
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
        } catch (Throwable e) {
            JPushLog.error(STRINGS[3], STRINGS[19] + e);
        }

    }

    public final void onRegistrationId(Context context, String registrationID) {
        if (context == null) {
            JPushLog.error(STRINGS[3], STRINGS[2]);
            return;
        }
        JPushLog.debug(STRINGS[3], STRINGS[1] + registrationID);

        if (!ensureInitialized(context)) {
            JPushLog.warn(STRINGS[3], STRINGS[0]);
            return;
        }
        handleRegistrationId(context, registrationID);
    }

    /**
     * Triggers channel selection if needed, and returns 0 when no channel is available.
     */
    public final byte getChannelType(Context context) {
        ensureInitialized(context);
        return channelType;
    }

    /**
     * Synchronized so that channel selection is not run twice when callers arrive at the same
     * time.
     */
    private synchronized boolean ensureInitialized(Context context) {
        if (context == null) {
            JPushLog.warnAlways(STRINGS[3], STRINGS[2]);
            return false;
        }
        // The flag is set even when selection yields type 0, so a type of 0 is never selected
        // again and every later call returns false.
        if (!initialized.get()) {
            initChannel(context);
            initialized.set(true);
        }
        JPushLog.infoAlways(STRINGS[3], STRINGS[20] + channelType);
        if (channelType == 0) {
            return false;
        }
        // A non-zero type with a null delegate, such as type 4, runs initChannel again on each
        // call. That may select a different type, and the method still returns true, which is why
        // callers check delegate for null themselves.
        if (delegate == null) {
            initChannel(context);
        }
        return true;
    }

    private void initChannel(Context context) {
        // ChannelSelector's int is narrowed to a byte.
        channelType = (byte) ChannelSelector.selectChannelType(context);
        JPushLog.debug(STRINGS[3], STRINGS[4] + channelType);
        switch (channelType) {
            case 1:
                delegate = new LocalChannel();
                break;
            case 2:
                delegate = new ServiceChannel(context);
                break;
            case 3:
                delegate = new ReceiverChannel(context);
                break;
            // Type 4 leaves delegate as it was.
            case 4:
                break;
        }
    }

    private void handleRegistrationId(Context context, String registrationId) {
        try {
            if (delegate == null) {
                JPushLog.warnAlways(STRINGS[3], STRINGS[5]);
                return;
            }
            // Ids are forwarded only once the core reports a valid registration.
            if (!JCoreInterface.isValidRegistered()) {
                JPushLog.warnAlways(STRINGS[3], STRINGS[16]);
                return;
            }
            // The lookup key is entry 14 followed by the channel type, so each type keeps its own
            // stored id; for type 3 the key ends in "3".
            String key = STRINGS[14] + channelType;
            String oldRegistrationId = MultiSpHelper.getString(context, key, null);
            JPushLog.debug(STRINGS[3], STRINGS[15] + registrationId + STRINGS[8] + oldRegistrationId);
            // An empty stored or new id counts as a change, so an empty new id is still forwarded.
            // For example, stored "a" and new "a" is skipped, while stored null and new "a" is
            // forwarded.
            boolean changed = TextUtils.isEmpty(oldRegistrationId) || TextUtils.isEmpty(registrationId) || !TextUtils.equals(registrationId, oldRegistrationId);
            if (!changed) {
                JPushLog.debug(STRINGS[3], STRINGS[10]);
                return;
            }
            JPushLog.debug(STRINGS[3], STRINGS[12] + registrationId);
            Bundle bundle = new Bundle();
            bundle.putString(STRINGS[9], STRINGS[11]);
            bundle.putString(STRINGS[6], registrationId);
            bundle.putByte(STRINGS[7], channelType);
            // The bundle carries the action, the id and the channel type, and it goes to the core
            // through sendAction with the configured SDK type.
            JCoreInterface.sendAction(context, PushConfig.sdkType, bundle);
        } catch (Throwable t) {
            JPushLog.warnAlways(STRINGS[3], channelType + STRINGS[13] + t);
        }
    }
}
