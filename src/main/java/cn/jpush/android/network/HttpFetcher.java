/*
 * Downloads content over HTTP, retrying between attempts. getWithRetry uses the HttpUtils client
 * and returns the last HttpResponse it got. fetchBytes repeats single-attempt calls to
 * downloadBytes, which opens an HttpURLConnection and returns the body only for a 200 whose length
 * checks pass. Both paths set the same request headers from the shared strings table and, on SDK
 * versions below 8, the same system property before connecting. Failures are logged rather than
 * thrown, so callers see null or a non-200 response.
 */
package cn.jpush.android.network;

import android.os.Build;

import cn.jiguang.net.HttpRequest;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.net.HttpUtils;
import cn.jpush.android.util.JPushLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class HttpFetcher {
/**
 * Log tags, header names and values, and messages filled by the static block; index 2 is the log
 * tag throughout.
 */
private static final String[] strings;

static {
    // Fills 20 entries. Each char is XORed with a key chosen by its index % 5. The first pass
    // fills slot 0, states 0 to 18 fill slots 1 to 19, and state 18 publishes the table.
    String[] table = new String[20];
    int slot = 0;
    String encoded = "";
    int state = -1;
    while (true) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int pos = 0;
        int pending;
        if (length != 1) {
            pending = 0;
        } else {
            pending = 1;
        }
        decode:
        while (true) {
            if (pending != 0) {
                int keyIndex = pos;
                char[] buffer = chars;
                while (true) {
                    char ch = buffer[pos];
                    int key;
                    switch (keyIndex % 5) {
                        case 0:
                            key = 43;
                            break;
                        case 1:
                            key = 54;
                            break;
                        case 2:
                            key = 55;
                            break;
                        case 3:
                            key = 80;
                            break;
                        default:
                            key = 118;
                            break;
                    }
                    buffer[pos] = (char) (key ^ ch);
                    pos = keyIndex + 1;
                    if (length != 0) {
                        pending = 0;
                        continue decode;
                    }
                    buffer = chars;
                    keyIndex = pos;
                    pos = length;
                }
            }
            if (length <= pos) {
                break;
            }
            pending = 1;
        }
        String value = new String(chars).intern();
        switch (state) {
            case 0:
                table[slot] = value;
                slot = 2;
                encoded = "";
                state = 1;
                continue;
            case 1:
                table[slot] = value;
                slot = 3;
                encoded = "";
                state = 2;
                continue;
            case 2:
                table[slot] = value;
                slot = 4;
                encoded = "";
                state = 3;
                continue;
            case 3:
                table[slot] = value;
                slot = 5;
                encoded = "";
                state = 4;
                continue;
            case 4:
                table[slot] = value;
                slot = 6;
                encoded = "";
                state = 5;
                continue;
            case 5:
                table[slot] = value;
                slot = 7;
                encoded = "";
                state = 6;
                continue;
            case 6:
                table[slot] = value;
                slot = 8;
                encoded = "";
                state = 7;
                continue;
            case 7:
                table[slot] = value;
                slot = 9;
                encoded = "";
                state = 8;
                continue;
            case 8:
                table[slot] = value;
                slot = 10;
                encoded = "";
                state = 9;
                continue;
            case 9:
                table[slot] = value;
                slot = 11;
                encoded = "";
                state = 10;
                continue;
            case 10:
                table[slot] = value;
                slot = 12;
                encoded = "";
                state = 11;
                continue;
            case 11:
                table[slot] = value;
                slot = 13;
                encoded = "";
                state = 12;
                continue;
            case 12:
                table[slot] = value;
                slot = 14;
                encoded = "";
                state = 13;
                continue;
            case 13:
                table[slot] = value;
                slot = 15;
                encoded = "";
                state = 14;
                continue;
            case 14:
                table[slot] = value;
                slot = 16;
                encoded = "";
                state = 15;
                continue;
            case 15:
                table[slot] = value;
                slot = 17;
                encoded = "";
                state = 16;
                continue;
            case 16:
                table[slot] = value;
                slot = 18;
                encoded = "";
                state = 17;
                continue;
            case 17:
                table[slot] = value;
                slot = 19;
                encoded = "";
                state = 18;
                continue;
            case 18:
                table[slot] = value;
                strings = table;
                break;
            default:
                table[slot] = value;
                slot = 1;
                encoded = "";
                state = 0;
                continue;
        }
        break;
    }
}

/**
 * Makes one GET plus up to maxretry more and stops at the first 200. Returns the last response,
 * which may be a non-200 response, or null if every attempt threw.
 */
