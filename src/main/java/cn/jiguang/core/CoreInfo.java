package cn.jiguang.core;

/** Names the push core in the messages it shows. */
public final class CoreInfo {
    public static final String productName = "push core";

    private CoreInfo() {
    }
}
