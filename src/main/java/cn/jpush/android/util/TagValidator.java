package cn.jpush.android.util;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;
import java.util.regex.Pattern;

/**
 * The form of aliases and tags: 1 to 40 characters, each a letter, a digit or one of _!@#$&*+=.|
 * An empty alias clears the alias.
 */
public final class TagValidator {
    /**
     * \p{L} and \p{N} accept letters and digits of any script, not only ASCII.
     */
    private static final Pattern VALID = Pattern.compile("^[\\p{L}\\p{N}_!@#$&*+=.|]{1,40}$");
    private static final int MAX_TAGS = 1000;

    private TagValidator() {
    }

    public static boolean isValidTag(String tag) {
        return tag != null && VALID.matcher(tag).matches();
    }

    public static int checkAlias(String alias) {
        // An empty alias is let through before the pattern, which needs at least one character;
        // alias must not be null.
        if (alias.length() == 0 || isValidTag(alias)) {
            return 0;
        }
        return JPushInterface.ErrorCode.INVALID_ALIAS;
    }

    public static int checkTags(Set<String> tags) {
        // More than 1000 tags fail before any tag is checked; an empty set passes.
        if (tags.size() > MAX_TAGS) {
            return JPushInterface.ErrorCode.INVALID_TAGS;
        }
        for (String tag : tags) {
            if (!isValidTag(tag)) {
                return JPushInterface.ErrorCode.INVALID_TAGS;
            }
        }
        return 0;
    }
}
