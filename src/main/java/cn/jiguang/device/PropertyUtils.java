/*
 * Reads a system property by reflection on the hidden android.os.SystemProperties class, falling
 * back to a default.
 */
package cn.jiguang.device;

import android.content.Context;

import java.lang.reflect.Method;

/** Reads Android system properties. */
final class PropertyUtils {
    private PropertyUtils() {
    }

    static String get(Context context, String key) {
        return get(context, key, "");
    }

    static String get(Context context, String key, String def) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
