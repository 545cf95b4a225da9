/*
 * Reads and writes strings and booleans in a private preferences file. With a null context, each
 * getter returns its default and the string write does nothing. Writes go through apply, so they
 * may not be on disk yet when the call returns.
 */
package cn.jiguang.api;

import android.content.Context;
import android.content.SharedPreferences;

/** The push SDK's own settings, kept in a preferences file of the application. */
public final class MultiSpHelper {
    private static final String PREFS = "push_settings";

    private MultiSpHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return context == null ? def : prefs(context).getString(key, def);
    }

    public static void commitString(Context context, String key, String value) {
        if (context != null) {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return context == null ? def : prefs(context).getBoolean(key, def);
    }
}
