package cn.jpush.android;

import android.content.Context;

import cn.jiguang.api.SdkType;
import cn.jiguang.core.GlobalState;
import cn.jiguang.device.DeviceInfo;

/** The push module's identity with the core and its state in this process. */
public final class PushConfig {
    public static final String SDK_TYPE = SdkType.JPUSH.name();
    public static final String sdkType = SDK_TYPE;
    public static final String SDK_VERSION = "1.0.0";
    /** Category of the push module's broadcasts: the application's package, once initialised. */
    public static String INTENT_CATEGORY = "";
    public static String category = "";
    public static Context appContext;
    private static boolean enabled = false;

    private PushConfig() {
    }

    public static synchronized void init(Context context) {
        // Runs once per process; later calls and calls with a null context change nothing.
        if (appContext != null || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        // Falls back to the given context when it has no application context.
        appContext = app != null ? app : context;
        GlobalState.init(appContext);
        // Until init runs, both categories are empty strings.
        INTENT_CATEGORY = appContext.getPackageName();
        category = INTENT_CATEGORY;
        enabled = DeviceInfo.isPushServiceAvailable(appContext);
    }

    public static boolean isInitialized(Context context) {
        // The context is not used; only whether init ran.
        return appContext != null;
    }

    /** Whether push works in this app: its push service is declared. */
    public static boolean isEnabled(Context context) {
        // Initialises on first use; with a null context and no earlier init, enabled stays false.
        init(context);
        return enabled;
    }
}
