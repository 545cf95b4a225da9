package cn.jiguang.service.core;

import cn.jiguang.core.model.EnvType;

/** The connection states that ServiceManager reports: a, logged in; b, not connected. */
final class ConnectState {
    static final EnvType a = EnvType.ONLINE;
    static final EnvType b = EnvType.OFFLINE;

    private ConnectState() {
    }
}
