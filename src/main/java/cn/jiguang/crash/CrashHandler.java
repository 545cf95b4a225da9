/*
 * Records uncaught exceptions as JSON entries in a private app file and uploads them. When
 * installed as the default handler, uncaughtException reads the stored array, merges the new crash
 * into it with addCrashRecord, rewrites the file, starts a CrashReportThread and waits briefly,
 * then passes the exception to the handler that was in place before. Uploads, whether from that
 * thread or from handleReport, run while tryAcquireLock holds both an in-process lock and a file
 * lock, and each such caller must then call releaseLock. The single instance is reached through
 * getInstance, and register, enable and disable set its context field.
 */
package cn.jiguang.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jiguang.core.config.AppInfo;
import cn.jiguang.core.config.ClockUtil;
import cn.jiguang.connect.ReportSender;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.device.StringUtils;
import cn.jiguang.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Entries are read by index: 12 is the tag of every log call, 22 names the crash file and 14
     * the lock file, and 2, 3, 4 and 8 are the record keys for stack trace, short message, time
     * and count.
     */
    private static final String[] strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    private static CrashHandler instance = new CrashHandler();
    /**
     * Holds the file lock from a successful tryAcquireLock until releaseLock, which also closes
     * its channel.
     */
    private FileLock fileLock;
    /**
     * CrashReportThread reads this field directly; it stays null until register, enable or disable
     * sets it.
     */
    Context context;
    /**
     * Keeps two threads of this process from uploading at once; it is taken with tryLock, so
     * callers never block on it.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Set by the first register call and kept across later calls, so it is not overwritten with
     * this object.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    /**
     * Starts from the setting persisted through ClockUtil; when false, uncaughtException skips
     * recording and goes straight to delegation.
     */
    public boolean enabled = true;

    private CrashHandler() {
        this.enabled = ClockUtil.isCrashLogEnabled();
    }

    // Undoes the XOR masking of the string constants.
    private static String decode(String encoded) {
        // The mask is picked by i % 5, so it repeats every five characters; XOR undoes itself, and
        // intern lets equal constants share one instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 35;
                    break;
                case 1:
                    mask = 43;
                    break;
                case 2:
                    mask = 61;
                    break;
                case 3:
                    mask = 96;
                    break;
                default:
                    mask = 39;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Joins the message with the throwable's toString, splits the result, and scans the sections
     * from last to first, returning the first one that ends with constant 0 or 1. With a single
     * section, no match, or a NullPointerException or PatternSyntaxException from the split, the
     * whole joined text is returned.
     */
    private static String getShortMessage(Throwable th, String message) {
        String all = message + th.toString();
        try {
            String[] sections = all.split("");
            if (sections.length > 1) {
                int index = sections.length;
                // index starts one past the end, so the last section is examined first; stepping
                // below zero means nothing matched.
                do {
                    int previous = index - 1;
                    if (previous < 0) {
                        return all;
                    }
                    index = previous;
                } while (!sections[index].endsWith(strings[0]) && !sections[index].endsWith(strings[1]));
                return sections[index];
            }
            return all;
        } catch (NullPointerException e) {
            return all;
        } catch (PatternSyntaxException e2) {
            return all;
        }
    }

    /**
     * Merges one crash into the stored array, keyed by the full printed stack trace. A matching
     * entry gets its count raised by one and its time refreshed, then moves to the end; otherwise
     * a new entry is appended. For example, with [A, B, C] and B matching, B's count goes from 1
     * to 2 and the result is [A, C, B]. A null array is replaced by a new one, so the result is
     * never null.
     */
    private JSONArray addCrashRecord(Context tmpContext, JSONArray records, Throwable th, String message) {
        JSONObject record = null;
        StringWriter sw = new StringWriter();
        th.printStackTrace(new PrintWriter(sw));
        String stackTrace = sw.toString();
        if (records == null) {
            records = new JSONArray();
        }
        try {
            // Every time stored in a record is the wall clock plus this offset from AppInfo.
            long timeOffset = AppInfo.getTimeOffset();
            int i = 0;
            while (true) {
                if (i >= records.length()) {
                    break;
                }
                JSONObject existing = records.optJSONObject(i);
                // getString throws JSONException when an entry lacks the stack key, which ends the
                // merge and returns the array as it stands.
                if (existing != null && stackTrace.equals(existing.getString(strings[2]))) {
                    existing.put(strings[8], existing.getInt(strings[8]) + 1);
                    existing.put(strings[4], System.currentTimeMillis() + timeOffset);
                    record = existing;
                    break;
                }
                i++;
            }
            if (record == null) {
                record = new JSONObject();
                record.put(strings[4], System.currentTimeMillis() + timeOffset);
                record.put(strings[2], stackTrace);
                record.put(strings[3], getShortMessage(th, message));
                record.put(strings[8], 1);
                // The device id is added unless both this.context and tmpContext are null.
                if (!(this.context == null && tmpContext == null)) {
                    record.put(strings[7], DeviceInfo.getCachedOrNewId(tmpContext));
                }
                if (this.context != null) {
                    // If this lookup throws NameNotFoundException, control leaves before
                    // records.put, so the new entry is not added.
                    PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 1);
                    if (packageInfo != null) {
                        // A null versionName is replaced by constant 9, and the version code is
                        // stored as a string.
                        String versionName = packageInfo.versionName != null ? packageInfo.versionName : strings[9];
                        String versionCode = "" + packageInfo.versionCode;
                        record.put(strings[5], versionName);
                        record.put(strings[6], versionCode);
                    }
                }
                records.put(record);
            } else {
                // Removing and re-appending keeps entries ordered by their latest occurrence,
                // newest last.
                records = removeRecord(records, i);
                records.put(record);
            }
            return records;
        } catch (JSONException e) {
            return records;
        } catch (PackageManager.NameNotFoundException e2) {
            return records;
        }
    }

    /**
     * Returns a new array with every element except the one at position; an out-of-range position
     * copies all of them, and a null input gives null. An element that fails to read is dropped.
     */
    private static JSONArray removeRecord(JSONArray jsonArray, int position) {
        if (jsonArray != null) {
            JSONArray copy = new JSONArray();
            int i = 0;
            while (i < jsonArray.length()) {
                if (i != position) {
                    try {
                        copy = copy.put(jsonArray.get(i));
                    } catch (JSONException e) {
                    }
                }
                i++;
            }
            return copy;
        }
        return null;
    }

    /**
     * Uploads the stored crashes when packageName equals constant 16; an empty or different name
     * only logs. It also needs a non-null context and reporting enabled in ClockUtil, and it sends
     * only while holding both locks from tryAcquireLock.
     */
    public static void handleReport(Context context, String packageName, String detail) {
        Logger.debug(strings[12], strings[18] + packageName + strings[17] + detail);
        if (StringUtils.isEmpty(packageName)) {
            Logger.debug(strings[12], strings[20]);
        } else if (packageName.equals(strings[16])) {
            CrashHandler crashHandler = instance;
            if (context == null) {
                Logger.warn(strings[12], strings[21]);
            } else if (ClockUtil.isReportEnabled()) {
                if (crashHandler.tryAcquireLock(context)) {
                    JSONObject report = buildReportJson(context);
                    if (report != null) {
                        // The file is deleted as soon as sendReport returns, with no result code
                        // involved, whereas CrashReportThread deletes only on result 0.
                        ReportSender.sendReport(context, report);
                        deleteCrashFile(context);
                    }
                    // Reached only on the path that acquired the locks, as releaseLock requires.
                    crashHandler.releaseLock();
                    return;
                }
                Logger.debug(strings[12], strings[19]);
            }
        } else {
            Logger.warn(strings[12], strings[15]);
        }
    }

    /**
     * Overwrites the crash file with the whole array in MODE_PRIVATE, encoded with the platform
     * default charset. records must be non-null; a null context skips the write, and I/O errors
     * are swallowed.
     */
    private static void saveRecords(Context context, JSONArray records) {
        String jsonArray = records.toString();
        if (jsonArray != null && jsonArray.length() > 0 && context != null) {
            try {
                FileOutputStream fileOutputStream = context.openFileOutput(strings[22], Context.MODE_PRIVATE);
                fileOutputStream.write(jsonArray.getBytes());
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
            } catch (IOException e2) {
            }
        }
    }

    /**
     * Call only after tryAcquireLock returned true: the ReentrantLock is unlocked unconditionally,
     * and unlocking one the calling thread does not hold throws IllegalMonitorStateException. The
     * file lock is released before its channel is closed.
     */
    final void releaseLock() {
        if (this.fileLock != null) {
            try {
                this.fileLock.release();
                this.fileLock.channel().close();
            } catch (IOException e) {
            }
        }
        this.lock.unlock();
    }

    /**
     * Removes the crash file if it exists; a null context only logs a warning.
     */
    public static void deleteCrashFile(Context context) {
        if (context != null) {
            File file = new File(context.getFilesDir(), strings[22]);
            if (file.exists()) {
                file.delete();
                return;
            }
            return;
        }
        Logger.warn(strings[12], strings[23]);
    }

    /**
     * Returns null when readCrashFile finds no file, an empty file or unparsable JSON. Otherwise
     * it returns an object with the records, the uid, constant 16, the device id, and the
     * collected device info when that map is non-empty. Exceptions while filling it are swallowed,
     * so the object may lack the fields after the failure.
     */
    public static JSONObject buildReportJson(Context context) {
        JSONArray records = readCrashFile(context);
        if (records != null) {
            JSONObject report = new JSONObject();
            try {
                report.put(strings[27], records);
                report.put(strings[24], AppInfo.getUid());
                report.put(strings[26], strings[16]);
                report.put(strings[25], DeviceInfo.getCachedOrNewId(context));
                Map<String, String> deviceInfo = DeviceInfoReporter.collectDeviceInfo(context);
                JSONObject deviceJson = new JSONObject(deviceInfo);
                if (deviceJson.length() > 0) {
                    report.put(strings[28], deviceJson);
                }
            } catch (JSONException e) {
            } catch (Exception e2) {
            }
            return report;
        }
        return null;
    }

    /**
     * Reads the whole crash file in 1024-byte chunks and parses it as a JSON array; context must
     * be non-null. A missing or empty file gives null, and any read or parse failure also gives
     * null once the stream is closed.
     */
    private static JSONArray readCrashFile(Context context) {
        JSONArray records = null;
        if (new File(context.getFilesDir(), strings[22]).exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = context.openFileInput(strings[22]);
                byte[] buffer = new byte[1024];
                StringBuffer stringBuffer = new StringBuffer();
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read != -1) {
                        stringBuffer.append(new String(buffer, 0, read));
                    } else {
                        if (stringBuffer.toString().length() > 0) {
                            records = new JSONArray(stringBuffer.toString());
                        }
                        if (fileInputStream != null) {
                            try {
                                fileInputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        return records;
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                return null;
            } catch (Throwable th) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                throw th;
            }
        } else {
            return null;
        }
    }

    /**
     * Non-blocking, two-level lock: first the in-process ReentrantLock, then an exclusive FileLock
     * on the lock file, which also excludes other processes. Returns true only when both are held.
     * When the file lock is unavailable or an IOException occurs, the ReentrantLock is released
     * again, so false leaves it unheld; a null context just logs and returns false.
     */
    final boolean tryAcquireLock(Context context) {
        boolean acquired = false;
        if (context != null) {
            if (this.lock.tryLock()) {
                try {
                    FileChannel channel = context.openFileOutput(strings[14], Context.MODE_PRIVATE).getChannel();
                    this.fileLock = channel.tryLock();
                    if (this.fileLock != null) {
                        acquired = true;
                    } else {
                        channel.close();
                    }
                } catch (IOException e) {
                }
                if (!acquired) {
                    this.lock.unlock();
                }
            }
            return acquired;
        }
        Logger.warn(strings[12], strings[13]);
        return false;
    }

    /**
     * Installs this object as the process-wide default handler; the previous default is captured
     * only on the first call, because afterwards the default is this object.
     */
    public final void register(Context context) {
        this.context = context;
        if (this.defaultHandler == null) {
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Both enable and disable replace context, and they persist the flag through ClockUtil only
     * when it actually changes.
     */
    public final void enable(Context context) {
        this.context = context;
        if (!this.enabled) {
            this.enabled = true;
            ClockUtil.setCrashLogEnabled(true);
        }
    }

    public final void disable(Context context) {
        this.context = context;
        if (this.enabled) {
            this.enabled = false;
            ClockUtil.setCrashLogEnabled(false);
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        if (!this.enabled) {
            Logger.debug(strings[12], strings[11]);
        } else {
            Logger.debug(strings[12], strings[10]);
            // The file is replaced with the merged array before the upload thread starts, so that
            // thread's buildReportJson sees the new entry.
            JSONArray records = addCrashRecord(this.context, readCrashFile(this.context), ex, "");
            deleteCrashFile(this.context);
            saveRecords(this.context, records);
            // The upload runs on its own thread and is waited on for at most 2000 ms, so sending
            // cannot hold the crashing thread longer; an interrupt ends the wait early.
            Thread reportThread = new CrashReportThread(this);
            reportThread.start();
            try {
                reportThread.join(2000);
            } catch (InterruptedException e) {
            }
        }
        // Delegation is skipped when the stored handler is this object, which would otherwise call
        // back into itself; afterwards the exception is rethrown inside a RuntimeException.
        if (this.defaultHandler != this) {
            this.defaultHandler.uncaughtException(thread, ex);
        }
        throw new RuntimeException(ex);
    }
}
