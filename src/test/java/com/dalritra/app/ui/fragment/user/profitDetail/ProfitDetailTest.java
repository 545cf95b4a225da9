/*
 * Seeds a user's profits through the API with ten reads, three shares and one registration. It
 * then checks the profit-detail screen reached from the wallet: the total, the reading tab paged
 * to its end, an empty tab with its message, and the third tab with one entry. tab finds a list
 * fragment among the main fragment's children by typeGroupId and returns null when none has that
 * id.
 */
package com.dalritra.app.ui.fragment.user.profitDetail;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.fragment.user.wallet.CashMainFragment;

import org.junit.Test;

public class ProfitDetailTest extends RunningApp {

    private static ProfitDetaiListFragment tab(ProfitDetailMainFragment main, int groupId) {
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof ProfitDetaiListFragment && ((ProfitDetaiListFragment) f).typeGroupId == groupId) {
                return (ProfitDetaiListFragment) f;
            }
        }
        return null;
    }

    @Test
    public void listsEachKindOfProfitByPagesOrTellsThereIsNone() {
        User user = signIn("secret1");
        for (int i = 1; i <= 10; i++) {
            // Codes p101 to p110, one read each.
            ApiFactory.getProfitAPI().readArticleProfit(user.getUid(), "p" + (100 + i), "").toBlocking().first();
        }
        for (int i = 0; i < 3; i++) {
            ApiFactory.getProfitAPI().addShareProfit("p101", user.getUid(), "", "article", "wechat").toBlocking().first();
        }
        ApiFactory.getProfitAPI().registerProfit(user.getUid()).toBlocking().first();
        openUserMenu("我的钱包");
        click(awaitScreen(CashMainFragment.class), R.id.detail_item);
        ProfitDetailMainFragment main = awaitScreen(ProfitDetailMainFragment.class);
        awaitText(main.money_text, "310花粉");

        // Reading: ten reads, three shares and the first share's bonus, over two pages
        RecyclerView reading = tab(main, 1).recycler_view;
        awaitText(reading, "+20");
        // The 14 rows are the ten reads, the three shares and the first share's bonus. That is
        // more than one page, so the second page must load before the end message shows.
        scrollUntil(reading, 14);
        awaitText(reading, "没有更多数据了");
        awaitText(tab(main, 2).getView(), "没有对应的收益明细，加油！");

        // The tab strip's first child holds the tab views, and its child 2 is the third tab, which
        // the view pager must then show.
        click(((ViewGroup) main.tabs.getChildAt(0)).getChildAt(2));
        assertEquals("其它", main.tabs.getTabAt(main.view_pager.getCurrentItem()).getText());
        RecyclerView other = tab(main, 3).recycler_view;
        awaitText(other, "+100");
        assertEquals(1, ((BaseQuickAdapter<?, ?>) other.getAdapter()).getData().size());
    }
}
