/*
 * Checks the push message cache against a real SQLite database under Robolectric. The first test
 * writes rows as an earlier run would have left them, then initialises TaskManager with the cache.
 * It checks what was loaded, how add and remove change the records, and what reaches the table.
 * The second test checks the count caps that add enforces, counting relative to what the shared
 * cache instance already holds and removing its own ids afterwards.
 */
package com.igexin.push.core.cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.igexin.common.codec.DataCodec;
import com.igexin.common.core.task.TaskManager;
import com.igexin.push.core.bean.CacheRecord;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MessageCache keeps records in memory, mirrors them to SQLite through TaskManager and loads them back. */
@RunWith(RobolectricTestRunner.class)
public class MessageCacheTest {
  /**
   * One day in milliseconds, used to make a row two days old.
   */
  private static final long DAY = 86400000L;

  // Opening the database loads the rows an earlier run left (dropping the one older than a day);
  // each add and remove then reaches the table.
  @Test
  public void recordsMirrorToSqliteAndLoadBack() {
    Application app = RuntimeEnvironment.getApplication();
    long now = System.currentTimeMillis();
    SQLiteDatabase earlier = app.openOrCreateDatabase("push_cache.db", 0, null);
    // Table ral is created by hand with the columns that row fills, as a database left by an
    // earlier run would have them.
    earlier.execSQL("create table ral (id integer primary key, data blob, type integer, time integer)");
    earlier.insert("ral", null, row(1, "kept", now));
    earlier.insert("ral", null, row(2, "stale", now - 2 * DAY));
    earlier.close();
    MessageCache cache = MessageCache.getInstance();
    // Initialising the task manager with the cache opens the database and loads its rows into
    // memory.
    TaskManager.getInstance().init(app, cache);
    assertEquals("[1:kept]", records(cache.getRecords()));
    cache.add(new CacheRecord(3, "new", (byte) 4, now));
    // Removal reports true only while the record is present, so the second call finds it gone.
    assertEquals(true, cache.remove(1));
    assertEquals(false, cache.remove(1));
    assertEquals("[3:new]", records(cache.getRecords()));
    // The table is read right after this call, and the assertion expects the add and both removes
    // to be written by then.
    TaskManager.getInstance().submit(() -> { }, true, true);
    List<String> rows = new ArrayList<>();
    try (Cursor cursor = TaskManager.getInstance().getDatabase().rawQuery("select id, data from ral", null)) {
      while (cursor.moveToNext()) {
        // Data is decoded with DataCodec, reversing the encoding that row applies.
        rows.add(cursor.getLong(0) + ":" + new String(DataCodec.decode(cursor.getBlob(1)), StandardCharsets.UTF_8));
      }
    }
    assertEquals("[3:new]", rows.toString());
  }

  // Per type at most 1 (type 1), 3 (2 and 5), 30 (3) or 10 (6) records; 47 in all.
  @Test
  public void addKeepsTheCaps() {
    MessageCache cache = MessageCache.getInstance();
    // Counts are taken relative to the records already present, since the cache is a shared
    // instance.
    int before = cache.getRecords().size();
    for (int i = 0; i < 5; i++) {
      cache.add(new CacheRecord(100 + i, "one", (byte) 1, 0L));
      cache.add(new CacheRecord(200 + i, "two", (byte) 2, 0L));
    }
    // Five adds each of types 1 and 2 keep only 1 and 3 records, a gain of 4.
    assertEquals(before + 4, cache.getRecords().size());
    for (int i = 0; i < 60; i++) {
      cache.add(new CacheRecord(300 + i, "four", (byte) 4, 0L));
    }
    // Type 4 has no cap of its own, so sixty adds fill the cache to its overall cap of 47.
    assertEquals(47, cache.getRecords().size());
    // Every id this test added lies between 100 and 359. Removing all of them restores the
    // starting count, and ids already evicted are just not found.
    for (int id = 100; id < 360; id++) {
      cache.remove(id);
    }
    assertEquals(before, cache.getRecords().size());
  }

  private static ContentValues row(long id, String data, long time) {
    ContentValues values = new ContentValues();
    values.put("id", id);
    values.put("data", DataCodec.encode(data.getBytes(StandardCharsets.UTF_8)));
    // Every hand-written row is of type 4.
    values.put("type", 4);
    values.put("time", time);
    return values;
  }

  private static String records(List<?> records) {
    List<String> shown = new ArrayList<>();
    for (Object record : records) {
      shown.add(((CacheRecord) record).getId() + ":" + ((CacheRecord) record).getData());
    }
    return shown.toString();
  }
}
