package cn.jiguang.push.client;

import cn.jiguang.core.GlobalState;

/** Keeps the remote address named by the connection info across restarts. */
public final class AddressRecorder {
    private AddressRecorder() {
    }

    public static void setRemoteAddress(String address) {
        GlobalState.putString("remote_address", address);
    }

    public static String getRemoteAddress() {
        // Null when no address has been stored; callers must handle a missing value.
        return GlobalState.getString("remote_address", null);
    }
}
