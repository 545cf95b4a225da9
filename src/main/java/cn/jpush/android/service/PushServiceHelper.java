package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.connect.ConfigStore;
import cn.jpush.android.PushConfig;
import cn.jpush.android.tagalias.ActionHandler;

/** Joins the push module to the core and hands the core's intents on to the push service. */
public final class PushServiceHelper {
    /** The extra that carries the action of an intent handed on to the push service. */
    public static final String EXTRA_INTENT_ACTION = "intent_action";

    private PushServiceHelper() {
    }

    /** Registers the push module's ActionHandler with the core, once. */
    public static synchronized void prepare() {
        // Checked under the class lock, so concurrent callers register only one handler.
        if (!ConfigStore.isRegistered(PushConfig.SDK_TYPE)) {
            JCoreInterface.register(PushConfig.SDK_TYPE, new ActionHandler());
        }
    }

    /** Runs an intent meant for the push service there, as an action of the push module. */
    public static void handleAction(Context context, Intent intent) {
        // The extras are copied, so adding the action leaves the intent's own bundle unchanged. An
        // intent without extras gets an empty bundle.
        Bundle extras = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        // The action may be null, which the handler then reads as a null action.
        extras.putString(EXTRA_INTENT_ACTION, intent.getAction());
        JCoreInterface.sendAction(context, PushConfig.SDK_TYPE, extras);
    }
}
