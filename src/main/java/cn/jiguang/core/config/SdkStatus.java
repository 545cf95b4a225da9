package cn.jiguang.core.config;

/** Whether the SDK has registered this installation, which statistics need. */
public final class SdkStatus {
    private SdkStatus() {
    }

    public static boolean isReady() {
        // Ready only once a uid other than 0 and a non-empty token are stored.
        return UserConfig.isRegistered();
    }
}
