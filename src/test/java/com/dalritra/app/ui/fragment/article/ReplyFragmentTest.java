/*
 * Tests a comment's reply screen against a stub backend. `commentWithReplies` stores the user's
 * comment and its replies through the API before the app opens. The first test checks the reply
 * count, posting a reply and liking the comment from the footer, which the detail row then shows.
 * The second seeds 11 replies to check paging.
 */
package com.dalritra.app.ui.fragment.article;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.activity.MainActivity;

import org.junit.Test;

public class ReplyFragmentTest extends RunningApp {

    /** The user's comment "有用" on the router article, with that many replies "回复1".. of theirs. */
    private static int commentWithReplies(User user, int replies) {
        // The new comment's id comes from the add response, and the replies attach to it.
        int comment = ApiFactory.getCommentAPI().add("p102", user.getId(), null, user.getNickname(), "有用")
                .toBlocking().first().getComment().getId().intValue();
        for (int i = 1; i <= replies; i++) {
            ApiFactory.getReplyAPI().add(comment, user.getId(), null, user.getNickname(), "回复" + i).toBlocking().first();
        }
        return comment;
    }

    @Test
    public void repliesListTakeANewOneAndTheCommentsLikeReachesTheArticle() throws Exception {
        ownBackend();
        User user = signIn("secret1");
        int comment = commentWithReplies(user, 2);
        MainActivity activity = launch();
        ArticleDetailFragment detail = ArticleDetailFragmentTest.open(activity, "路由器");
        click(row(detail.mRecyclerView, "有用"));
        ReplyFragment replies = awaitScreen(ReplyFragment.class);
        View root = replies.getView();
        // The header counts the two seeded replies.
        awaitText(root, "2条回复");
        awaitText(root, "全部回复");
        row(replies.mRecyclerView, "回复1");

        click(replies.tvWriteReply);
        CommentFragmentTest.send(activity, "同意");
        awaitTip("发表成功");
        row(replies.mRecyclerView, "同意");
        // 3 = the 2 seeded replies + the one posted.
        assertEquals(3, ApiFactory.getReplyAPI().list(comment, user.getId(), 0).toBlocking().first().getList().size());

        // The footer's like button likes the comment itself, not a reply.
        click(replies.btnLikeFooter);
        await("the like", () -> "1".equals(replies.tvLikeCountFooter.getText().toString()));
        // The comment made in this test is the first one the server lists for the post.
        assertEquals(1, (long) ApiFactory.getCommentAPI().list("p102", user.getId(), 0).toBlocking().first()
                .getList().get(0).getUp_count());
        activity.onBackPressed();
        // Going back, the detail's row must already show the like, with no reload done by the
        // test.
        assertEquals("ArticleReplyEvent", "1", CommentFragmentTest.likes(detail.mRecyclerView, "有用"));
    }

    @Test
    public void repliesPageOn() throws Exception {
        ownBackend();
        User user = signIn("secret1");
        commentWithReplies(user, 11);
        ArticleDetailFragment detail = ArticleDetailFragmentTest.open(launch(), "路由器");
        click(row(detail.mRecyclerView, "有用"));
        // `scrollUntil` is given 11, the number of seeded replies.
        scrollUntil(awaitScreen(ReplyFragment.class).mRecyclerView, 11);
    }
}
