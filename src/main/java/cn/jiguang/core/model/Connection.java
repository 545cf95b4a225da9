package cn.jiguang.core.model;

/** A push connection attempt, which may be stopped while it connects. */
public interface Connection {
    /**
     * True once the attempt has been stopped.
     */
    boolean isStopped();
}
