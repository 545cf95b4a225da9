package cn.jiguang.push.util;

import android.content.Context;

import cn.jiguang.core.GlobalState;

/** Prepares the connection's thread: the settings it reads need the application context. */
public final class ThreadHelper {
    private static final ThreadHelper instance = new ThreadHelper();

    private ThreadHelper() {
    }

    public static ThreadHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Runs first so that settings read on this thread see the application context.
        GlobalState.init(context);
        // Renames whichever thread calls init, so init must run on the connection's own thread.
        Thread.currentThread().setName("PushConnection");
    }
}
