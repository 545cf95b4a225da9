package cn.jiguang.core.model;

/** Whether the push connection is logged in. */
public enum EnvType {
    /**
     * OFFLINE is the state each process starts in.
     */
    ONLINE, OFFLINE
}
