package com.dalritra.app.ui.fragment.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.activity.MainActivity;
import com.dalritra.app.ui.helper.ArticleShareHelper;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import stubs.backend.Backend;

public class ArticleShareTest extends RunningApp {

    /** Installs an app with that label whose activities, labelled so, take shared pictures. */
    static void install(String pkg, String label, String... activities) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = 1;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        for (int i = 0; i < activities.length; i++) {
            ActivityInfo activity = new ActivityInfo();
            activity.packageName = pkg;
            activity.name = pkg + ".Share" + i;
            activity.nonLocalizedLabel = activities[i];
            activity.applicationInfo = info.applicationInfo;
            pm.addOrUpdateActivity(activity);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/jpeg");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(new ComponentName(pkg, activity.name), filter);
        }
    }

    /** Waits for the share settings that the article's share helper asks the server for. */
    static void awaitShareSettings(ArticleDetailFragment detail) throws Exception {
        Field helper = ArticleDetailFragment.class.getDeclaredField("mShareHelper");
        Field settings = ArticleShareHelper.class.getDeclaredField("shareConfig");
        helper.setAccessible(true);
        settings.setAccessible(true);
        await("the share settings", () -> {
            try {
                return helper.get(detail) != null && settings.get(helper.get(detail)) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Taps the share button of the article, then the target in the panel. */
    static void share(ArticleDetailFragment detail, int target) {
        click(detail.actionRepost);
        View panel = dialog(detail.getActivity(), Dialog.class).getWindow().getDecorView();
        for (String name : new String[] {"朋友圈", "微信", "QQ", "QQ空间", "微博"}) {
            awaitText(panel, name);
        }
        click(panel.findViewById(target));
    }

    @Test
    public void shareHandsTextOrPictureToTheTargetAppOrThePlugin() throws Exception {
        Backend own = ownBackend();
        User user = signIn("secret1");
        MainActivity activity = launch();
        ShadowActivity screen = shadowOf(activity);
        ArticleDetailFragment detail = ArticleDetailFragmentTest.open(activity, "路由器");
        awaitShareSettings(detail);
        String text = "家用路由器摆放的三个要点  " + own.url() + "/share?code=p102";
        install("com.tencent.mm", "微信", "发送给朋友", "发送到朋友圈");
        screen.clearNextStartedActivities();
        share(detail, R.id.wechat_item);
        Intent sent = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.Share0"), sent.getComponent());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
        await("the share reward", () -> ApiFactory.getProfitAPI().taskCompleted(user.getUid()).toBlocking().first()
                .getDay().getShare_count() == 1);

        share(detail, R.id.weibo_item);
        assertEquals("您似乎没有安装微博", tip());

        screen.clearNextStartedActivities();
        share(detail, R.id.wechatmoments_item);
        await("the permission request", () -> screen.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult ask = screen.getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.intent.getAction());
        screen.receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_GRANTED}));
        await("the picture share", () -> screen.peekNextStartedActivity() != null);
        sent = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm.Share1", sent.getComponent().getClassName());
        assertEquals(text, sent.getStringExtra("Kdescription"));
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(AppContext.getTmpFolderPath() + "share.png"), new File(picture.getPath()));
        assertTrue(new File(picture.getPath()).length() > 0);

        own.shareType = "sharePlugin";
        activity.onBackPressed();
        detail = ArticleDetailFragmentTest.open(activity, "路由器");
        awaitShareSettings(detail);
        install("com.share.shareplugin", "分享助手");
        screen.clearNextStartedActivities();
        share(detail, R.id.wechat_item);
        await("the plugin", () -> screen.peekNextStartedActivity() != null);
        Intent plugin = screen.getNextStartedActivity();
        assertEquals(new ComponentName("com.share.shareplugin", "com.share.shareplugin.MainActivity"), plugin.getComponent());
        assertEquals(own.url() + "/share?code=p102", plugin.getStringExtra("ShareUrl"));
        // SharePlugin.jiami: the cipher "AES" (ECB) refuses the IV it is given, so its fallback token goes
        assertEquals("com.share.shareplugin3967", plugin.getStringExtra("token"));
    }
}
