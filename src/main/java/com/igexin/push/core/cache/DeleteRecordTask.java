/*
 * Runs on a TaskManager executor and removes the row whose id matches, bound as a string argument.
 * If the database has not yet been opened through init, it does nothing.
 */
package com.igexin.push.core.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.igexin.common.core.task.TaskManager;

/** Deletes the row of a record removed from MessageCache. */
final class DeleteRecordTask implements Runnable {
    private final long id;

    DeleteRecordTask(MessageCache cache, ContentValues values, long id) {
        this.id = id;
    }

    @Override
    public void run() {
        SQLiteDatabase database = TaskManager.getInstance().getDatabase();
        if (database != null) {
            database.delete(TaskManager.TABLE, "id = ?", new String[]{String.valueOf(id)});
        }
    }
}
