package cn.jiguang.push.client;

import android.content.Context;
import android.os.Message;

import cn.jiguang.connect.ServerRegistrar;
import cn.jiguang.core.config.ConnectConfig;
import cn.jiguang.core.config.UserConfig;
import cn.jiguang.core.model.ServerInfo;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.service.core.ConnectionInfo;
import cn.jiguang.service.core.ConnectionTask;

/** The steps of ConnectionTask, carried out by ServerRegistrar. */
public final class ConnectionHelper {
    /**
     * Set only by checkConnection and cleared only by clearAddressRefresh; a later matching check
     * leaves it set.
     */
    private static volatile boolean addressRefreshNeeded = false;

    private ConnectionHelper() {
    }

    /** Finds the servers (see ServerRegistrar.discoverServer) and the app key to connect with. */
    public static ConnectionInfo loadConnectionInfo(Context context) {
        ServerInfo server = ServerRegistrar.discoverServer(context);
        // The app key is read even when no server was found; extra is then null and addresses
        // empty.
        return new ConnectionInfo(DeviceInfo.getMetadataValue(context), server,
                server == null ? null : server.getExtra());
    }

    public static boolean initConnection(ConnectionTask task, long handle, ConnectionInfo info) {
        // A null info passes a null server on to ServerRegistrar.connect.
        return ServerRegistrar.connect(task, handle, info == null ? null : info.server);
    }

    /**
     * Checks that the servers can still be found; when the first one is no longer the server
     * connected to, a refresh is flagged.
     */
    public static boolean checkConnection(Context context, long handle) {
        ServerInfo server = ServerRegistrar.discoverServer(context);
        if (server == null) {
            return false;
        }
        String host = ConnectConfig.getDefaultHost();
        // A null default host never flags a refresh; a differing host or port flags one.
        if (host != null && (!host.equals(server.getHost()) || ConnectConfig.getDefaultPort() != server.getPort())) {
            addressRefreshNeeded = true;
        }
        return true;
    }

    public static boolean isAddressRefreshNeeded() {
        return addressRefreshNeeded;
    }

    public static void clearAddressRefresh() {
        addressRefreshNeeded = false;
    }

    /**
     * Registers the installation unless it is registered already.
     *
     * @return 0 when registered, the server's code when it refused, -1 when no answer came
     */
    public static int connect(Context context, long handle) {
        // Every attempt starts logged out, even one that returns early because the installation is
        // registered.
        SessionManager.getInstance().reset();
        if (UserConfig.isRegistered()) {
            return 0;
        }
        // Cleared first so that a code left by an earlier attempt is not taken as this attempt's
        // refusal.
        ConnectConfig.setRegisterCode(0);
        if (ServerRegistrar.register(context, handle)) {
            return 0;
        }
        int code = ConnectConfig.getRegisterCode();
        // A code of 0 or below means no answer came, reported as -1.
        return code > 0 ? code : -1;
    }

    public static void sendWithHandle(Message message, long handle) {
        ServerRegistrar.sendMessage(message, handle);
    }
}
