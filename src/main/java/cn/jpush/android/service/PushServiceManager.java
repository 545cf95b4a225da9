/*
 * Keeps the alias and tags callbacks by request id and calls each one when a result broadcast
 * carrying that id arrives. addCallback stores the callback, and start registers the receiver on
 * the application context. The receiver hands the code and id to onResult, which removes the
 * entry, so a second result for the same id reaches no one. A broadcast sent before start, or one
 * for an unknown id, reaches no callback.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.jpush.android.PushConfig;
import cn.jpush.android.api.TagAliasMessage;
import cn.jpush.android.tagalias.TagAliasHelper;
import cn.jpush.android.util.JPushLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the callbacks of the alias and tags requests until their result broadcast arrives: the
 * action, code and request id that TagAliasHelper's result broadcasts carry.
 */
public final class PushServiceManager {
    private static final PushServiceManager instance = new PushServiceManager();
    private final Map<Long, TagAliasMessage> callbacks = new ConcurrentHashMap<Long, TagAliasMessage>();
    private boolean started = false;

    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            Object code = extras == null ? null : extras.get(TagAliasHelper.strings[2]);
            Object rid = extras == null ? null : extras.get(TagAliasHelper.strings[1]);
            // Both extras must have exactly these types, an Integer code and a Long id. A missing
            // extra, or a value of any other type, drops the broadcast.
            if (code instanceof Integer && rid instanceof Long) {
                onResult((Long) rid, (Integer) code);
            }
        }
    };

    private PushServiceManager() {
    }

    public static PushServiceManager getInstance() {
        return instance;
    }

    public void addCallback(long rid, TagAliasMessage message) {
        callbacks.put(rid, message);
    }

    /** Listens for the result broadcasts. */
    public synchronized void start(Context context) {
        // started is set only after registration succeeds, so a failed attempt is tried again on
        // the next call. A second call after success never registers the receiver twice.
        if (started) {
            return;
        }
        IntentFilter filter = new IntentFilter(TagAliasHelper.strings[4]);
        // A broadcast must carry both this action and the push category to match, as
        // TagAliasSender's timeout broadcast does.
        filter.addCategory(PushConfig.category);
        try {
            context.getApplicationContext().registerReceiver(resultReceiver, filter);
            started = true;
        } catch (Exception e) {
            JPushLog.warn("PushServiceManager", "result receiver not registered: " + e.getMessage());
        }
    }

    /** Gives the request's result to its callback, once. */
    public void onResult(long rid, int code) {
        TagAliasMessage message = callbacks.remove(rid);
        // The entry is removed even when it holds no callback, so the id is used up either way.
        if (message != null && message.callback != null) {
            message.callback.gotResult(code, message.alias, message.tags);
        }
    }
}
