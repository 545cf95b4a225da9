package cn.jiguang.push.client;

import android.content.Context;

import cn.jiguang.connect.ServerRegistrar;
import cn.jiguang.service.core.ConnectionTask;

/** The login of a registered connection: its report, and whether closing it is to be told. */
public final class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private volatile boolean loggedIn = false;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return instance;
    }

    /** Sends the login report on the current connection; true when the server accepted it. */
    public boolean login(Context context) {
        // Marked before the report goes out, so it stays true even when the server rejects the
        // report.
        loggedIn = true;
        // Uses the current connection handle rather than one passed in.
        return ServerRegistrar.reportLog(context, ConnectionTask.connHandle.get()) == 0;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** A new connection is not logged in yet. */
    void reset() {
        // Called by ConnectionHelper.connect at the start of each attempt.
        loggedIn = false;
    }
}
