package com.igexin.push.core.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.igexin.common.core.task.TaskManager;

/** Writes a record added to MessageCache into the table, replacing a row of the same id. */
final class SaveRecordTask implements Runnable {
    private final ContentValues values;

    SaveRecordTask(MessageCache cache, ContentValues values) {
        this.values = values;
    }

    @Override
    public void run() {
        // With no open database the write is dropped without notice.
        SQLiteDatabase database = TaskManager.getInstance().getDatabase();
        if (database != null) {
            // replace is SQLite's INSERT OR REPLACE: a row clashing on a unique key, such as the
            // same id, is removed before the new one goes in.
            database.replace(TaskManager.TABLE, null, values);
        }
    }
}
