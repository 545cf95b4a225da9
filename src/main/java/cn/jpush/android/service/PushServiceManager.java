package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.jpush.android.PushConfig;
import cn.jpush.android.api.TagAliasMessage;
import cn.jpush.android.util.JPushLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the callbacks of the alias and tags requests until their result broadcast arrives. */
public final class PushServiceManager {
    /** The broadcast of a request's result: its code and request id as extras. */
    public static final String ACTION_RESULT = PushServiceManager.class.getName() + ".RESULT";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_RID = "rid";
    private static final PushServiceManager instance = new PushServiceManager();
    private final Map<Long, TagAliasMessage> callbacks = new ConcurrentHashMap<Long, TagAliasMessage>();
    private boolean started = false;

    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            Integer code = null;
            Long rid = null;
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (code == null && value instanceof Integer) {
                    code = (Integer) value;
                } else if (rid == null && value instanceof Long) {
                    rid = (Long) value;
                }
            }
            if (code != null && rid != null) {
                onResult(rid, code);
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
        if (started) {
            return;
        }
        IntentFilter filter = new IntentFilter(ACTION_RESULT);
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
        if (message != null && message.callback != null) {
            message.callback.gotResult(code, message.alias, message.tags);
        }
    }
}
