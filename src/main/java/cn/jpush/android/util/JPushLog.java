/*
 * Static front over cn.jiguang.log.Logger for the push module: each method hands its tag, message
 * and any throwable straight to the Logger method of the same name, except logException, which
 * calls Logger.error. ActionTimer logs its timings through verbose.
 */
package cn.jpush.android.util;

import cn.jiguang.log.Logger;

/** The push module's log, written through the core's Logger and its debug switch. */
public final class JPushLog {
    /**
     * The constructor is private and never called, so the class has no instances and is used only
     * through its static methods.
     */
    private JPushLog() {
    }

    public static void verbose(String tag, String msg) { Logger.verbose(tag, msg); }
    public static void verbose(String tag, String msg, Throwable t) { Logger.verbose(tag, msg, t); }
    public static void debug(String tag, String msg) { Logger.debug(tag, msg); }
    public static void info(String tag, String msg) { Logger.info(tag, msg); }
    public static void notice(String tag, String msg) { Logger.notice(tag, msg); }
    public static void warn(String tag, String msg) { Logger.warn(tag, msg); }
    public static void error(String tag, String msg) { Logger.error(tag, msg); }
    /**
     * Despite its name, this forwards to the Logger.error overload that also takes the throwable.
     */
    public static void logException(String tag, String msg, Throwable t) { Logger.error(tag, msg, t); }

    /**
     * The Always variants pass straight to Logger's methods of the same names, with no check of
     * their own before them.
     */
    public static void infoAlways(String tag, String msg) { Logger.infoAlways(tag, msg); }
    public static void warnAlways(String tag, String msg) { Logger.warnAlways(tag, msg); }
    public static void errorAlways(String tag, String msg) { Logger.errorAlways(tag, msg); }

    /**
     * Each short-named method calls the Logger method with exactly its name, passing the same two
     * arguments and doing nothing else.
     */
    public static void v(String tag, String msg) { Logger.v(tag, msg); }
    public static void d(String tag, String msg) { Logger.d(tag, msg); }
    public static void i(String tag, String msg) { Logger.i(tag, msg); }
    public static void w(String tag, String msg) { Logger.w(tag, msg); }
    public static void e(String tag, String msg) { Logger.e(tag, msg); }
    public static void dd(String tag, String msg) { Logger.dd(tag, msg); }
    public static void ii(String tag, String msg) { Logger.ii(tag, msg); }
    public static void ww(String tag, String msg) { Logger.ww(tag, msg); }
    public static void ee(String tag, String msg) { Logger.ee(tag, msg); }
}
