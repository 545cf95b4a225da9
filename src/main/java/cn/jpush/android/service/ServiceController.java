/*
 * Holds one instance bound to the application context, or to the given context when that is null.
 * runAction sends a tag_alias bundle to TagAliasHelper with the TagAliasSender, and a bundle with
 * a channel op to ServiceChannel.run. It only logs anything else. handleEvent asks PushDispatcher
 * to refresh.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.dispatch.PushDispatcher;
import cn.jpush.android.dispatch.ServiceChannel;
import cn.jpush.android.tagalias.TagAliasHelper;
import cn.jpush.android.tagalias.TagAliasSender;
import cn.jpush.android.util.JPushLog;

/** Runs the push module's actions and events in the push service. */
public final class ServiceController {
    /**
     * ServiceInterface.setAliasAndTags writes these keys into the bundles that runAction reads.
     */
    static final String KEY_ACTION = "push_action";
    static final String ACTION_TAG_ALIAS = "tag_alias";
    private static final String TAG = "ServiceController";
    private static ServiceController instance;
    private final Context context;

    private ServiceController(Context context) {
        this.context = context;
    }

    public static synchronized ServiceController getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new ServiceController(app != null ? app : context);
        }
        return instance;
    }

    /** The heartbeat was answered: a good time to check the device maker's token. */
    public void handleEvent() {
        PushDispatcher.getInstance().refresh(context);
    }

    /** Runs the action bundle on the handler's thread, or on this one without a handler. */
    public void runAction(final Bundle data, Handler handler) {
        if (data == null) {
            return;
        }
        Runnable action = new Runnable() {
            @Override
            public void run() {
                String name = data.getString(KEY_ACTION);
                // The tag_alias check comes first, so a bundle that carries both this action and a
                // channel op is handled only as an alias and tags request.
                if (ACTION_TAG_ALIAS.equals(name)) {
                    TagAliasHelper.handleTagAliasRequest(context, data, TagAliasSender.getInstance(context));
                } else if (data.containsKey(ServiceChannel.KEY_CHANNEL_OP)) {
                    ServiceChannel.run(context, data.getString(ServiceChannel.KEY_CHANNEL_OP));
                } else {
                    JPushLog.debug(TAG, "no work for action " + name);
                }
            }
        };
        // With a handler, the work runs later on the handler's thread and runAction returns at
        // once. Without one, the work runs before runAction returns.
        if (handler != null) {
            handler.post(action);
        } else {
            action.run();
        }
    }
}
