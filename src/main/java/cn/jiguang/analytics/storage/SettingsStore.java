/*
 * Stores longs and strings in a private preferences file through one shared instance. No context
 * is kept: each call opens the file with the context it is given. Every write goes through apply,
 * so it is in memory at once and reaches disk later.
 */
package cn.jiguang.analytics.storage;

import android.content.Context;
import android.content.SharedPreferences;

/** The page statistics' own settings file. */
public final class SettingsStore {
    private static final String PREFS = "push_analytics";
    private static final SettingsStore instance = new SettingsStore();

    private SettingsStore() {
    }

    public static SettingsStore getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }
}
