package cn.jiguang.service.core;

import cn.jiguang.core.model.ServerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What a connection starts from: the app key, the servers found ("host:port", the one to connect
 * to first; the second is kept as the fallback server, the third as the remote address) and the
 * extra settings stored with them.
 */
public final class ConnectionInfo {
    public final String appKey;
    public final List<String> addresses;
    public final String extra;
    /**
     * Null when discovery found no servers.
     */
    public final ServerInfo server;

    public ConnectionInfo(String appKey, ServerInfo server, String extra) {
        this.appKey = appKey;
        this.server = server;
        // Never null; without a server the list is empty, so check its size before reading
        // entries.
        this.addresses = server == null ? new ArrayList<String>() : server.getAddresses();
        this.extra = extra;
    }
}
