package com.igexin.push.core.cache;

import android.database.sqlite.SQLiteDatabase;

/** Told by TaskManager when the cache database is created, opened or upgraded. */
public interface DatabaseCallback {
    void onCreate(SQLiteDatabase database);

    void onOpen(SQLiteDatabase database);

    /**
     * Unlike the platform's onUpgrade, this one gets no version numbers, so an implementation
     * cannot tell which versions it moves between.
     */
    void onUpgrade(SQLiteDatabase database);
}
