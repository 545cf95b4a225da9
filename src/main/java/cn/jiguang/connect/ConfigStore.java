package cn.jiguang.connect;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.jiguang.api.JAction;
import cn.jiguang.core.GlobalState;
import cn.jiguang.log.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK modules registered with the push core, each under its SdkType name with its JAction,
 * and the values the modules keep with the core (their app keys, their versions, feature switches).
 */
public final class ConfigStore {
    /** The extra that names the module an action bundle is for. */
    public static final String KEY_SDK_TYPE = "sdk_type";

    private static final ConfigStore instance = new ConfigStore();
    /**
     * Insertion order decides which module findAction picks when two modules support the same
     * command. All access goes through this map's lock.
     */
    private static final Map<String, JAction> actions = new LinkedHashMap<String, JAction>();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return instance;
    }

    public static void register(String sdkType, JAction action) {
        synchronized (actions) {
            // Registering a type again replaces its action but keeps its place in the order.
            actions.put(sdkType, action);
        }
        // This is read outside the lock. A null or empty version leaves the stored one unchanged,
        // and before GlobalState has a context the write is dropped.
        String version = action.getSdkVersion();
        if (version != null && version.length() > 0) {
            GlobalState.putString("sdk_version_" + sdkType, version);
        }
    }

    public static boolean isRegistered(String sdkType) {
        synchronized (actions) {
            return actions.containsKey(sdkType);
        }
    }

    public static JAction getAction(String sdkType) {
        synchronized (actions) {
            // A null type gives null without looking it up.
            return sdkType == null ? null : actions.get(sdkType);
        }
    }

    /** The first module that handles the command. */
    public static JAction findAction(int command) {
        // This loops over a copy, so modules are called without the lock held and may register
        // from inside the call.
        for (JAction action : snapshot()) {
            if (action.isSupportedCMD(command)) {
                return action;
            }
        }
        return null;
    }

    public static List<String> getSdkTypes() {
        synchronized (actions) {
            return new ArrayList<String>(actions.keySet());
        }
    }

    private static List<JAction> snapshot() {
        synchronized (actions) {
            return new ArrayList<JAction>(actions.values());
        }
    }

    public static String getString(String key, String def) {
        // These keys share the GlobalState file. The prefixes keep them apart from the version and
        // feature keys.
        return GlobalState.getString("config_" + key, def);
    }

    public static void putString(String key, String value) {
        GlobalState.putString("config_" + key, value);
    }

    public static String getSdkVersion(String sdkType, String def) {
        return GlobalState.getString("sdk_version_" + sdkType, def);
    }

    /** Feature switches, all on unless turned off. */
    public static boolean isEnabled(int feature) {
        // A feature also counts as on before GlobalState has a context.
        return GlobalState.getBoolean("feature_" + feature, true);
    }

    /** Tells every module of a connection event (1 logged in, -1 disconnected, 19 heartbeat answered). */
    public static void notifyState(Context context, long handle, int state) {
        for (JAction action : snapshot()) {
            // One module's failure, even an Error, does not stop the others from hearing the
            // event.
            try {
                action.onEvent(context, handle, state);
            } catch (Throwable t) {
                Logger.warn("ConfigStore", "event " + state + " failed: " + t);
            }
        }
    }

    /** Runs an action bundle in the module that it names. */
    public static void notifyAction(Context context, String packageName, long handle, Bundle extra, Handler handler) {
        if (extra == null) {
            return;
        }
        // A missing type extra gives null here, which drops the action.
        JAction action = getAction(extra.getString(KEY_SDK_TYPE));
        if (action == null) {
            Logger.debug("ConfigStore", "no module for action from " + packageName);
            return;
        }
        // Not wrapped in a try, so an exception from the module reaches the caller.
        action.onActionRun(context, handle, extra, handler);
    }

    /** Hands an intent or bundle that the push components received to every module. */
    public static void dispatchMessage(Context context, long handle, Object message) {
        for (JAction action : snapshot()) {
            try {
                action.handleMessage(context, handle, message);
            } catch (Throwable t) {
                Logger.warn("ConfigStore", "message not handled: " + t);
            }
        }
    }
}
