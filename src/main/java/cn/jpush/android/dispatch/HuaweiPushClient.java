/*
 * Connects to the Huawei Mobile Services push API and asks it for a push token once the connection
 * is up. The constructor builds a HuaweiApiClient with this object registered as both its
 * connection listener and its failure listener, so the client's callbacks drive everything.
 * onConnected calls requestToken, which passes the result to TokenCallback for logging.
 * onConnectionFailed may ask HuaweiApiAvailability to resolve the error through the current
 * Activity, and a failed resolution is reported back to onUpdateFailed. All log text comes from
 * the strings table filled by the static initializer, which runs before any method can log.
 */
package cn.jpush.android.dispatch;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

import cn.jpush.android.util.JPushLog;

public final class HuaweiPushClient implements HuaweiApiAvailability.OnUpdateListener, HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {
/**
 * Log tags and messages filled by the static block below; index 1 is the tag for every log call in
 * the outer class.
 */
private static final String[] strings;

static {
    // Fills 14 entries: each pass turns one literal into a String and stores it at slot, then the
    // state switch picks the next slot and literal.
    String[] table = new String[14];
    int slot = 0;
    String encoded = "";
    int state = -1;
    while (true) {
        // Each char at index i is XORed in place with one of five keys, chosen by i % 5.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int pos = 0;
        int pending;
        // A one-char literal starts with pending set, so its only char is decoded at once; longer
        // literals first reach the bounds check below, which sets pending and loops back.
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
                            key = 12;
                            break;
                        case 1:
                            key = 53;
                            break;
                        case 2:
                            key = 111;
                            break;
                        case 3:
                            key = 22;
                            break;
                        default:
                            key = 118;
                            break;
                    }
                    buffer[pos] = (char) (key ^ ch);
                    pos = keyIndex + 1;
                    // length is at least one whenever this point is reached, so after each char
                    // control returns to the bounds check, which stops once pos reaches length.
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
        // Interned, so equal decoded strings share one instance.
        String value = new String(chars).intern();
        // The default branch handles the first pass (state -1) and fills slot 0; states 0 to 12
        // then fill slots 1 to 13, and state 12 publishes the table and leaves the loop.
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
 * Stays null when the builder threw in the constructor; isClientConnected checks for that case.
 */
protected HuaweiApiClient apiClient;

/**
 * Supplies the Activity used to resolve connection errors; may be null.
 */
private ActivityRef activityRef;

/**
 * Any Throwable from the builder is logged and swallowed, leaving apiClient null, so later calls
 * treat the client as not connected.
 */
public HuaweiPushClient(Context context, ActivityRef activityRef) {
    this.activityRef = activityRef;
    try {
        this.apiClient = new HuaweiApiClient.Builder(context)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        return;
    } catch (Throwable throwable) {
        JPushLog.info(strings[1], strings[13] + throwable);
        return;
    }
}

/**
 * Returns null when no ActivityRef was given; otherwise returns its activity field, which may
 * itself be null.
 */
private Activity getActivity() {
    if (this.activityRef == null) {
        return null;
    }
    return this.activityRef.activity;
}

/**
 * Treats a null client or any Throwable from isConnected as disconnected, so callers never get an
 * exception from this check.
 */
private boolean isClientConnected() {
    try {
        if ((this.apiClient != null) && (this.apiClient.isConnected())) {
            return true;
        }
    } catch (Throwable throwable) {
        JPushLog.infoAlways(strings[1], strings[3] + throwable);
    }
    return false;
}

/**
 * Always returns null; the token arrives later in TokenCallback.onResult. With no connected
 * client, only a warning is logged and no request is sent.
 */
protected final String requestToken() {

    try {
        if (!isClientConnected()) {
            JPushLog.warn(strings[1], strings[2]);
        } else {
            HuaweiPush.HuaweiPushApi.getToken(this.apiClient).setResultCallback(new TokenCallback());
        }
    } catch (Throwable throwable) {
        JPushLog.infoAlways(strings[1], strings[0] + throwable);
    }
    return null;
}


/**
 * Requests the token as soon as the connection is established.
 */
public final void onConnected() {
    JPushLog.infoAlways(strings[1], strings[5]);
    requestToken();
}

/**
 * Logs the current Activity and the error code. It tries a resolution only when the error is
 * user-resolvable and an Activity is available; in every other case it only logs.
 */
public final void onConnectionFailed(ConnectionResult result) {
    JPushLog.infoAlways(strings[1], strings[11] + getActivity() + strings[9] + result.getErrorCode());
    try {
        boolean resolvable = HuaweiApiAvailability.getInstance().isUserResolvableError(result.getErrorCode());
        JPushLog.infoAlways(strings[1], strings[8] + resolvable);
        if (resolvable) {
            if (getActivity() != null) {
                // 10001 is passed as the request code and this object as the update listener, so a
                // failed resolution comes back through onUpdateFailed.
                HuaweiApiAvailability.getInstance().resolveError(getActivity(), result.getErrorCode(), 10001, this);
                return;
            }
            JPushLog.warnAlways(strings[1], strings[12]);
        }
        return;
    } catch (Throwable throwable) {
        JPushLog.warnAlways(strings[1], strings[10] + throwable);
    }
}

/**
 * Only logs the cause; no reconnect is attempted here.
 */
public final void onConnectionSuspended(int cause) {
    JPushLog.infoAlways(strings[1], strings[4] + cause);
}


/**
 * A null result is logged as null rather than dereferenced.
 */
public final void onUpdateFailed(ConnectionResult result) {
    JPushLog.warnAlways(strings[1], strings[7] + getActivity() + strings[6] + (result != null ? Integer.valueOf(result.getErrorCode()) : null));
}

/**
 * Logs the token delivered for a token request.
 */
private static final class TokenCallback implements ResultCallback<TokenResult> {
    /**
     * A separate two-entry table built the same way with different keys; index 0 is the log tag.
     */
    private static final String[] strings;

    static {
        String[] table = new String[2];
        String encoded = "";
        int state = -1;
        int slot = 0;
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int pending;
            if (length != 1) {
                pos = 0;
                pending = 0;
            } else {
                pos = 0;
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
                                key = 121;
                                break;
                            case 1:
                                key = 105;
                                break;
                            case 2:
                                key = 71;
                                break;
                            case 3:
                                key = 104;
                                break;
                            default:
                                key = 86;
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
            // The first pass fills slot 0; the second fills slot 1, publishes the table and ends
            // the loop.
            switch (state) {
                case 0:
                    table[slot] = value;
                    strings = table;
                    break;
                default:
                    table[slot] = value;
                    encoded = "";
                    slot = 1;
                    state = 0;
                    continue;
            }
            break;
        }
    }

    public final void onResult(TokenResult tokenResult) {
        // Reads the token through getTokenRes() with no null checks on either the result or the
        // token response.
        JPushLog.info(strings[0], strings[1] + tokenResult.getTokenRes().getToken());
    }
}


}
