/*
 * Tests how an article is shared against a stub backend and Robolectric's package manager.
 * `install` registers fake apps whose activities accept ACTION_SEND of given MIME types, so the
 * share helper finds them when it resolves its intents. `awaitShareSettings` reads private fields
 * by reflection to wait for the detail's share helper and for the settings it loads, which must be
 * in place before a share is tapped. `share` opens the panel and taps a target, and `paidShares`
 * reads the user's reward records. The tests check which component and extras each target
 * receives, the missing-app tip, the storage permission asked for picture shares, the text
 * fallback and the plugin path.
 */
package com.dalritra.app.ui.fragment.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.response.model.ProfitDetail;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.activity.MainActivity;
import com.dalritra.app.ui.helper.ArticleShareHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import stubs.backend.Backend;

public class ArticleShareTest extends RunningApp {

    /**
     * MIME type sets for `install`; each activity's filter gets every type in the set.
     */
    static final String[] PICTURES = {"image/jpeg"}, TEXT = {"text/plain"}, PICTURES_AND_TEXT = {"image/jpeg", "text/plain"};

    /** Installs an app with that label whose activities, labelled so, take what is shared of those types. */
    static void install(String pkg, String label, String[] types, String... activities) throws Exception {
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
            // Activities are named Share0, Share1 and so on, in the order of their labels;
            // installing with two labels gives Share0 for the first and Share1 for the second,
            // which the tests check.
            activity.name = pkg + ".Share" + i;
            activity.nonLocalizedLabel = activities[i];
            activity.applicationInfo = info.applicationInfo;
            pm.addOrUpdateActivity(activity);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            for (String type : types) {
                filter.addDataType(type);
            }
            // An implicit intent sent with startActivity matches only filters that declare
            // CATEGORY_DEFAULT, so without it none of these activities would be found.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(new ComponentName(pkg, activity.name), filter);
        }
    }

    /** Waits for the share settings that the article's share helper asks the server for. */
    static void awaitShareSettings(ArticleDetailFragment detail) throws Exception {
        // The field is private, so it is read by reflection; the name must match the declared
        // field exactly.
        Field helper = ArticleDetailFragment.class.getDeclaredField("mShareHelper");
        helper.setAccessible(true);
        // The helper is made asynchronously, so the field is polled until it is set.
        await("the share helper", () -> {
            try {
                return helper.get(detail) != null;
            } catch (IllegalAccessException e) {
                // The predicate cannot throw the checked exception, so it is wrapped.
                throw new IllegalStateException(e);
            }
        });
        // Once the helper exists, the wait moves on to the settings it asks the server for.
        awaitShareSettings((ArticleShareHelper) helper.get(detail));
    }

    static void awaitShareSettings(ArticleShareHelper helper) throws Exception {
        Field settings = ArticleShareHelper.class.getDeclaredField("shareConfig");
        settings.setAccessible(true);
        await("the share settings", () -> {
            try {
                return settings.get(helper) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The digests of the user's paid shares, newest first. */
    static List<String> paidShares(User user) {
        List<String> digests = new ArrayList<>();
        // Takes each reward record's digest in the order the server returns them.
        for (ProfitDetail detail : ApiFactory.getInviteAPI().bonusList(user.getUid(), 12, 0, 0).toBlocking().first()) {
            digests.add(detail.getDigest());
        }
        return digests;
    }

    /** Taps the share button of the article, then the target in the panel. */
    static void share(ArticleDetailFragment detail, int target) {
        click(detail.actionRepost);
        View panel = dialog(detail.getActivity(), Dialog.class).getWindow().getDecorView();
        // Waiting for all five labels makes sure the panel is laid out before the target is
        // clicked.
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
        // The expected share text: the title, two spaces, then the backend's share link with the
        // post's code.
        String text = "家用路由器摆放的三个要点  " + own.url() + "/share?code=p102";
        install("com.tencent.mm", "微信", PICTURES_AND_TEXT, "发送给朋友", "发送到朋友圈");
        // Clearing the queue makes the next started activity the one this share starts.
        screen.clearNextStartedActivities();
        share(detail, R.id.wechat_item);
        // The started activity wraps the real send intent, which is read from EXTRA_INTENT.
        Intent sent = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // This target resolves to Share0, the first activity installed with both types.
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.Share0"), sent.getComponent());
        assertEquals("text/plain", sent.getType());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
        // A completed share raises the day's share count on the backend to 1.
        await("the share reward", () -> ApiFactory.getProfitAPI().taskCompleted(user.getUid()).toBlocking().first()
                .getDay().getShare_count() == 1);

        share(detail, R.id.weibo_item);
        // With no app for this target, only a tip is shown.
        assertEquals("您似乎没有安装微博", tip());
        // A Weibo that takes text (and no pictures) gets the text
        install("com.sina.weibo", "微博", TEXT, "微博");
        screen.clearNextStartedActivities();
        share(detail, R.id.weibo_item);
        sent = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(new ComponentName("com.sina.weibo", "com.sina.weibo.Share0"), sent.getComponent());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));

        screen.clearNextStartedActivities();
        share(detail, R.id.wechatmoments_item);
        // The picture share first asks for the storage permission; Robolectric records the request
        // as an activity started for a result, which the test answers as granted.
        await("the permission request", () -> screen.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult ask = screen.getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.intent.getAction());
        screen.receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_GRANTED}));
        await("the picture share", () -> screen.peekNextStartedActivity() != null);
        sent = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm.Share1", sent.getComponent().getClassName());
        // In the picture share the text goes in the "Kdescription" extra, and the picture is
        // EXTRA_STREAM pointing at share.png in the temp folder, which must be non-empty.
        assertEquals(text, sent.getStringExtra("Kdescription"));
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(AppContext.getTmpFolderPath() + "share.png"), new File(picture.getPath()));
        assertTrue(new File(picture.getPath()).length() > 0);

        // A thumbnail that can't be had: its progress goes, and the moments get the text
        ArticleShareHelper missing = new ArticleShareHelper(activity, "p102", "家用路由器摆放的三个要点", own.url() + "/media/none.png");
        awaitShareSettings(missing);
        screen.clearNextStartedActivities();
        // With the thumbnail failing, this call is expected to start Share1 with plain text only,
        // and the progress dialog is expected to close.
        missing.shareToWechatFriend();
        await("the text share", () -> screen.peekNextStartedActivity() != null);
        sent = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm.Share1", sent.getComponent().getClassName());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(dialog(activity, MaterialDialog.class).isShowing());

        // Setting the share type alone is not enough: the detail is reopened so that a new helper
        // fetches the changed settings.
        own.shareType = "sharePlugin";
        activity.onBackPressed();
        detail = ArticleDetailFragmentTest.open(activity, "路由器");
        awaitShareSettings(detail);
        // The plugin gets no labelled activities and is started directly by its component.
        install("com.share.shareplugin", "分享助手", PICTURES);
        screen.clearNextStartedActivities();
        share(detail, R.id.wechat_item);
        await("the plugin", () -> screen.peekNextStartedActivity() != null);
        Intent plugin = screen.getNextStartedActivity();
        assertEquals(new ComponentName("com.share.shareplugin", "com.share.shareplugin.MainActivity"), plugin.getComponent());
        // The plugin receives the share link in the "ShareUrl" extra.
        assertEquals(own.url() + "/share?code=p102", plugin.getStringExtra("ShareUrl"));
        // SharePlugin.jiami: the cipher "AES" (ECB) refuses the IV it is given, so its fallback token goes
        assertEquals("com.share.shareplugin3967", plugin.getStringExtra("token"));
    }

    @Test
    public void thePluginIsPaidForOnlyWhenItStartsAndGetsThePictureEachTime() throws Exception {
        Backend own = ownBackend();
        // Setting the type before launch makes the first settings fetched already name the plugin.
        own.shareType = "sharePlugin";
        User user = signIn("secret1");
        MainActivity activity = launch();
        ShadowActivity screen = shadowOf(activity);
        ArticleDetailFragment detail = ArticleDetailFragmentTest.open(activity, "路由器");
        awaitShareSettings(detail);
        // No plugin yet: it is offered for install, and nothing is shared
        share(detail, R.id.wechatmoments_item);
        MaterialDialog offer = dialog(activity, MaterialDialog.class);
        awaitText(offer.getWindow().getDecorView(), "需要安装分享助手");
        offer.dismiss();

        install("com.share.shareplugin", "分享助手", PICTURES);
        // Two shares in a row; each must pass a bitmap extra to the plugin.
        for (int i = 0; i < 2; i++) {
            screen.clearNextStartedActivities();
            share(detail, R.id.wechat_item);
            await("the plugin", () -> screen.peekNextStartedActivity() != null);
            assertNotNull(screen.getNextStartedActivity().getParcelableExtra("bitmap"));
        }
        // Each reward's digest is this prefix plus the target's name.
        String digest = "分享《家用路由器摆放的三个要点》到";
        await("the paid shares", () -> paidShares(user).size() >= 2);
        // Exactly two records: the share tapped before the plugin was installed earned nothing.
        assertEquals(Arrays.asList(digest + "weixin", digest + "weixin"), paidShares(user));
    }
}
