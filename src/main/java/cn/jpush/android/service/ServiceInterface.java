package cn.jpush.android.service;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.PushConfig;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.tagalias.TagAliasHelper;

import java.util.ArrayList;

/** Requests of the push module to its service. */
public final class ServiceInterface {
    private ServiceInterface() {
    }

    public static boolean isPushStopped(Context context) {
        return JPushInterface.isPushStopped(context);
    }

    /** Whether intents that carry messages are to be ignored: push is off in this app or stopped. */
    public static boolean isActionDisabled(Context context) {
        // Push disabled in this app ignores intents even when push was never stopped.
        return !PushConfig.isEnabled(context) || isPushStopped(context);
    }

    /**
     * Asks the push service to set the alias and tags, under the keys that
     * TagAliasHelper.handleTagAliasRequest reads; the result comes back under the request id.
     */
    public static void setAliasAndTags(Context context, String alias, ArrayList<String> tags, long rid) {
        Bundle bundle = new Bundle();
        // Routes the bundle to the tag and alias branch of ServiceController.runAction.
        bundle.putString(ServiceController.KEY_ACTION, ServiceController.ACTION_TAG_ALIAS);
        bundle.putString(TagAliasHelper.strings[12], alias);
        bundle.putStringArrayList(TagAliasHelper.strings[15], tags);
        // The result broadcast comes back under this id, so PushServiceManager.addCallback is to
        // be given the same one.
        bundle.putLong(TagAliasHelper.strings[21], rid);
        JCoreInterface.sendAction(context, PushConfig.sdkType, bundle);
    }
}
