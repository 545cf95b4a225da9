/*
 * Tests the message screens. Ten replies by another user to the user's comment, plus the welcome
 * message, make eleven unread messages. Opening the list marks them read on the server and in the
 * tab's count, and scrolling to the end loads the second page. The second test checks that four
 * items of the user tab show a login dialog for a signed-out user and push no screen.
 */
package com.dalritra.app.ui.fragment.user.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.widget.LoginDialog;

import org.junit.Test;

public class MessageFragmentTest extends RunningApp {

    @Test
    public void repliesToMyCommentAreListedPagedAndOpened() {
        User me = signIn("secret1");
        // The comment is added as me. The second signIn switches to the other user so the replies
        // come from them, and AppContext.login restores me before the tab opens.
        long comment = ApiFactory.getCommentAPI().add("p101", me.getId(), "", me.getNickname(), "好文")
                .toBlocking().first().getComment().getId();
        User other = signIn("secret2");
        // Ten replies numbered 1 to 10 in their text; the newest, 同感10, is the one awaited in the
        // list.
        for (int i = 1; i <= 10; i++) {
            ApiFactory.getReplyAPI().add((int) comment, other.getId(), "", other.getNickname(), "同感" + i)
                    .toBlocking().first();
        }
        AppContext.login(me);

        // The welcome message and ten replies are unread
        View user = userTab().getView();
        TextView num = (TextView) user.findViewById(R.id.msg_num_text);
        await("the unread count", () -> "11".equals(num.getText().toString()));

        click(user.findViewById(R.id.msgItem));
        View list = awaitScreen(MessageFragment.class).getView();
        awaitText(list, "回复了你的评论：同感10");
        awaitText(list, other.getNickname());
        // Opening the screen marks them read, on the server and in the count
        await("the count cleared", () -> "0".equals(num.getText().toString()));
        assertEquals(0, ApiFactory.getMessageAPI().num(me.getUid()).toBlocking().first().getNum());

        // The second page comes when the list reaches its end
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Scrolling to the last loaded row asks for the next page. The welcome message is on that
        // page, and the list then holds all 11.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        awaitText(list, "欢迎来到");
        assertEquals(11, ((BaseQuickAdapter<?, ?>) recycler.getAdapter()).getData().size());
    }

    /** Messages, my comments, collections and history ask a signed-out user to log in instead. */
    @Test
    public void myScreensAskASignedOutUserToLogIn() {
        View user = userTab().getView();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        for (int item : new int[] {R.id.msgItem, R.id.commentItem, R.id.collectionItem, R.id.historyItem}) {
            click(user.findViewById(item));
            // The dialog is found by an empty tag. It is dismissed and idle is run before the next
            // item, so each lookup finds that item's dialog.
            LoginDialog dialog = (LoginDialog) fm.findFragmentByTag("");
            assertTrue(dialog.isAdded());
            dialog.dismiss();
            idle();
        }
        // With no back-stack entry, none of the four items opened its own screen.
        assertEquals(0, fm.getBackStackEntryCount());
    }
}
