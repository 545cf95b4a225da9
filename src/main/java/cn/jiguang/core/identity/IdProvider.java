package cn.jiguang.core.identity;

import cn.jiguang.core.config.UserConfig;

/** The user id and registration id of this installation, as one string. */
public final class IdProvider {
    private IdProvider() {
    }

    public static String getIdPair() {
        // Uid 12 with registration id "ab" gives "12,ab". Before registration it is "0,".
        return UserConfig.getUid() + "," + UserConfig.getRegistrationId();
    }
}
