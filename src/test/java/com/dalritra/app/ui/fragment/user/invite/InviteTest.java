/*
 * Tests the invite screens at a phone screen size. The first test checks the invite code and link,
 * copying the code, and sharing the server-drawn invite picture to the activity that installQq
 * registers; installQq runs before the share is tapped so the chooser has a target. The second
 * test stops its own backend to check that the share items fail quietly. The third registers
 * eleven fans and checks the counts, a bonus package, the commission list and the fan list.
 */
package com.dalritra.app.ui.fragment.user.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.fragment.user.profitDetail.ProfitDetaiListFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import stubs.backend.Backend;

/** On a phone's screen, where the bonus page has room for its packages below the sums. */
@Config(qualifiers = "w360dp-h640dp")
public class InviteTest extends RunningApp {

    /** A QQ app on the device that takes pictures to send to a friend. */
    private static void installQq() {
        // Registers one activity for ACTION_SEND with the default category and image/jpeg, so a
        // share of that type resolves to it; the labels set here are what a chooser shows.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName send = new ComponentName("qq.example", "qq.example.SendActivity");
        ActivityInfo activity = pm.addActivityIfNotPresent(send);
        activity.nonLocalizedLabel = "发送给好友";
        activity.applicationInfo.nonLocalizedLabel = "QQ";
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // addDataType declares a checked exception for a malformed type, which this literal
            // type can't trigger, so it is rethrown unchecked.
            filter.addDataType("image/jpeg");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        pm.addIntentFilterForActivity(send, filter);
    }

    @Test
    public void showsTheInviteCodeAndSharesTheInvitePictureToQq() {
        User user = signIn("secret1");
        // The code is F followed by 1000 plus the id: a user with id 5 gets F1005.
        String code = "F" + (1000 + user.getId());
        installQq();
        // The share path below writes a file to disk, so this permission is granted before the
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openUserMenu("邀请好友");
        InviteMainFragment invite = awaitScreen(InviteMainFragment.class);
        awaitText(invite.code_text, code);
        // No one has used the code yet, so the fan count starts at 0人.
        assertEquals("0人", invite.fans_num_text.getText().toString());
        assertEquals(backend().url() + "/invite?code=" + code, invite.link_text.getText().toString());

        click(invite, R.id.copy_code_btn);
        awaitTip("复制成功");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("我的邀请码：" + code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(invite, R.id.qq_item);
        // A one-element array lets the lambda keep the started intent it found; the wait ends at
        // the first started activity.
        Intent[] chooser = new Intent[1];
        await("the share", () -> (chooser[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        // The started intent is a chooser. The real share is inside it as EXTRA_INTENT and must
        // name the registered activity.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("qq.example.SendActivity", share.getComponent().getClassName());
        // EXTRA_STREAM is a file URI whose path is decoded straight from disk.
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The invite picture, as the server drew it (96 x 64)
        Bitmap shared = BitmapFactory.decodeFile(picture.getPath());
        assertEquals(96, shared.getWidth());
        assertEquals(64, shared.getHeight());
    }

    @Test
    public void shareItemsNeitherCrashNorHangWithoutTheInviteDataOrItsPicture() throws Exception {
        // ownBackend gives this test a server that it may stop.
        Backend own = ownBackend();
        User user = signIn("secret1");
        openUserMenu("邀请好友");
        InviteMainFragment invite = awaitScreen(InviteMainFragment.class);
        awaitText(invite.code_text, "F" + (1000 + user.getId()));

        // The server is gone: the invite picture can't be had, and the screen says so
        own.stop();
        // With the server stopped, the picture download fails: the tip shows and no dialog is left
        // showing.
        click(invite, R.id.qq_item);
        awaitTip("获取二维码图片失败");
        assertFalse(dialog(controller.get(), MaterialDialog.class).isShowing());

        // Nor can the invite data: the items that need it do nothing
        controller.get().onBackPressed();
        openUserMenu("邀请好友");
        invite = awaitScreen(InviteMainFragment.class);
        // Reopened with no server, the code field stays empty. Each of these items is clicked, and
        // the test passes as long as nothing throws or hangs.
        for (int item : new int[] {R.id.wechat_item, R.id.sms_item, R.id.qzone_item, R.id.ercode_item}) {
            click(invite, item);
        }
        assertEquals("", invite.code_text.getText().toString());
    }

    @Test
    public void listsTheFansByPagesAndTakesAPackageTheyEarn() {
        User user = signIn("secret1");
        // One fan is kept as the reader, and ten more register with the same code, giving the 11
        // fans counted below.
        String reader = register("secret1", "F" + (1000 + user.getId())).getUid();
        for (int i = 0; i < 10; i++) {
            register("secret1", "F" + (1000 + user.getId()));
        }
        // The reader's read of p101 is what the reading commission checked later comes from.
        ApiFactory.getProfitAPI().readArticleProfit(reader, "p101", "").toBlocking().first();
        openUserMenu("邀请好友");
        InviteMainFragment invite = awaitScreen(InviteMainFragment.class);
        awaitText(invite.fans_num_text, "11人");

        click(invite, R.id.bonus_item);
        InviteBonusFragment bonus = awaitScreen(InviteBonusFragment.class);
        awaitText(bonus.sum_text, "1101花粉");
        awaitText(bonus.recycler_view, "邀请1位好友礼包");
        // Child 0 is the first package row: its button reads 领取 until the package is taken, then
        // shows 已领取 and is disabled.
        Button take = (Button) bonus.recycler_view.getChildAt(0).findViewById(R.id.package_button);
        assertEquals("领取", take.getText().toString());
        click(take);
        awaitTip("领取成功 +100花粉");
        awaitText(bonus.recycler_view, "已领取");
        assertFalse(bonus.recycler_view.getChildAt(0).findViewById(R.id.package_button).isEnabled());

        // The commission on the fan's reading, in the list of that kind of profit
        click(bonus, R.id.fans_commission_button);
        ProfitDetaiListFragment commissions = awaitScreen(ProfitDetaiListFragment.class);
        awaitText(commissions.getView(), "阅读提成");
        assertEquals("+1", ((TextView) commissions.getView().findViewById(R.id.profit_text)).getText().toString());

        // Two backs: from the commission list to the bonus screen, then to the invite screen.
        controller.get().onBackPressed();
        controller.get().onBackPressed();
        click(awaitScreen(InviteMainFragment.class), R.id.fans_list_item);
        FansListFragment fans = awaitScreen(FansListFragment.class);
        assertEquals("11人", fans.fans_num_text.getText().toString());
        // Scrolling until 11 rows have loaded brings in all eleven fans, among them the reader
        // marked as having read today.
        scrollUntil(fans.recycler_view, 11);
        awaitText(fans.recycler_view, "今日已阅读");
    }
}
