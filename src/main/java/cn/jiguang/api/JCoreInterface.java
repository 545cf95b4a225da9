package cn.jiguang.api;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.connect.ConfigStore;
import cn.jiguang.core.GlobalState;
import cn.jiguang.core.config.ConnectConfig;
import cn.jiguang.core.config.UserConfig;
import cn.jiguang.core.network.NetworkClient;
import cn.jiguang.log.Logger;
import cn.jiguang.service.core.ConnectionTask;
import cn.jpush.android.service.DaemonService;
import cn.jpush.android.service.PushService;

/** What the SDK modules call on the push core. */
public final class JCoreInterface {
    private static final String KEY_LAUNCH_STOPPED = "can_launch_stopped_service";

    private JCoreInterface() {
    }

    /** Registers a module; its app key is kept for the status report. */
    public static void register(String sdkType, JAction action) {
        ConfigStore.register(sdkType, action);
        String appKey = UserConfig.getAppKey();
        // An empty app key is not stored, so the module's config entry keeps whatever it held
        // before.
        if (appKey.length() > 0) {
            ConfigStore.putString(sdkType, appKey);
        }
    }

    public static String getAppKey() {
        return UserConfig.getAppKey();
    }

    /** The store the app was installed from, or null. */
    public static String getChannel() {
        Context context = GlobalState.getContext();
        // Before GlobalState.init there is no context, so the channel is null.
        if (context == null) {
            return null;
        }
        // getInstallerPackageName throws for a package it does not know. Any failure gives null.
        try {
            return context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            return null;
        }
    }

    /** The action that DaemonService is declared with. */
    public static String getDaemonAction() {
        // This is the fully qualified class name, so the manifest must declare that string as the
        // service's action.
        return DaemonService.class.getName();
    }

    public static void setCanLaunchedStoppedService(boolean canLaunch) {
        // Until GlobalState has a context, this write is dropped and the getter keeps returning
        // false.
        GlobalState.putBoolean(KEY_LAUNCH_STOPPED, canLaunch);
    }

    /** Whether DaemonService may start the push service while push is stopped. */
    public static boolean canLaunchStoppedService() {
        return GlobalState.getBoolean(KEY_LAUNCH_STOPPED, false);
    }

    public static boolean getDebugMode() {
        return Logger.isDebugMode();
    }

    public static long getNextRid() {
        return ConnectConfig.nextRequestId();
    }

    public static int getSid() {
        return UserConfig.getSid();
    }

    public static long getUid() {
        return UserConfig.getUid();
    }

    public static boolean isValidRegistered() {
        // Both the flag and a nonempty registration id are needed. A flag still set after the id
        // was cleared counts as not registered.
        return UserConfig.isRegistered() && UserConfig.getRegistrationId().length() > 0;
    }

    /** A control message from the server: told to the modules as an event of its type. */
    public static void processCtrlReport(int type) {
        Logger.debug("JCoreInterface", "control message " + type);
        Context context = GlobalState.getContext();
        if (context != null) {
            // The current connection handle goes in as onEvent's sequence argument. Without a
            // context the message is only logged.
            ConfigStore.notifyState(context, ConnectionTask.connHandle.get(), type);
        }
    }

    /** Runs the bundle in the module's onActionRun, in the push service. */
    public static void sendAction(Context context, String sdkType, Bundle bundle) {
        // The bundle is copied so that adding the module name leaves the caller's bundle
        // unchanged. A null bundle gives an empty one.
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        // ConfigStore.notifyAction picks the module by this extra; without it the action is
        // dropped.
        extras.putString(ConfigStore.KEY_SDK_TYPE, sdkType);
        PushService.start(context, PushService.ACTION_RUN, extras);
    }

    /** Sends a module's packet on the connection; 0 when sent. */
    public static int sendData(String sdkType, String sdkVersion, int command, byte[] packet) {
        Logger.verbose("JCoreInterface", sdkType + " " + sdkVersion + " sends command " + command);
        // The command and version only go to the log. The packet is sent as given, so it must
        // already hold its head.
        return NetworkClient.sendData(packet, sdkType, 0);
    }
}
