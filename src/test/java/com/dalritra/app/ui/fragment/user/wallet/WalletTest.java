package com.dalritra.app.ui.fragment.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.bean.User;

import org.junit.Test;

public class WalletTest extends RunningApp {

    /** A user with 1100 coins: five fans (100 each) and the package of five fans (600). */
    private User userWithCoins() {
        User user = signIn("secret1");
        // The user's own invite code, so each registration below makes one fan.
        String code = ApiFactory.getInviteAPI().data(user.getUid()).toBlocking().first().getCode();
        for (int i = 0; i < 5; i++) {
            register("secret1", code);
        }
        // The package of five fans, worth 600 coins according to the doc comment.
        ApiFactory.getInviteAPI().addFansPackage(user.getUid(), 2).toBlocking().first();
        return user;
    }

    private CashCardFragment openCards() {
        CashMainFragment main = awaitScreen(CashMainFragment.class);
        click(main, R.id.extract_button);
        CashCardFragment cards = awaitScreen(CashCardFragment.class);
        // Waits for the three amounts of the channel to be listed before anything is tapped.
        await("the cards", () -> cards.alipay_recycler_view.getChildCount() == 3);
        return cards;
    }

    @Test
    public void withdrawsToAlipayBoundOnTheWayAndListsTheRequest() {
        userWithCoins();
        openUserMenu("我的钱包");
        CashMainFragment main = awaitScreen(CashMainFragment.class);
        // At 100 coins to the yuan, as the 1000-for-10 tip below also shows, 1100 coins are 11.0.
        awaitText(main.extract_text, "11.0");
        assertEquals("1100", main.now_profit.getText().toString());

        // No Alipay account yet: the card page offers to fill it in
        CashCardFragment cards = openCards();
        click(row(cards.alipay_recycler_view, "10元"));
        assertEquals("1000花粉兑换10元", cards.tips_text.getText().toString());
        click(cards.ok_button);
        MaterialDialog ask = dialog(controller.get(), MaterialDialog.class);
        assertTrue(ask.getContentView().getText().toString().contains("还没有填写支付宝信息"));
        click(ask.getActionButton(DialogAction.POSITIVE));
        AlipayFragment alipay = awaitScreen(AlipayFragment.class);
        alipay.alipay_text.setText("pay@example.com");
        // With only the address filled in, OK stays disabled until the real name is given.
        assertFalse(alipay.btnOk.isEnabled());
        alipay.alipay_realname_text.setText("张三");
        click(alipay.btnOk);
        awaitTip("支付宝信息已保存");
        awaitScreen(CashCardFragment.class);

        // Leaving and opening the card page again makes it load the saved account.
        controller.get().onBackPressed();
        cards = openCards();
        click(row(cards.alipay_recycler_view, "10元"));
        click(cards.ok_button);
        awaitText(cards.result_text, "提现申请已提交");
        // Back from the result: the wallet closes too, and shows the new balance when opened again
        click(cards, R.id.rtnBtn);
        openUserMenu("我的钱包");
        main = awaitScreen(CashMainFragment.class);
        // 1100 less 1000 leaves 100 coins, shown as 1.0.
        awaitText(main.extract_text, "1.0");

        click(main, R.id.cash_list_item);
        CashListFragment list = awaitScreen(CashListFragment.class);
        awaitText(list.monry_text, "10.0元");
        awaitText(list.recycler_view, "审核中");
        // The next page is asked for at the end of the list, and is empty
        await("the last page", () -> list.recycler_view.getAdapter().getItemCount() == 1);
        // The request is listed once.
        assertEquals(1, findTexts(list.recycler_view, "10元").size());
    }

    @Test
    public void refusesWithdrawalsOverTheBalanceOrWithoutTheChannelsAccount() {
        User user = userWithCoins();
        // The Alipay account is saved beforehand, so only the balance and the QQ binding are left
        // to check.
        ApiFactory.getCashAPI().save_alipay("pay@example.com", "张三", user.getUid()).toBlocking().first();
        openUserMenu("我的钱包");
        CashCardFragment cards = openCards();

        click(row(cards.alipay_recycler_view, "50元"));
        // At 100 coins to the yuan, 50 needs 5000 coins, and 1100 are too few.
        assertEquals("您当前的花粉数目不足以兑换50元，请选择其他的金额吧！", cards.tips_text.getText().toString());
        assertFalse(cards.ok_button.isEnabled());

        // QQ wallet needs a bound QQ, whatever else is bound (a choice folds the other channels)
        click(cards.qq_item);
        click(row(cards.qq_recycler_view, "1元"));
        click(cards.ok_button);
        MaterialDialog ask = dialog(controller.get(), MaterialDialog.class);
        assertTrue(ask.getContentView().getText().toString().contains("还没有绑定过qq登录"));
        click(ask.getActionButton(DialogAction.NEGATIVE));

        // Meanwhile the coins go to a withdrawal made elsewhere: the server refuses this one
        click(cards.alipay_item);
        click(row(cards.alipay_recycler_view, "10元"));
        // Still enabled: the page checks the balance it loaded, so only the server sees the coins
        // spent elsewhere.
        assertTrue(cards.ok_button.isEnabled());
        ApiFactory.getCashAPI().create(4, user.getUid()).toBlocking().first();
        click(cards.ok_button);
        awaitTip("您当前的花粉不足以兑换10元");
    }
}
