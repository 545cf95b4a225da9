package cn.jpush.android.api;

import java.util.Set;

/** Told the result of setting an alias and tags: 0 or a JPushInterface.ErrorCode. */
public interface TagAliasCallback {
    /**
     * code 0 means success; other values are JPushInterface.ErrorCode constants.
     */
    void gotResult(int code, String alias, Set<String> tags);
}
