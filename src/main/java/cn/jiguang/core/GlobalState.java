/*
 * Holds the push core's application context and a few process-wide flags, and reads and writes a
 * private preferences file through that context. Until init has been given a context, every getter
 * returns its default and every setter drops its value, so init must run before any setting is
 * stored.
 */
package cn.jiguang.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide state of the push core: the application context, the flags found while checking
 * the components, and the preferences file that the core's settings live in.
 */
public final class GlobalState {
    public static boolean networkJobScheduled = false;
    public static boolean pushServiceInAppProcess = false;
    /** Prefix of the wake lock tags: the package name and a colon once a context is known. */
    public static String tagPrefix = "";

    private static final String PREFS = "push_core";
    /**
     * Volatile so that a context set by init on one thread is seen by the others; it is set once
     * and never replaced.
     */
    private static volatile Context context;

    private GlobalState() {
    }

    public static void init(Context ctx) {
        // The first non-null context wins; later calls return without touching it or the tag
        // prefix.
        if (ctx == null || context != null) {
            return;
        }
        // The application context is preferred, so that holding it does not keep an activity or
        // service alive; the given context is the fallback when there is none.
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        // For the package com.example.app, the prefix becomes "com.example.app:".
        tagPrefix = context.getPackageName() + ":";
    }

    public static Context getContext() {
        return context;
    }

    private static SharedPreferences prefs() {
        // Reads the field once, so the null check and the use see the same context.
        Context ctx = context;
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getString(key, def);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static long getLong(String key, long def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getLong(key, def);
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public static int getInt(String key, int def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static void remove(String... keys) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // All keys are removed in one editor and applied together.
            SharedPreferences.Editor editor = sp.edit();
            for (String key : keys) {
                editor.remove(key);
            }
            editor.apply();
        }
    }
}
