/*
 * Exercises the task center. It covers the counters and states that follow actions taken through
 * the API, the one-time register reward and invite-code entry, the account-binding screen, and the
 * remark pages each task row opens. openTasks opens the screen from the user menu and waits for
 * the register row's text, so assertions run only after the task data has loaded. Server state is
 * prepared directly with ApiFactory calls made blocking, and the UI is driven through the
 * RunningApp helpers.
 */
package com.dalritra.app.ui.fragment.user.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.fragment.ArticleFragment;
import com.dalritra.app.ui.fragment.MainFragment;
import com.dalritra.app.ui.fragment.user.invite.InviteMainFragment;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.Test;

public class TaskTest extends RunningApp {

    private TaskMainFragment openTasks() {
        openUserMenu("任务中心");
        TaskMainFragment tasks = awaitScreen(TaskMainFragment.class);
        awaitText(tasks.register_text, "点击领取");
        return tasks;
    }

    @Test
    public void showsTheTasksAndTakesTheRegisterRewardAndAnInvitersCodeOnce() {
        // An account made with WeChat, which has no phone yet
        User user = keep(ApiFactory.getUserAPI().wechatLogin("wx1234", AppContext.getDeviceId()).toBlocking().first());
        // The inviter is another registered account. Its code is built as "F" plus 1000 plus its
        // id, so id 7 gives "F1007".
        String inviter = "F" + (1000 + register("secret1", "").getId());
        // Two article reads and one share give the counters 2/10 and 1/3 and mark the first-share
        // task done.
        ApiFactory.getProfitAPI().readArticleProfit(user.getUid(), "p101", "").toBlocking().first();
        ApiFactory.getProfitAPI().readArticleProfit(user.getUid(), "p102", "").toBlocking().first();
        ApiFactory.getProfitAPI().addShareProfit("p101", user.getUid(), "", "article", "qq").toBlocking().first();
        TaskMainFragment tasks = openTasks();
        assertEquals("2/10", tasks.read_article_num_text.getText().toString());
        assertEquals("1/3", tasks.share_article_num_text.getText().toString());
        assertEquals("点击绑定", tasks.bind_account_text.getText().toString());
        assertEquals("已完成", tasks.first_share_text.getText().toString());
        assertEquals("点击填写", tasks.add_invite_code_text.getText().toString());

        click(tasks, R.id.register_item);
        awaitText(tasks.register_text, "已完成");

        click(tasks, R.id.add_invite_code_item);
        AddInviteCodeFragment code = awaitScreen(AddInviteCodeFragment.class);
        // OK stays disabled while the code field is empty.
        assertFalse(code.btnOk.isEnabled());
        // The user's own code, built the same way from its own id, is refused.
        code.invite_code_text.setText("F" + (1000 + user.getId()));
        click(code.btnOk);
        awaitTip("不能填写自己或自己粉丝的邀请码");
        code.invite_code_text.setText(inviter);
        click(code.btnOk);
        awaitTip("填写成功 +50花粉");
        awaitScreen(TaskMainFragment.class);
        awaitText(tasks.add_invite_code_text, "已完成");
        // A second tap on the finished invite row opens no code screen.
        click(tasks, R.id.add_invite_code_item);
        assertNull(controller.get().findFragment(AddInviteCodeFragment.class));

        // Binding: WeChat is bound; the phone is still to add
        click(tasks, R.id.bind_account_item);
        UserBindAccountFragment bind = awaitScreen(UserBindAccountFragment.class);
        // The WeChat display name ends with the last four characters of the login code "wx1234".
        awaitText(bind.wechat_text, "微信用户1234");
        assertEquals(View.VISIBLE, bind.phone_arrow_img.getVisibility());
        click(bind, R.id.phone_item);
        awaitScreen(PhoneAddFragment.class);
    }

    @Test
    public void remarkPagesExplainTheirTasksAndLeadToThem() {
        signIn("secret1");
        TaskMainFragment tasks = openTasks();
        // Each row holds the task row's view id, the remark screen it opens, and a text that
        // screen must show.
        Object[][] pages = {{R.id.read_article_item, ReadRemarkFragment.class, "每天最多可以领取10篇"},
                {R.id.share_artile_item, ShareRemarkFragment.class, "每天最多3次"},
                {R.id.share_read_item, ShareReadRemarkFragment.class, "被好友阅读"},
                {R.id.first_share_item, FirstShareRemarkFragment.class, "第一次分享文章"},
                {R.id.invite_item, InviteRemarkFragment.class, "填写你的邀请码"}};
        for (Object[] page : pages) {
            click(tasks, (Integer) page[0]);
            // The cast from Object is unchecked because the table is an Object array.
            @SuppressWarnings("unchecked")
            SupportFragment remark = awaitScreen((Class<SupportFragment>) page[1]);
            awaitText(remark.getView(), (String) page[2]);
            // Every remark page except the invite one is closed again. The invite remark is left
            // open for the button check after the loop.
            if (page[1] != InviteRemarkFragment.class) {
                controller.get().onBackPressed();
                awaitScreen(TaskMainFragment.class);
            }
        }
        // The invite remark leads to the invite page, the others back to the articles
        click(controller.get().findFragment(InviteRemarkFragment.class), R.id.button);
        awaitScreen(InviteMainFragment.class);
        controller.get().onBackPressed();
        click(tasks, R.id.read_article_item);
        click(awaitScreen(ReadRemarkFragment.class), R.id.button);
        MainFragment main = awaitScreen(MainFragment.class);
        // That button closes the task screen and shows the article tab of the main screen.
        assertNull(controller.get().findFragment(TaskMainFragment.class));
        assertFalse(main.findChildFragment(ArticleFragment.class).isHidden());
    }
}
