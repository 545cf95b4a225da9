package com.igexin.common.core.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.igexin.push.core.cache.DatabaseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the push cache's tasks and holds its database, whose table "ral" keeps the cached records
 * (id, data, type, time). The callbacks given to {@link #init} hear when it is created and opened.
 */
public final class TaskManager {
    public static final String TABLE = "ral";
    private static final String DATABASE = "push_cache.db";
    private static final int VERSION = 1;
    private static final TaskManager instance = new TaskManager();

    /**
     * Serial tasks run one at a time in the order submitted; the pool starts a thread whenever
     * none is free.
     */
    private final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService poolExecutor = Executors.newCachedThreadPool();
    private final List<DatabaseCallback> callbacks = new ArrayList<DatabaseCallback>();
    private SQLiteDatabase database;

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        return instance;
    }

    /** Opens the database, telling the callback, which then hears every later open. */
    public synchronized void init(Context context, DatabaseCallback callback) {
        // A callback given twice is held once. Callbacks added after the first init miss the
        // create and open that already happened.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        if (database == null) {
            // The application context keeps the held database from holding an activity.
            Context app = context.getApplicationContext();
            // Runs onCreate the first time and then onOpen, on the calling thread and under this
            // lock.
            database = new Helper(app != null ? app : context).getWritableDatabase();
        }
    }

    public synchronized SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * @param serial true to run the task after the earlier serial tasks, on one thread
     * @param wait   true to return only once the task has run
     */
    public void submit(Runnable task, boolean serial, boolean wait) {
        Future<?> future = (serial ? serialExecutor : poolExecutor).submit(task);
        if (wait) {
            try {
                // Blocks the caller. A serial task that waits on another serial task never
                // returns, as the one thread is busy with itself.
                future.get();
            } catch (Exception e) {
                // the task's own failure ends it; the caller goes on
            }
        }
    }

    private final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // "if not exists" lets this run again without error; the callbacks add their own
            // tables after it.
            db.execSQL("create table if not exists " + TABLE
                    + " (id integer primary key, data blob, type integer, time integer)");
            for (DatabaseCallback callback : callbacks) {
                callback.onCreate(db);
            }
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            for (DatabaseCallback callback : callbacks) {
                callback.onOpen(db);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs only when VERSION is raised above the version stored in the database.
            for (DatabaseCallback callback : callbacks) {
                callback.onUpgrade(db);
            }
        }
    }
}
