package cn.jiguang.service.core;

import cn.jiguang.core.model.EnvType;

/** The connection states that ServiceManager reports: ONLINE, logged in; OFFLINE, not connected. */
final class ConnectState {
    /**
     * Both constants are the EnvType values themselves, so either name compares equal.
     */
    static final EnvType ONLINE = EnvType.ONLINE;
    static final EnvType OFFLINE = EnvType.OFFLINE;

    private ConnectState() {
    }
}
