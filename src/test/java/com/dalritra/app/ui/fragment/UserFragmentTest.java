/*
 * Checks the user tab both signed in and signed out. Signed in, the server-built menu must show
 * the balance and friend count, and each entry must open its screen. Back must return to an empty
 * back stack before the next entry is tried. Signed out, tapping the message item brings a login
 * dialog, and a phone login with a registered account then shows the register pack dialog, whose
 * opened amount must be 1.00.
 */
package com.dalritra.app.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.fragment.user.UserInfoFragment;
import com.dalritra.app.ui.fragment.user.WebViewFragment;
import com.dalritra.app.ui.fragment.user.feedback.FeedBackFragment;
import com.dalritra.app.ui.fragment.user.invite.InviteMainFragment;
import com.dalritra.app.ui.fragment.user.login.LoginFragment;
import com.dalritra.app.ui.fragment.user.settings.SetingsFragment;
import com.dalritra.app.ui.fragment.user.task.TaskMainFragment;
import com.dalritra.app.ui.fragment.user.wallet.CashMainFragment;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.Test;

public class UserFragmentTest extends RunningApp {

    @Test
    public void menuFromServerShowsFiguresAndOpensEachScreen() {
        User user = signIn("secret1");
        // Registers the user's profit account through the API, blocking until it answers, before
        // the tab loads its figures.
        ApiFactory.getProfitAPI().registerProfit(user.getUid()).toBlocking().first();
        View menu = userTab().getView().findViewById(R.id.menuRecyclerview);
        FragmentManager fm = controller.get().getSupportFragmentManager();
        awaitText(menu, "余额1.0元");
        awaitText(menu, "0位好友");
        // Each row pairs a menu label with the screen class it must open; the loop follows this
        // order.
        Object[][] entries = {{"我的资料", UserInfoFragment.class}, {"我的钱包", CashMainFragment.class},
                {"邀请好友", InviteMainFragment.class}, {"任务中心", TaskMainFragment.class},
                {"赚钱攻略", WebViewFragment.class}, {"在线反馈", FeedBackFragment.class}, {"设置", SetingsFragment.class}};
        for (Object[] entry : entries) {
            @SuppressWarnings("unchecked")
            Class<SupportFragment> screen = (Class<SupportFragment>) entry[1];
            openUserMenu((String) entry[0]);
            awaitScreen(screen);
            controller.get().onBackPressed();
            // Waiting for an empty back stack makes each entry open from the user tab itself, not
            // on top of the previous screen.
            await("back on the user tab", () -> fm.getBackStackEntryCount() == 0);
        }
    }

    @Test
    public void signedOutOffersLoginDialogAndLoginBringsRegisterPack() {
        String phone = register("secret1", "").getPhone_number();
        UserFragment tab = userTab();
        click(tab, R.id.msgItem);
        // The dialog shown for the signed-out tap must contain the phone login choice.
        click(dialog(controller.get(), Dialog.class).findViewById(R.id.phoneLogin));
        LoginFragment login = awaitScreen(LoginFragment.class);
        type(login, R.id.cedt_phone_number, phone);
        type(login, R.id.cedt_password, "secret1");
        click(login, R.id.btn_login);

        // The dialog is fetched anew inside the condition because the pack dialog follows the
        // login; only it has btnOpen.
        await("the register pack", () -> dialog(controller.get(), Dialog.class).findViewById(R.id.btnOpen) != null);
        Dialog pack = dialog(controller.get(), Dialog.class);
        click(pack.findViewById(R.id.btnOpen));
        assertEquals("1.00", ((TextView) pack.findViewById(R.id.profit_text)).getText().toString());
    }
}
