package com.dalritra.app.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalritra.app.R;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.fragment.user.AccountScreens;
import com.dalritra.app.ui.fragment.user.UserInfoFragment;
import com.dalritra.app.ui.fragment.user.WebViewFragment;
import com.dalritra.app.ui.fragment.user.feedback.FeedBackFragment;
import com.dalritra.app.ui.fragment.user.invite.InviteMainFragment;
import com.dalritra.app.ui.fragment.user.login.LoginFragment;
import com.dalritra.app.ui.fragment.user.settings.SetingsFragment;
import com.dalritra.app.ui.fragment.user.task.TaskMainFragment;
import com.dalritra.app.ui.fragment.user.wallet.CashMainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserFragmentTest extends AccountScreens {

    @Test
    public void menuFromServerShowsFiguresAndOpensEachScreen() {
        User user = signIn("secret1");
        ApiFactory.getProfitAPI().registerProfit(user.getUid()).toBlocking().first();
        RecyclerView menu = (RecyclerView) userTab().getView().findViewById(R.id.menuRecyclerview);
        awaitText(menu, "余额1.0元");
        awaitText(menu, "0位好友");
        Object[][] entries = {{"我的资料", UserInfoFragment.class}, {"我的钱包", CashMainFragment.class},
                {"邀请好友", InviteMainFragment.class}, {"任务中心", TaskMainFragment.class},
                {"赚钱攻略", WebViewFragment.class}, {"在线反馈", FeedBackFragment.class}, {"设置", SetingsFragment.class}};
        for (Object[] entry : entries) {
            clickRow(menu, (String) entry[0]);
            await(entry[0] + " opened", () -> ((Class<?>) entry[1]).isInstance(top()));
            controller.get().onBackPressed();
            await("back on the user tab", () -> top() == null);
        }
    }

    @Test
    public void signedOutOffersLoginDialogAndLoginBringsRegisterPack() {
        String phone = registered("secret1");
        UserFragment tab = userTab();
        click(tab, R.id.msgItem);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.phoneLogin));
        LoginFragment login = awaitTop(LoginFragment.class);
        type(login, R.id.cedt_phone_number, phone);
        type(login, R.id.cedt_password, "secret1");
        click(login, R.id.btn_login);

        await("the register pack", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOpen) != null);
        Dialog pack = ShadowDialog.getLatestDialog();
        click(pack.findViewById(R.id.btnOpen));
        assertEquals("1.00", ((TextView) pack.findViewById(R.id.profit_text)).getText().toString());
    }
}
