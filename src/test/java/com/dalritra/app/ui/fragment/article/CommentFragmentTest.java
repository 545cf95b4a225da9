/*
 * Tests an article's comment screen against a stub backend: paging through comments, posting one,
 * refusing a blank one and liking one. `send` fills and submits the input dialog by the position
 * of its children, `likes` reads the like count of the row that shows a text, and `shown` gives
 * the adapter's data. ReplyFragmentTest reuses `send` and `likes`.
 */
package com.dalritra.app.ui.fragment.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.response.model.PostComment;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.activity.MainActivity;

import java.util.List;

import org.junit.Test;

public class CommentFragmentTest extends RunningApp {

    /** Types the text into the open input dialog (KeyMapDailog) and taps 发送. */
    public static void send(Activity activity, String text) {
        Dialog dialog = dialog(activity, Dialog.class);
        // The row is found by position: its first child is taken as the text field and its second
        // as the send button, so this depends on the dialog's layout order.
        ViewGroup row = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) row.getChildAt(0)).setText(text);
        click(row.getChildAt(1));
    }

    public static String likes(RecyclerView list, String text) {
        return ((TextView) row(list, text).findViewById(R.id.tvLikeCount)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static List<PostComment> shown(RecyclerView list) {
        return ((BaseQuickAdapter<PostComment, ?>) list.getAdapter()).getData();
    }

    @Test
    public void commentsPageOnTakeANewOneRefuseABlankOneAndLikeOne() throws Exception {
        ownBackend();
        User user = signIn("secret1");
        // Eleven comments are one more than the first page of ten.
        for (int i = 1; i <= 11; i++) {
            ApiFactory.getCommentAPI().add("p103", user.getId(), null, user.getNickname(), "评论" + i).toBlocking().first();
        }
        MainActivity activity = launch();
        click(ArticleDetailFragmentTest.open(activity, "早睡早起").actionComment);
        CommentFragment comments = awaitScreen(CommentFragment.class);
        RecyclerView list = comments.mRecyclerView;
        await("the first page", () -> shown(list).size() == 10);
        row(list, "没有更多数据了");
        // Comments come newest first, so the eleventh item, at index 10, is the oldest, 评论1.
        assertEquals("评论1", shown(list).get(10).getContext());

        click(comments.tvWriteComment);
        send(activity, "说得好");
        awaitTip("发表成功");
        assertEquals("说得好", shown(list).get(0).getContext());
        click(comments.tvWriteComment);
        // Text of only spaces is refused, and the dialog stays open.
        send(activity, "  ");
        assertEquals("内容不能为空", tip());
        assertTrue(dialog(activity, Dialog.class).isShowing());
        dialog(activity, Dialog.class).dismiss();

        click(row(list, "评论11").findViewById(R.id.btnLike));
        await("the like", () -> "1".equals(likes(list, "评论11")));
        // The server lists newest first: the posted comment, then 评论11.
        List<PostComment> server = ApiFactory.getCommentAPI().list("p103", user.getId(), 0).toBlocking().first().getList();
        assertEquals("说得好", server.get(0).getContext());
        assertEquals("评论11", server.get(1).getContext());
        assertEquals(1, (long) server.get(1).getUp_count());
        // 12 = the 11 seeded comments + the one posted; the blank one was not stored.
        assertEquals(12, ApiFactory.getArticleAPI().byid("p103", 0).toBlocking().first().getPost().getComment_count());
    }
}