public static HttpResponse getWithRetry(String uri, int maxretry, long sleepingfactor) {
    JPushLog.debug(strings[2], strings[1] + uri);
    int myretry;
    long myExpBackoff;
    HttpResponse myResponse = null;
    // A factor outside 200..60000 ms falls back to 2000 ms; for example 100 gives 2000, while 5000
    // stays 5000.
    if (sleepingfactor < 200 || sleepingfactor > 60000) {
        myExpBackoff = 2000;
    } else {
        myExpBackoff = sleepingfactor;
    }
    // myretry counts retries already made; every wait between attempts uses the same delay.
    for (myretry = 0; ; ) {
        try {
            HttpRequest req = new HttpRequest(uri);
            req.setRequestProperty(strings[9], strings[10]);
            req.setRequestProperty(strings[4], strings[0]);
            // Build.VERSION.SDK is a string; a value that does not parse throws and is caught
            // below as a failed attempt.
            int ver = Integer.parseInt(Build.VERSION.SDK);
            if (ver < 8) {
                System.setProperty(strings[5], strings[8]);
            }


            myResponse = HttpUtils.httpGet(null, req);

            int code = myResponse.getResponseCode();
            JPushLog.verbose(strings[2], strings[3] + code);
            if (code == 200) {
                break;
            }
        } catch (Exception e) {
            // Exceptions and AssertionErrors are both logged and treated as a failed attempt, so
            // the loop goes on to the retry check.
            JPushLog.verbose(strings[2], strings[7], e);
        } catch (AssertionError ae) {
            JPushLog.error(strings[2], strings[6] + ae.toString());
        }
        // With maxretry 2 there are at most three attempts and two sleeps; a negative maxretry
        // gives a single attempt.
        if (myretry < maxretry) {
            myretry++;
            try {
                // An interrupt is swallowed and the next attempt starts at once; the thread's
                // interrupt flag is left cleared.
                Thread.sleep(myExpBackoff);
            } catch (InterruptedException irs) {
            }
        } else {
            break;
        }
    }
    return myResponse;
}

/**
 * 多次获取若干byte数组
 */
public static byte[] fetchBytes(String uri, int times, long waitingTime, int waitingIncr) {
    // Returns the first non-null body; times of zero or less returns null without any request.
    // Example: times 3, waitingTime 1000, waitingIncr 500 gives attempt, sleep 1000, attempt,
    // sleep 1500, attempt, then null.
    for (int i = 0; i < times; i++) {
        // One try each time; the wait before the next grows by waitingIncr
        byte[] result = downloadBytes(uri, 0, waitingTime);
        // With maxretry 0, downloadBytes tries once and never sleeps, so waitingTime only sets the
        // waits in this loop.
        if (result != null) {
            return result;
        }
        // No sleep after the last attempt.
        if (i + 1 < times) {
            try {
                Thread.sleep(waitingTime + (long) i * waitingIncr);
            } catch (InterruptedException interrupted) {
                ;
            }
        }
    }
    return null;
}

/**
 * 获取若干byte数组
 */

private static byte[] downloadBytes(String httpUrl, int maxretry,long sleepingfactor) {
    byte[] bytes = null;
    HttpURLConnection conn = null;
    InputStream in = null;
    int retry = 0;
    int code = 0;
    int length = 0;
    // maxretry outside 0..10 becomes 1, so -1 or 20 both give two attempts.
    if (maxretry < 0 || maxretry > 10) {
        maxretry = 1;
    }

    long expBackoff;
    // A factor outside 200..60000 ms falls back to 2000 ms, the base of the linear wait below.
    if (sleepingfactor < 200 || sleepingfactor > 60000) {
        expBackoff = 2000L;
    } else {
        expBackoff = sleepingfactor;
    }

    JPushLog.debug(strings[2], strings[16] + httpUrl);

    // conn and in are declared outside the loop, and the finally block closes them after every
    // attempt.
    while (true) {
        // Set once the server answered (a 200 with its body read); it is checked after the connection is closed.
        boolean fetched = false;
        try {
            URL url = new URL(httpUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty(strings[4], strings[0]);
            conn.addRequestProperty(strings[9], strings[10]);
            int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
            if (sdkVersion < 8) {
                System.setProperty(strings[5], strings[8]);
            }

            code = conn.getResponseCode();
            JPushLog.verbose(strings[2], strings[3] + code);
            if (code == 200) {
                // getContentLength returns -1 when the length is unknown, and that value passes
                // the length check below.
                length = conn.getContentLength();
                in = conn.getInputStream();
                if (in != null) {
                    bytes = HttpUtils.readInputStream(in);
                } else {
                    bytes = null;
                }
            }
            // Reached for any response code, not only 200, so the code checks after the finally
            // block decide the result without a retry.
            fetched = true;
        } catch (SSLPeerUnverifiedException sslException) {
            JPushLog.errorAlways(strings[2], strings[11]);
        } catch (Exception exception) {
            JPushLog.verbose(strings[2], strings[7], exception);
        } finally {
            // Runs on success and on failure; a failed close is ignored so it cannot hide the
            // result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    ;
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        if (fetched) {
            if (400 == code) {
                JPushLog.debug(strings[2], strings[14] + httpUrl);
                return null;
            } else if (404 == code) {
                JPushLog.debug(strings[2], strings[18] + httpUrl);
                return null;
            } else if (200 == code) {
                try {
                    // A Content-Length of 0 is rejected, and so is a body shorter than a positive
                    // Content-Length. Example: length 1024 with 1000 bytes read gives null; length
                    // -1 accepts any body.
                    if (length != 0) {
                        if (bytes.length >= length) {
                            return bytes;
                        }
                        JPushLog.debug(strings[2], strings[13]);
                        return null;
                    }

                    JPushLog.debug(strings[2], strings[15]);
                    return null;
                } catch (Exception checkException) {
                    JPushLog.verbose(strings[2], strings[17], checkException);
                    return null;
                }
            } else {
                JPushLog.debug(strings[2], strings[12] + code + strings[19] + httpUrl);
                return null;
            }
        }

        // Once retry reaches maxretry, the last failure returns null.
        if (retry >= maxretry) {
            return null;
        }

        ++retry;
        // The wait grows linearly: with expBackoff 2000 the first retry sleeps 2000 ms and the
        // second 4000 ms.
        long sleepingTime = expBackoff * retry;

        try {
            // An interrupt is swallowed and the next attempt follows immediately.
            Thread.sleep(sleepingTime);
        } catch (InterruptedException interrupted) {
            ;
        }
    }

}
}
