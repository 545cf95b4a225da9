package cn.jpush.android.api;

import android.content.Context;

import cn.jiguang.core.GlobalState;
import cn.jiguang.core.config.ClockUtil;
import cn.jiguang.core.config.UserConfig;
import cn.jiguang.log.Logger;
import cn.jpush.android.PushConfig;
import cn.jpush.android.service.PushService;

/** What the app calls: start push, its logging, the registration id. */
public class JPushInterface {

    /** Result codes of the alias and tags requests. */
    public static final class ErrorCode {
        /** Success; also the code of a result that names none. */
        public static final int DEFAULT_CODE = 0;
        public static final int NOT_INITIALIZED = 1;
        public static final int PUSH_STOPPED = 2;
        public static final int EMPTY_ALIAS_AND_TAGS = 3;
        public static final int TAGS_TOO_LONG = 4;
        public static final int TOO_FREQUENT = 5;
        public static final int CLOCK_CHANGED = 6;
        public static final int INVALID_ALIAS = 7;
        public static final int INVALID_TAGS = 8;
        public static final int TIMEOUT = 9;

        private ErrorCode() {
        }
    }

    public static void setDebugMode(boolean debug) {
        Logger.setDebugMode(debug);
    }

    /** Initialises the push module and starts the push service, unless push was stopped. */
    public static void init(Context context) {
        // Initialised even when push is stopped, so the config is ready for later calls.
        PushConfig.init(context);
        // A stopped push is not restarted here.
        if (isPushStopped(context)) {
            Logger.info("JPushInterface", "push is stopped");
            return;
        }
        PushService.start(context, null, null);
    }

    /** The id the server gave this installation, empty before registration. */
    public static String getRegistrationID(Context context) {
        // Initialises GlobalState first, as its settings are read next.
        GlobalState.init(context);
        return UserConfig.getRegistrationId();
    }

    public static boolean isPushStopped(Context context) {
        // Initialises GlobalState first, as the stopped flag is read next.
        GlobalState.init(context);
        return ClockUtil.isStopped();
    }
}
