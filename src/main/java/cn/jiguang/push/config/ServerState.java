package cn.jiguang.push.config;

import cn.jiguang.core.config.ConnectConfig;

/** Whether the servers found by discovery are known and still current in this process. */
public final class ServerState {
    private static volatile String remoteAddress;

    private ServerState() {
    }

    public static void setRemoteAddress(String address) {
        remoteAddress = address;
    }

    public static boolean isReady() {
        // Needs an address set in this process, so it is false again after a restart.
        return remoteAddress != null && !ConnectConfig.isDiscoveryExpired();
    }
}
