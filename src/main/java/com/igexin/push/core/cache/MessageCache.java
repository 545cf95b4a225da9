/*
 * Keeps a capped in-memory list of cache records that mirrors a database table. Each add or remove
 * changes the list first and then submits a task to TaskManager carrying the record's column
 * values. When the database opens, onOpen loads every stored row and drops entries older than a
 * day. A single shared instance owns the list.
 */
package com.igexin.push.core.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.igexin.common.codec.DataCodec;
import com.igexin.common.core.task.TaskManager;
import com.igexin.push.core.bean.CacheRecord;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageCache implements DatabaseCallback {
   private static MessageCache instance;
   /**
    * Copy-on-write means each iterator in countByType and findById walks a snapshot, so removals
    * made while onOpen is loading cannot disturb a scan in progress.
    */
   private List records = new CopyOnWriteArrayList();

   private MessageCache() {
   }

   /**
    * Counts matching records by scanning the whole list; with two type-3 records, countByType(3)
    * returns 2.
    */
   private int countByType(int type) {
      int count = 0;

      CacheRecord record;
      int next;
      for(Iterator iterator = this.records.iterator(); iterator.hasNext(); count = next) {
         record = (CacheRecord)iterator.next();
         next = count;
         if(record.getType() == type) {
            next = count + 1;
         }
      }

      return count;
   }

   public static MessageCache getInstance() {
      if(instance == null) {
         instance = new MessageCache();
      }

      return instance;
   }

   /**
    * The data string is stored as bytes run through DataCodec.encode, and onOpen reverses this
    * with DataCodec.decode.
    */
   private static ContentValues toContentValues(CacheRecord record) {
      ContentValues values = new ContentValues();
      values.put("id", Long.valueOf(record.getId()));
      values.put("data", DataCodec.encode(record.getData().getBytes()));
      values.put("type", Byte.valueOf(record.getType()));
      values.put("time", Long.valueOf(record.getTime()));
      return values;
   }

   public void add(CacheRecord record) {
      // The list holds at most 47 records in total; a null record, or any record beyond the cap,
      // is dropped silently.
      if(this.records.size() < 47 && record != null) {
         // Per-type caps are 1 for type 1, 3 for type 2, 30 for type 3, 3 for type 5 and 10 for
         // type 6; with three type-2 records held, a fourth returns without being saved.
         switch(record.getType()) {
         case 1:
            if(this.countByType(1) < 1) {
               break;
            }

            return;
         case 2:
            if(this.countByType(2) < 3) {
               break;
            }

            return;
         case 3:
            if(this.countByType(3) < 30) {
               break;
            }

            return;
         case 4:
         default:
            break;
         case 5:
            if(this.countByType(5) < 3) {
               break;
            }

            return;
         case 6:
            if(this.countByType(6) < 10) {
               break;
            }

            return;
         }

         this.records.add(record);
         TaskManager.getInstance().submit(new SaveRecordTask(this, toContentValues(record)), true, false);
      }

   }

   /**
    * Returns false when no record has this id, and submits no task in that case.
    */
   public boolean remove(long id) {
      CacheRecord record = this.findById(id);
      if(record == null) {
         return false;
      } else {
         this.records.remove(record);
         TaskManager.getInstance().submit(new DeleteRecordTask(this, toContentValues(record), id), true, false);
         return true;
      }
   }

   /**
    * Linear search that returns the first record with the id, or null.
    */
   private CacheRecord findById(long id) {
      Iterator iterator = this.records.iterator();

      CacheRecord record;
      do {
         if(!iterator.hasNext()) {
            return null;
         }

         record = (CacheRecord)iterator.next();
      } while(record.getId() != id);

      return record;
   }

   /**
    * Returns the live list, so callers see later changes.
    */
   public List getRecords() {
      return this.records;
   }

   @Override
   public void onCreate(SQLiteDatabase database) {
   }

   @Override
   public void onOpen(SQLiteDatabase database) {
      Cursor cursor = null;
      try {
         cursor = database.rawQuery("select id,data,type,time from ral", (String[])null);
         long currentTime = System.currentTimeMillis();
         if(cursor != null) {
            while(cursor.moveToNext()) {
               long id = cursor.getLong(0);
               byte type = (byte)cursor.getInt(2);
               long time = cursor.getLong(3);
               String data = new String(DataCodec.decode(cursor.getBlob(1)));
               // Each row is added before its age check, so an expired record is added here and
               // then taken out by remove, which also submits its delete task.
               this.records.add(new CacheRecord(id, data, type, time));
               // records older than one day are dropped
               if(currentTime - time > 86400000L) {
                  this.remove(id);
               }
            }
         }
      } catch (Exception e) {
      } finally {
         if(cursor != null) {
            cursor.close();
         }
      }
   }

   @Override
   public void onUpgrade(SQLiteDatabase database) {
   }
}
