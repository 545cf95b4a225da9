/*
 * Measures how long each page (an activity or a manually named page) stays in the foreground and
 * keeps those durations in a stored report that is sent along with a new session record. The
 * public resume and pause methods run on the caller's thread. They stamp start and end times,
 * append PageRecord entries, then queue tasks on a single-thread executor. The static
 * processResume and processPause routines do the persistence and sending, holding lock while they
 * touch pageRecords and reportCache. A resume must come before its matching pause, because a pause
 * only records a duration when resumed is set and the page name matches.
 */
package cn.jiguang.pagestat;

import android.app.Application;
import android.content.Context;

import cn.jiguang.analytics.storage.SettingsStore;
import cn.jiguang.core.config.SdkConfig;
import cn.jiguang.core.config.SdkStatus;
import cn.jiguang.connect.ReportSender;
import cn.jiguang.core.identity.IdProvider;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.device.StringUtils;
import cn.jiguang.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageStatTracker {
  /**
   * Filled once by the static initializer and read by fixed position as log tags, log messages,
   * storage keys and JSON field names.
   */
  static final String[] strings;
  /**
   * One worker thread runs queued tasks one at a time in submission order, so work for consecutive
   * resumes and pauses never overlaps.
   */
  private ExecutorService executor = Executors.newSingleThreadExecutor();
  /**
   * Set once onPause gets past checkContext; nothing here resets it.
   */
  public static boolean onPauseCalled = false;
  public static boolean onResumeCalled = false;
  /**
   * Volatile so the unsynchronized first check in getInstance sees a fully constructed object.
   */
  private static volatile PageStatTracker instance = null;
  /**
   * Held by processResume and processPause while they read, replace or clear pageRecords and
   * reportCache.
   */
  final Object lock = new Object();
  /**
   * Durations in whole seconds, appended by the pause and flush methods and replaced by a fresh
   * list once a pending report has been handed to the sender.
   */
  ArrayList<PageRecord> pageRecords = new ArrayList<PageRecord>();
  /**
   * In-memory copy of the stored report, loaded lazily by getReportCache; null means the next call
   * reads storage again.
   */
  JSONObject reportCache = null;
  String sessionToken = null;
  /**
   * Stays true until the first processPause, which merges pages saved by an earlier run into
   * pageRecords only once.
   */
  boolean needsLoad = true;
  /**
   * Start time of the page last closed through onPause; processPause uses it as the session start
   * when none is stored.
   */
  long lastStartTime = 0L;
  /**
   * Set by processResume; when false, the next processPause treats the saved page list as part of
   * the current session.
   */
  boolean shouldReport = false;
  /**
   * Multiplied by 1000 for millisecond comparisons, so 30 means a gap longer than 30000 ms starts
   * a new session.
   */
  long sessionTimeoutSeconds = 30L;
  long startTime = 0L;
  long endTime = 0L;
  /**
   * On the first resume of a process endTime is still 0, so the gap is measured from the persisted
   * pause time instead.
   */
  boolean firstRun = true;
  private String currentPageName = null;
  private boolean resumed = false;
  private WeakReference<JSONObject> cachedReportRef = null;
  private boolean enabled = true;

  private PageStatTracker() {
  }

  public static PageStatTracker getInstance() {
    if (instance != null) {
      return instance;
    } else {
      synchronized (PageStatTracker.class) {
        if (instance == null) {
          instance = new PageStatTracker();
        }
        return instance;
      }
    }
  }

  /**
   * Stores startTime as the session start, then hashes the metadata value, the unique id and the
   * given time into a hex token. Empty parts are skipped. Example: "K", "U" and 1700000000000 hash
   * "KU1700000000000". Returns null when the SDK is not ready or the JSON cannot be built.
   */
  private JSONObject buildSessionJson(Context context, long sessionToken) {
    SettingsStore.getInstance().putLong(context, strings[15], startTime);
    StringBuilder stringBuilder = new StringBuilder();
    String appKey = DeviceInfo.getMetadataValue(context);
    if (!StringUtils.isEmpty(appKey)) {
      stringBuilder.append(appKey);
    }

    String uniqueId = DeviceInfo.getUniqueId(context);
    if (!StringUtils.isEmpty(uniqueId)) {
      stringBuilder.append(uniqueId);
    }

    // The long parameter shadows the field, so the token is written to this.sessionToken and
    // persisted for later resumes.
    this.sessionToken = DeviceInfo.digestToHex(stringBuilder.append(sessionToken).toString());
    SettingsStore.getInstance().putString(context, strings[18], this.sessionToken);
    JSONObject session = new JSONObject();
    try {
      if (SdkStatus.isReady()) {
        PageStatTracker.putDeviceInfo(session);
        session.put(strings[17], SdkConfig.getUserId());
        session.put(strings[18], this.sessionToken);
        session.put(strings[27], strings[29]);
        return session;
      }
      Logger.info(strings[1], strings[28]);
    } catch (JSONException e) {
    }
    return null;
  }

  // Starts a new session when the timeout has passed since the last pause and sends it with any cached page report.
  static void processResume(PageStatTracker tracker, Context context) {
    boolean reportNeeded = false;
    if (SdkStatus.isReady()) {
      if (!tracker.firstRun) {
        // Example: endTime 10000 and startTime 45000 give a gap of 35000 > 30000, so a new session
        // is reported; a gap of 25000 continues the current one.
        if (tracker.startTime - tracker.endTime > tracker.sessionTimeoutSeconds * 1000L) {
          reportNeeded = true;
        }
      } else {
        tracker.firstRun = false;
        Logger.debug(strings[1], strings[23]);
        // -1 means no pause was ever stored, which always counts as a new session.
        long lastPauseTime = SettingsStore.getInstance().getLong(context, strings[16], -1L);
        long elapsed = tracker.startTime - lastPauseTime;
        if (lastPauseTime == -1L || elapsed > tracker.sessionTimeoutSeconds * 1000L) {
          reportNeeded = true;
        }
      }
      tracker.shouldReport = reportNeeded;
      if (!tracker.shouldReport) {
        // A continuing session reuses the persisted token so later page reports stay tied to it.
        tracker.sessionToken = SettingsStore.getInstance().getString(context, strings[18], null);
        return;
      }
      Logger.debug(strings[1], strings[25]);
      JSONArray reports = new JSONArray();
      JSONObject session = tracker.buildSessionJson(context, tracker.startTime);
      if (session != null) {
        reports.put(session);
      }
      JSONObject pending;
      // Reading, marking and clearing the pending report happen under the same lock processPause
      // holds, so pages are not written in between and then dropped.
      synchronized (tracker.lock) {
        pending = tracker.getReportCache(context);
        if (pending != null && pending.length() > 0) {
          try {
            pending.put(strings[27], strings[24]);
            pending.put(strings[17], SdkConfig.getUserId());
          } catch (Exception e) {
          }
          // Clearing both the stored cache and the in-memory list keeps these pages from being
          // sent a second time.
          ReportSender.writeCache(context, strings[6], null);
          tracker.reportCache = null;
          tracker.pageRecords = new ArrayList<PageRecord>();
        }
      }
      if (pending != null && pending.length() > 0) {
        reports.put(pending);
      }
      // The array can hold zero, one or two objects: the session record if it was built and the
      // pending page report if there was one.
      ReportSender.send(context, reports);
      return;
    }
    Logger.info(strings[1], strings[26]);
  }

  /**
   * Adds two identifier fields taken from IdProvider.getIdPair; a JSONException passes to the
   * caller, which swallows it.
   */
  private static void putDeviceInfo(JSONObject json) throws JSONException {
    String deviceId = IdProvider.getIdPair();
    String firstPart = deviceId.split("")[0];
    String secondPart = deviceId.split("")[1];
    json.put(strings[4], firstPart);
    json.put(strings[5], secondPart);
  }

  // Stores the pause time and merges the recorded pages into the cached report.
  static void processPause(PageStatTracker tracker, Context context) {
    if (context == null) {
      return;
    }
    synchronized (tracker.lock) {
      // The pause time goes under two keys; the strings[16] value is what processResume reads on a
      // process's first resume.
      SettingsStore.getInstance().putLong(context, strings[16], tracker.endTime);
      SettingsStore.getInstance().putLong(context, strings[19], tracker.endTime);
      if (tracker.needsLoad) {
        tracker.needsLoad = false;
        // Only a continuing session restores saved pages. They are placed ahead of the pages
        // recorded in this process, so the list stays in time order.
        if (!tracker.shouldReport && tracker.getReportCache(context) != null) {
          JSONArray savedPages = tracker.getReportCache(context).optJSONArray(strings[14]);
          if (savedPages != null) {
            ArrayList<PageRecord> restored = new ArrayList<PageRecord>();
            for (int index = 0; index < savedPages.length(); index++) {
              try {
                JSONObject page = savedPages.optJSONObject(index);
                if (page != null) {
                  Iterator<String> keys = page.keys();
                  // Each saved entry is an object with a single name-to-duration pair, so only its
                  // first key is read; a malformed entry is logged and skipped.
                  if (keys.hasNext()) {
                    String name = keys.next();
                    long duration = page.getLong(name);
                    restored.add(new PageRecord(name, duration));
                  }
                }
              } catch (Exception e) {
                Logger.error(strings[1], e.getMessage());
              }
            }
            restored.addAll(tracker.pageRecords);
            tracker.pageRecords = new ArrayList<PageRecord>();
            tracker.pageRecords.addAll(restored);
          }
        }
      }
      // The pages field is overwritten with the whole pageRecords list, which by now also holds
      // any restored entries, so nothing already saved is lost.
      JSONObject cached = tracker.getReportCache(context);
      JSONObject report = cached == null ? new JSONObject() : cached;
      JSONArray pages = new JSONArray();
      for (int index = 0; index < tracker.pageRecords.size(); index++) {
        PageRecord pageRecord = tracker.pageRecords.get(index);
        JSONObject page = new JSONObject();
        try {
          page.put(pageRecord.name, pageRecord.duration);
          pages.put(page);
        } catch (JSONException e) {
        }
      }
      // An empty list leaves any existing pages field in the report as it was.
      if (pages.length() > 0) {
        try {
          report.put(strings[14], pages);
        } catch (JSONException e) {
        }
      }
      // A new empty report means there is nothing to save, so storage is left untouched.
      if (report.length() > 0) {
        try {
          // With no stored session start, the length is the time since lastStartTime (10 if that
          // is not positive), and lastStartTime becomes the stored start. Otherwise it is endTime
          // minus the stored start, e.g. (161500 - 100000) / 1000 = 61.
          long sessionStart = SettingsStore.getInstance().getLong(context, strings[15], 0L);
          long sessionSeconds = 10L;
          if (sessionStart == 0L) {
            long elapsed = tracker.endTime - tracker.lastStartTime;
            if (elapsed > 0L) {
              sessionSeconds = elapsed / 1000L;
            }
            SettingsStore.getInstance().putLong(context, strings[15], tracker.lastStartTime);
          } else {
            sessionSeconds = (tracker.endTime - sessionStart) / 1000L;
          }
          report.put(strings[13], sessionSeconds);
          report.put(strings[17], SdkConfig.getUserId());
          report.put(strings[18], tracker.sessionToken);
          putDeviceInfo(report);
        } catch (Exception e) {
        }
        tracker.reportCache = report;
        if (tracker.reportCache != null) {
          try {
            // Reports the serialized size in bytes, using the encoding named by strings[12].
            ReportSender.updateCacheSize(context, tracker.reportCache.toString().getBytes(strings[12]).length);
          } catch (UnsupportedEncodingException e) {
          } catch (Exception e) {
            Logger.error(strings[1], e.getMessage());
          }
        }
        // Persisting the report lets a later processResume, even in another process, pick it up
        // and send it.
        ReportSender.writeCache(context, strings[6], report);
      }
    }
  }

  /**
   * Rejects disabled tracking, a null context and an Application context. Otherwise it stamps the
   * start time, remembers the activity's class name and queues a ResumeTask.
   */
  public final void onResume(Context context) {
    if (!checkContext(context, strings[3])) {
      return;
    }
    PageStatTracker.onResumeCalled = true;
    try {
      resumed = false;
    } catch (ClassCastException e) {
    } catch (Exception e) {
    }
    if (!resumed) {
      resumed = true;
      startTime = System.currentTimeMillis();
      // onPause compares this name with the pausing activity's class to pair the two calls.
      currentPageName = context.getClass().getName();
      try {
        executor.execute(new ResumeTask(this, context));
      } catch (Exception e) {
      }
      return;
    } else {
      Logger.debug(strings[1], strings[2]);
    }
  }

  /**
   * For manually named pages; checkContext is not called here, so the enabled flag and the context
   * are not checked.
   */
  public final void onResumePage(Context context, String pageName) {
    if (!resumed) {
      resumed = true;
      currentPageName = pageName;
      startTime = System.currentTimeMillis();
      try {
        executor.execute(new ResumePageTask(this, context));
      } catch (Exception e) {
      }
      return;
    } else {
      Logger.debug(strings[1], strings[0]);
    }
  }

  /**
   * Records a duration only when the paused activity's class matches the resumed one; otherwise it
   * logs a warning. Example: startTime 1000 and endTime 6500 give 5 seconds, since integer
   * division truncates.
   */
  public final void onPause(Context context) {
    if (!checkContext(context, strings[8])) {
      return;
    }
    PageStatTracker.onPauseCalled = true;
    try {
      resumed = true;
    } catch (ClassCastException e) {
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    if (resumed) {
      resumed = false;
      if (currentPageName != null && currentPageName.equals(context.getClass().getName())) {
        endTime = System.currentTimeMillis();
        long duration = (endTime - startTime) / 1000L;
        PageRecord pageRecord = new PageRecord(currentPageName, duration);
        pageRecords.add(pageRecord);
        // processPause falls back on this value when no session start has been stored yet.
        lastStartTime = startTime;
        try {
          executor.execute(new PauseTask(this, context));
        } catch (Exception e) {
        }
      } else {
        Logger.warn(strings[1], strings[7]);
      }
    } else {
      Logger.debug(strings[1], strings[9]);
    }
  }

  /**
   * Pairs with onResumePage by comparing page names rather than classes.
   */
  public final void onPausePage(Context context, String pageName) {
    if (resumed) {
      resumed = false;
      if (currentPageName != null && currentPageName.equals(pageName)) {
        endTime = System.currentTimeMillis();
        long duration = (endTime - startTime) / 1000L;
        PageRecord pageRecord = new PageRecord(currentPageName, duration);
        pageRecords.add(pageRecord);
        try {
          executor.execute(new PausePageTask(this, context));
        } catch (Exception ex) {

        }
      } else {
        Logger.notice(strings[1], strings[11]);
      }
    } else {
      Logger.debug(strings[1], strings[10]);
    }
  }

  /**
   * Records how long the open page has been shown so far and queues a FlushTask; any exception is
   * swallowed.
   */
  public final void flushRecords(Context context) {
    try {
      if (currentPageName != null && resumed) {
        endTime = System.currentTimeMillis();
        long duration = (endTime - startTime) / 1000L;
        PageRecord pageRecord = new PageRecord(currentPageName, duration);
        pageRecords.add(pageRecord);
        try {
          executor.execute(new FlushTask(this, context));
        } catch (Exception e) {
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * methodName is only added to the notice logged for an Application context.
   */
  private boolean checkContext(Context context, String methodName) {
    if (!enabled) {
      Logger.warn(strings[1], strings[20]);
      return false;
    } else if (context == null) {
      Logger.warn(strings[1], strings[21]);
      return false;
    } else if (context instanceof Application) {
      Logger.notice(strings[1], strings[22] + methodName);
      return false;
    } else {
      return true;
    }
  }

  /**
   * Repeated calls return the same object, so changes made through it by processPause and
   * processResume apply to the cached copy. A null read is retried on the next call.
   */
  final JSONObject getReportCache(Context context) {
    if (reportCache == null) {
      reportCache = ReportSender.readCache(context, strings[6]);
    }
    return reportCache;
  }

  // Decodes the string table; each character is XORed with a repeating five-value key.
  static {
    // The character at position i uses key value 59, 47, 23, 100 or 43 for i mod 5 = 0 through 4;
    // for example position 7 gives 7 mod 5 = 2 and uses 23.
    int keyIndex, keyByte;
    char[] chars;
    int i,j;
    char aChar;
    String obj;
    String[] resultStrings = new String[30];
    int index = 0;
    String key = "";
    int action = -1;
    loop:
    while (true) {
      chars = key.toCharArray();
      i = 0;
      j = chars.length;
      while (j > i) {
        aChar = chars[i];
        keyIndex = i % 5;
        switch (keyIndex) {
          default:
            keyByte = 43;
            break;
          case 0:
            keyByte = 59;
            break;
          case 1:
            keyByte = 47;
            break;
          case 2:
            keyByte = 23;
            break;
          case 3:
            keyByte = 100;
            break;
        }
        chars[i] = (char) (aChar ^ keyByte);
        i += 1;
      }
      obj = new String(chars).intern();
      // action starts at -1 and hits the default branch, which fills slot 0; each case k fills
      // slot k+1 and moves to the next action.
      switch (action) {
        default:
          resultStrings[index] = obj;
          index = 1;
          key = "";
          action = 0;
          break;
        case 0:
          resultStrings[index] = obj;
          index = 2;
          key = "";
          action = 1;
          break;
        case 1:
          resultStrings[index] = obj;
          index = 3;
          key = "";
          action = 2;
          break;
        case 2:
          resultStrings[index] = obj;
          index = 4;
          key = "";
          action = 3;
          break;
        case 3:
          resultStrings[index] = obj;
          index = 5;
          key = "";
          action = 4;
          break;
        case 4:
          resultStrings[index] = obj;
          index = 6;
          key = "";
          action = 5;
          break;
        case 5:
          resultStrings[index] = obj;
          index = 7;
          key = "";
          action = 6;
          break;
        case 6:
          resultStrings[index] = obj;
          index = 8;
          key = "";
          action = 7;
          break;
        case 7:
          resultStrings[index] = obj;
          index = 9;
          key = "";
          action = 8;
          break;
        case 8:
          resultStrings[index] = obj;
          index = 10;
          key = "";
          action = 9;
          break;
        case 9:
          resultStrings[index] = obj;
          index = 11;
          key = "";
          action = 10;
          break;
        case 10:
          resultStrings[index] = obj;
          index = 12;
          key = "";
          action = 11;
          break;
        case 11:
          resultStrings[index] = obj;
          index = 13;
          key = "";
          action = 12;
          break;
        case 12:
          resultStrings[index] = obj;
          index = 14;
          key = "";
          action = 13;
          break;
        case 13:
          resultStrings[index] = obj;
          index = 15;
          key = "";
          action = 14;
          break;
        case 14:
          resultStrings[index] = obj;
          index = 16;
          key = "";
          action = 15;
          break;
        case 15:
          resultStrings[index] = obj;
          index = 17;
          key = "";
          action = 16;
          break;
        case 16:
          resultStrings[index] = obj;
          index = 18;
          key = "";
          action = 17;
          break;
        case 17:
          resultStrings[index] = obj;
          index = 19;
          key = "";
          action = 18;
          break;
        case 18:
          resultStrings[index] = obj;
          index = 20;
          key = "";
          action = 19;
          break;
        case 19:
          resultStrings[index] = obj;
          index = 21;
          key = "";
          action = 20;
          break;
        case 20:
          resultStrings[index] = obj;
          index = 22;
          key = "";
          action = 21;
          break;
        case 21:
          resultStrings[index] = obj;
          index = 23;
          key = "";
          action = 22;
          break;
        case 22:
          resultStrings[index] = obj;
          index = 24;
          key = "";
          action = 23;
          break;
        case 23:
          resultStrings[index] = obj;
          index = 25;
          key = "";
          action = 24;
          break;
        case 24:
          resultStrings[index] = obj;
          index = 26;
          key = "";
          action = 25;
          break;
        case 25:
          resultStrings[index] = obj;
          index = 27;
          key = "";
          action = 26;
          break;
        case 26:
          resultStrings[index] = obj;
          index = 28;
          key = "";
          action = 27;
          break;
        case 27:
          resultStrings[index] = obj;
          index = 29;
          key = "";
          action = 28;
          break;
        case 28:
          resultStrings[index] = obj;
          // Once slot 29 is filled the table is assigned to the final field and the loop ends.
          strings = resultStrings;
          break loop;
      }
    }
  }
}
