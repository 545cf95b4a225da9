package cn.jiguang.core.config;

import cn.jiguang.core.GlobalState;

/** Request ids and the state of the messaging module's user. */
public final class ConfigCenter {
    private ConfigCenter() {
    }

    public static long nextSeqId() {
        return ConnectConfig.nextRequestId();
    }

    public static long getMessageUserId() {
        // -1 when no message user id has been stored.
        return GlobalState.getLong("message_uid", -1L);
    }

    public static boolean isMessageUserSet() {
        return GlobalState.getBoolean("message_user_set", false);
    }
}
