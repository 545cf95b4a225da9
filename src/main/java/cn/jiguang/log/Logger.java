/*
 * Every public method funnels into print with three inputs: a flag that bypasses debug mode, an
 * android.util.Log priority and an optional throwable. Many names are aliases. verbose, trace and
 * v share VERBOSE, notice maps to INFO and warning maps to WARN. debugMode is one volatile flag,
 * so a change made on one thread is seen by the next log call on any thread.
 */
package cn.jiguang.log;

import android.util.Log;

/**
 * Log output of the push core. The plain levels print only in debug mode (see
 * {@link #setDebugMode}); the "Always" forms and the doubled-letter forms (dd, ii, ww, ee) always print.
 */
public final class Logger {
    /**
     * Off by default, so only the forced calls reach logcat until setDebugMode(true) is called.
     */
    private static volatile boolean debugMode = false;

    private Logger() {
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    private static void print(boolean always, int priority, String tag, String msg, Throwable t) {
        // Output is dropped only when the call is not forced and debug mode is off.
        if (!always && !debugMode) {
            return;
        }
        // A null message prints as an empty string instead of "null".
        String text = msg == null ? "" : msg;
        if (t != null) {
            // The stack trace goes after a newline, so the message and the trace go out in one
            // println under one tag.
            text = text + '\n' + Log.getStackTraceString(t);
        }
        // A null or empty tag falls back to "PushCore", so every line is still tagged.
        Log.println(priority, tag == null || tag.isEmpty() ? "PushCore" : tag, text);
    }

    /**
     * verbose, trace and v all log at VERBOSE and only in debug mode.
     */
    public static void verbose(String tag, String msg) { print(false, Log.VERBOSE, tag, msg, null); }
    public static void verbose(String tag, String msg, Throwable t) { print(false, Log.VERBOSE, tag, msg, t); }
    public static void trace(String tag, String msg) { print(false, Log.VERBOSE, tag, msg, null); }
    public static void trace(String tag, String msg, Throwable t) { print(false, Log.VERBOSE, tag, msg, t); }
    public static void debug(String tag, String msg) { print(false, Log.DEBUG, tag, msg, null); }
    public static void debug(String tag, String msg, Throwable t) { print(false, Log.DEBUG, tag, msg, t); }
    public static void info(String tag, String msg) { print(false, Log.INFO, tag, msg, null); }
    public static void info(String tag, String msg, Throwable t) { print(false, Log.INFO, tag, msg, t); }
    /**
     * notice has no throwable form; it logs at INFO just like info.
     */
    public static void notice(String tag, String msg) { print(false, Log.INFO, tag, msg, null); }
    public static void warn(String tag, String msg) { print(false, Log.WARN, tag, msg, null); }
    public static void warn(String tag, String msg, Throwable t) { print(false, Log.WARN, tag, msg, t); }
    public static void warning(String tag, String msg) { print(false, Log.WARN, tag, msg, null); }
    public static void error(String tag, String msg) { print(false, Log.ERROR, tag, msg, null); }
    public static void error(String tag, String msg, Throwable t) { print(false, Log.ERROR, tag, msg, t); }

    /**
     * The Internal forms behave exactly like the plain ones: the same priorities, and they are
     * gated by debug mode.
     */
    public static void debugInternal(String tag, String msg) { print(false, Log.DEBUG, tag, msg, null); }
    public static void debugInternal(String tag, String msg, Throwable t) { print(false, Log.DEBUG, tag, msg, t); }
    public static void infoInternal(String tag, String msg) { print(false, Log.INFO, tag, msg, null); }
    public static void warnInternal(String tag, String msg) { print(false, Log.WARN, tag, msg, null); }
    public static void errorInternal(String tag, String msg) { print(false, Log.ERROR, tag, msg, null); }

    /**
     * The Always forms pass true, so they print even when debug mode is off.
     */
    public static void infoAlways(String tag, String msg) { print(true, Log.INFO, tag, msg, null); }
    public static void warnAlways(String tag, String msg) { print(true, Log.WARN, tag, msg, null); }
    public static void errorAlways(String tag, String msg) { print(true, Log.ERROR, tag, msg, null); }

    /**
     * The single-letter forms mirror v, d, i, w and e of the long names, and are gated by debug
     * mode.
     */
    public static void v(String tag, String msg) { print(false, Log.VERBOSE, tag, msg, null); }
    public static void d(String tag, String msg) { print(false, Log.DEBUG, tag, msg, null); }
    public static void d(String tag, String msg, Throwable t) { print(false, Log.DEBUG, tag, msg, t); }
    public static void i(String tag, String msg) { print(false, Log.INFO, tag, msg, null); }
    public static void i(String tag, String msg, Throwable t) { print(false, Log.INFO, tag, msg, t); }
    public static void w(String tag, String msg) { print(false, Log.WARN, tag, msg, null); }
    public static void e(String tag, String msg) { print(false, Log.ERROR, tag, msg, null); }

    /**
     * The doubled letters force output like the Always forms. dd is the only forced DEBUG call,
     * and no forced VERBOSE call exists.
     */
    public static void dd(String tag, String msg) { print(true, Log.DEBUG, tag, msg, null); }
    public static void ii(String tag, String msg) { print(true, Log.INFO, tag, msg, null); }
    public static void ii(String tag, String msg, Throwable t) { print(true, Log.INFO, tag, msg, t); }
    public static void ww(String tag, String msg) { print(true, Log.WARN, tag, msg, null); }
    public static void ee(String tag, String msg) { print(true, Log.ERROR, tag, msg, null); }
}
