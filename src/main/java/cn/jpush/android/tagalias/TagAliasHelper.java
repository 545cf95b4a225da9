/*
 * Handles tag and alias requests for the push service in two stages. On the app side, setTagAlias
 * checks that the push service is running and initialized, registers the caller's callback under a
 * fresh request id and hands alias, tags and id to the service. On the service side,
 * handleTagAliasRequest reads them back from a Bundle, applies a shared rate limit and validation,
 * and either builds a JSON SequenceRequest for the given sender or broadcasts an error code tagged
 * with the request id. The static text table and the timestamp queue are shared by all calls in
 * the process.
 */
package cn.jpush.android.tagalias;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.protocol.SequenceRequest;
import cn.jpush.android.PushConfig;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.api.TagAliasMessage;
import cn.jpush.android.service.PushServiceManager;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.JPushLog;
import cn.jpush.android.util.PushUtils;
import cn.jpush.android.util.TagValidator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class TagAliasHelper {
    /**
     * Table of 26 texts built in the static block; the methods index into it for log messages,
     * Intent extra keys, the broadcast action and Bundle and JSON keys.
     */
    public static final String strings[];
    private static final String TAG;
    /**
     * Times in milliseconds of recent accepted requests, oldest at the head; checkRateLimit keeps
     * it at no more than 10 entries.
     */
    private static ConcurrentLinkedQueue<Long> recentTimestamps;

    static {

        // Each loop pass produces one entry; the switch then chooses the slot for the next pass,
        // so all 26 slots are filled before the loop exits.
        final String[] decoded = new String[26];
        int stringIndex = 0;
        String stringModule = "";
        decoding:
        for (int code = -1; ; ) {
            char[] stringChars = stringModule.toCharArray();
            int charsLength = stringChars.length;
            int i = 0;
            while (charsLength > i) {
                char charAtI = stringChars[i];
                // Each character is XORed with the key character at position i % 5, so the key
                // repeats every five characters.
                stringChars[i] = (char) (charAtI ^ "s(n\u0012O".charAt(i % 5));
                ++i;
            }

            final String currentString = new String(stringChars).intern();
            // code starts at -1, so the first pass takes the default branch and stores slot 0.
            // Each case then stores the current slot, moves stringIndex one slot on and sets the
            // next code.
            switch (code) {
                case 0:
                    decoded[stringIndex] = currentString;
                    stringIndex = 2;
                    stringModule = "";
                    code = 1;
                    break;
                case 1:
                    decoded[stringIndex] = currentString;
                    stringIndex = 3;
                    stringModule = "";
                    code = 2;
                    break;
                case 2:
                    decoded[stringIndex] = currentString;
                    stringIndex = 4;
                    stringModule = "";
                    code = 3;
                    break;
                case 3:
                    decoded[stringIndex] = currentString;
                    stringIndex = 5;
                    stringModule = "";
                    code = 4;
                    break;
                case 4:
                    decoded[stringIndex] = currentString;
                    stringIndex = 6;
                    stringModule = "";
                    code = 5;
                    break;
                case 5:
                    decoded[stringIndex] = currentString;
                    stringIndex = 7;
                    stringModule = "";
                    code = 6;
                    break;
                case 6:
                    decoded[stringIndex] = currentString;
                    stringIndex = 8;
                    stringModule = "";
                    code = 7;
                    break;
                case 7:
                    decoded[stringIndex] = currentString;
                    stringIndex = 9;
                    stringModule = "";
                    code = 8;
                    break;
                case 8:
                    decoded[stringIndex] = currentString;
                    stringIndex = 10;
                    stringModule = "";
                    code = 9;
                    break;
                case 9:
                    decoded[stringIndex] = currentString;
                    stringIndex = 11;
                    stringModule = "";
                    code = 10;
                    break;
                case 10:
                    decoded[stringIndex] = currentString;
                    stringIndex = 12;
                    stringModule = "";
                    code = 11;
                    break;
                case 11:
                    decoded[stringIndex] = currentString;
                    stringIndex = 13;
                    stringModule = "";
                    code = 12;
                    break;
                case 12:
                    decoded[stringIndex] = currentString;
                    stringIndex = 14;
                    stringModule = "";
                    code = 13;
                    break;
                case 13:
                    decoded[stringIndex] = currentString;
                    stringIndex = 15;
                    stringModule = "";
                    code = 14;
                    break;
                case 14:
                    decoded[stringIndex] = currentString;
                    stringIndex = 16;
                    stringModule = "";
                    code = 15;
                    break;
                case 15:
                    decoded[stringIndex] = currentString;
                    stringIndex = 17;
                    stringModule = "";
                    code = 16;
                    break;
                case 16:
                    decoded[stringIndex] = currentString;
                    stringIndex = 18;
                    stringModule = "";
                    code = 17;
                    break;
                case 17:
                    decoded[stringIndex] = currentString;
                    stringIndex = 19;
                    stringModule = "";
                    code = 18;
                    break;
                case 18:
                    decoded[stringIndex] = currentString;
                    stringIndex = 20;
                    stringModule = "";
                    code = 19;
                    break;
                case 19:
                    decoded[stringIndex] = currentString;
                    stringIndex = 21;
                    stringModule = "";
                    code = 20;
                    break;
                case 20:
                    decoded[stringIndex] = currentString;
                    stringIndex = 22;
                    stringModule = "";
                    code = 21;
                    break;
                case 21:
                    decoded[stringIndex] = currentString;
                    stringIndex = 23;
                    stringModule = "";
                    code = 22;
                    break;
                case 22:
                    decoded[stringIndex] = currentString;
                    stringIndex = 24;
                    stringModule = "";
                    code = 23;
                    break;
                case 23:
                    decoded[stringIndex] = currentString;
                    stringIndex = 25;
                    stringModule = "";
                    code = 24;
                    break;
                // Last pass: slot 25 is stored and the labeled break leaves the otherwise endless
                // loop.
                case 24:
                    decoded[stringIndex] = currentString;
                    break decoding;
                default:
                    decoded[stringIndex] = currentString;
                    stringIndex = 1;
                    stringModule = "";
                    code = 0;
                    break;
            }
        }

        strings = decoded;
        // TAG and the queue are set only after the table is filled, because TAG reads slot 0.
        TAG = strings[0];
        recentTimestamps = new ConcurrentLinkedQueue<>();
    }

    // 0: allowed, 1: more than 10 requests within 10 seconds, 2: system clock went backwards
    private static int checkRateLimit(){
        int result = 0;
        long currentTime = System.currentTimeMillis();
        // With fewer than 10 stored times, every request is accepted and recorded without looking
        // at the clock.
        if(recentTimestamps.size() >= 10){
            // element() reads the oldest of the last 10 accepted times without removing it.
            long peakTime = recentTimestamps.element();
            long elapsed = currentTime - peakTime;
            boolean bool = elapsed <0 ;

            // A negative gap means the clock is now earlier than a stored time; the history is
            // dropped so later calls start counting afresh.
            if(bool){
                recentTimestamps.clear();
                return 2;
            }

            // Example: accepted times 0 s through 9 s and a call at 9.5 s give a gap of 9500 ms,
            // at most 10000, so the result is 1 and the call is not recorded. A call at 10.5 s
            // gives 10500 ms and is accepted.
            bool = elapsed <= 10*1000;


            if(!bool){
                // Trim to 9 entries before adding, so the queue holds exactly the last 10 accepted
                // times.
                while(recentTimestamps.size() >= 10){
                    recentTimestamps.poll();
                }
                recentTimestamps.offer(currentTime);
                result = 0;
            }else{
                result = 1;
            }
        }else{
            recentTimestamps.offer(currentTime);
            result = 0;
        }

        return result;
    }

    /**
     * Returns null for null input and the same instance for an empty set. Otherwise it returns a
     * new LinkedHashSet in the input's iteration order, holding only non-empty tags that pass
     * TagValidator.
     */
    public static Set<String> filterValidTags(Set<String> set) {
        if (set == null) {
            return null;
        } else if (set.isEmpty()) {
            return set;
        } else {
            int i = 0;
            String string = null;
            Iterator<String> iterator = set.iterator();
            LinkedHashSet<String> validTagSet = new LinkedHashSet<>();
            while (iterator.hasNext()) {
                string = iterator.next();
                if (!TextUtils.isEmpty(string) && TagValidator.isValidTag(string)) {
                    validTagSet.add(string);
                    ++i;
                    // The counter counts only tags kept, so the 1000th valid tag is added, a
                    // warning is logged and later tags are dropped.
                    if (i < 1000) {
                        continue;
                    } else {
                        JPushLog.ww(TAG, strings[24]);
                        break;
                    }
                } else {
                    // Empty or invalid tags are logged and skipped, not rejected as a whole.
                    JPushLog.ee(TAG, new StringBuilder(strings[25]).append(string).toString());
                }
            }
            return validTagSet;
        }
    }

    private static void notifyCallback(int errorCode, TagAliasMessage message) {
        // Nothing happens when there is no message or no callback, so callers need no null checks.
        if (message != null && message.callback != null) {
            message.callback.gotResult(errorCode, message.alias, message.tags);
        }

    }

    /**
     * Reports a result as a broadcast in the PushConfig category, carrying the error code and the
     * request id that the request was sent with.
     */
    private static void sendResultBroadcast(Context context, int errorCode, long id) {
        try {
            Intent intent = new Intent();
            intent.addCategory(PushConfig.category);
            intent.setAction(strings[4]);
            intent.putExtra(strings[2], errorCode);
            intent.putExtra(strings[1], id);
            context.sendBroadcast(intent);
        } catch (Throwable throwable) {
            JPushLog.ww(TAG, new StringBuilder(strings[3]).append(throwable.getMessage()).toString());
        }
    }

    /**
     * Order of steps: rate limit, then alias check, then tag check, then presence and size checks,
     * then send. A request rejected by a later check still counts toward the rate limit, because
     * the check has already recorded it. Every rejection is broadcast with the request id, but a
     * missing sender or a JSON error is only logged.
     */
    public static void handleTagAliasRequest(Context context, Bundle bundle, TagAliasSender tagAliasSender) {
        String alias = bundle.getString(strings[12]);
        ArrayList<String> tags = bundle.getStringArrayList(strings[15]);
        // A missing id comes back as 0 and is used as is in broadcasts and the request.
        long rid = bundle.getLong(strings[21], 0L);
        Set<String> tagSet = null;
        if (tags != null) {
            tagSet = new HashSet<>(tags);
        }

        int rateLimitResult = checkRateLimit();

        if(0 == rateLimitResult){
            int errorCode;
            // The alias is checked only when present; any nonzero code from TagValidator is
            // broadcast unchanged.
            if (alias != null && 0 != (errorCode = TagValidator.checkAlias(alias))) {
                JPushLog.d(TAG, new StringBuilder(strings[17]).append(alias).append(strings[9]).toString());
                sendResultBroadcast(context, errorCode, rid);
            } else if (tagSet != null && 0 != (errorCode = TagValidator.checkTags(tagSet))) {
                JPushLog.d(TAG, strings[18]);
                sendResultBroadcast(context, errorCode, rid);
            } else {
                // joinTags drops invalid tags again, so a set whose tags are all rejected gives
                // null here.
                String tagStr = joinTags(tagSet);
                // An empty tag set joins to "" and is not null, so it passes this check even
                // without an alias.
                if (alias == null && tagStr == null) {
                    JPushLog.ee(TAG, strings[19]);
                    sendResultBroadcast(context, JPushInterface.ErrorCode.EMPTY_ALIAS_AND_TAGS, rid);
                } else {
                    if (tagStr != null) {
                        int length = 0;
                        String strippedTags = tagStr.replaceAll("", "");
                        if (!TextUtils.isEmpty(strippedTags))
                            length = strippedTags.getBytes().length + length;

                        JPushLog.v(TAG, new StringBuilder(strings[11]).append(length).toString());
                        // The limit applies to the byte count from getBytes with the platform
                        // default charset, not to the character count.
                        if (length > 7000) {
                            sendResultBroadcast(context, JPushInterface.ErrorCode.TAGS_TOO_LONG, rid);
                            JPushLog.ww(TAG, strings[23]);
                            return;
                        }
                    }

                    JPushLog.d(TAG, new StringBuilder(strings[22]).append(alias).append(strings[16]).append(tagStr).toString());
                    // Keys are written only for fields present, so an alias-only request carries
                    // no tags key.
                    JSONObject jsonObj = new JSONObject();

                    try {
                        if (alias != null) {
                            jsonObj.put(strings[12], alias);
                        }

                        if (tagStr != null) {
                            jsonObj.put(strings[15], tagStr);
                        }

                        String jsonStr = jsonObj.toString();
                        // The request carries the same id as any error broadcast, the app key from
                        // JCoreInterface and the JSON text.
                        SequenceRequest request = new SequenceRequest(rid, JCoreInterface.getAppKey(), jsonStr);
                        if (tagAliasSender == null) {
                            JPushLog.e(TAG, strings[13]);
                            return;
                        }

                        // 20000 is passed to the sender as its second argument together with the
                        // request.
                        tagAliasSender.send(request, 20000);

                    } catch (JSONException e) {
                        JPushLog.w(TAG, new StringBuilder(strings[14]).append(e.getMessage()).toString());
                    }
                }
            }
            return;

        }else if(1 != rateLimitResult){
            JPushLog.w(TAG, strings[10]);
        }else{
            JPushLog.w(TAG, strings[20]);
        }
        // Only nonzero results reach this point: 1 maps to TOO_FREQUENT and 2 to CLOCK_CHANGED.
        int code = 0 == rateLimitResult ? JPushInterface.ErrorCode.CLOCK_CHANGED:(1 != rateLimitResult ? JPushInterface.ErrorCode.CLOCK_CHANGED:JPushInterface.ErrorCode.TOO_FREQUENT);
        sendResultBroadcast(context, code, rid);
    }

    /**
     * Throws IllegalArgumentException for a null context. Every other failure is reported through
     * the callback, if one was given, rather than thrown.
     */
    public static void setTagAlias(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (context == null) {
            throw new IllegalArgumentException(strings[8]);
        } else {
            // With no network in debug mode this only logs; the request still goes ahead.
            if (JCoreInterface.getDebugMode() && !PushUtils.isNetworkConnected(context)) {
                JPushLog.d(TAG, strings[7]);
            }

            // The message bundles the caller's inputs, the callback and the time of the call.
            TagAliasMessage message = new TagAliasMessage(alias,tags, callback,System.currentTimeMillis());

            // A stopped push service is checked before initialization, so it wins when both apply.
            if (!ServiceInterface.isPushStopped(context)) {
                Context applicationContext;
                // An Application is used as given; any other context is swapped for its
                // application context before the service is started.
                if (!(context instanceof Application)) {
                    applicationContext = context.getApplicationContext();
                } else {
                    applicationContext = context;
                }

                if (PushConfig.isInitialized(applicationContext)) {
                    // The same new id is used to register the callback and to send the request. A
                    // message with no callback is not registered.
                    long rId = JCoreInterface.getNextRid();
                    if (message != null && message.callback != null) {
                        PushServiceManager.getInstance().addCallback(rId, message);
                    }


                    JPushLog.i(TAG, new StringBuilder(strings[6]).append(rId).toString());
                    // The service is started before the request is handed over.
                    PushServiceManager.getInstance().start(applicationContext);
                    // Tags are copied into an ArrayList, the list type that handleTagAliasRequest
                    // reads back from its Bundle; null stays null.
                    ArrayList<String> tagList = tags == null ? null : new ArrayList<>(tags);
                    ServiceInterface.setAliasAndTags(applicationContext, alias, tagList, rId);
                } else {
                    notifyCallback(JPushInterface.ErrorCode.NOT_INITIALIZED, message);
                }
            } else {
                notifyCallback(JPushInterface.ErrorCode.PUSH_STOPPED, message);
            }

        }
    }

    /**
     * Returns null for null input and "" for an empty set. Otherwise it concatenates valid tags in
     * iteration order and stops after 1000 valid tags. If every tag is empty or invalid, nothing
     * is joined and the result is null.
     */
    public static String joinTags(Set<String> set) {
        if (set == null) {
            return null;
        } else if (set.isEmpty()) {
            return "";
        } else {
            Iterator<String> iterator = set.iterator();
            int i = 0;
            String str = null;
            while (iterator.hasNext()) {
                String next = iterator.next();
                // Invalid tags are logged and skipped and do not count toward the 1000.
                if (!TextUtils.isEmpty(next) && TagValidator.isValidTag(next)) {
                    if (str != null) {
                        str = new StringBuilder(str).append("").append(next).toString();
                    } else {
                        str = next;
                    }
                    ++i;
                    if (i < 1000) {
                        continue;
                    } else {
                        return str;
                    }
                } else {
                    JPushLog.ee(TAG, new StringBuilder(strings[5]).append(next).toString());
                }
            }
            // Reached when the iterator runs out before 1000 valid tags.
            return str;
        }
    }
}
