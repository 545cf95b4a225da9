/*
 * An immutable holder that pairs an alias and tags request with its callback and a time value. The
 * tags set is kept by reference.
 */
package cn.jpush.android.api;

import java.util.Set;

/** An alias and tags request waiting for its result. */
public final class TagAliasMessage {
    public final String alias;
    public final Set<String> tags;
    public final TagAliasCallback callback;
    public final long time;

    public TagAliasMessage(String alias, Set<String> tags, TagAliasCallback callback, long time) {
        this.alias = alias;
        this.tags = tags;
        this.callback = callback;
        this.time = time;
    }
}
