/*
 * Tests the screen listing the user's own comments: its empty prompt, a list that needs a second
 * page, and opening the post of a comment, which for a video post is the video detail screen.
 */
package com.dalritra.app.ui.fragment.user;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.fragment.video.VideoDetailFragment;

import org.junit.Test;

public class UserCommentFragmentTest extends RunningApp {

    @Test
    public void myCommentsAreListedPagedAndOpenTheirPost() {
        User me = signIn("secret1");
        View user = userTab().getView();
        click(user.findViewById(R.id.commentItem));
        // With no comments yet, the screen shows its empty prompt.
        awaitText(awaitScreen(UserCommentFragment.class).getView(), "快去发表你的伟大言论吧！");
        controller.get().onBackPressed();

        // The comment on the video post is added first, so it is the oldest; the ten newer ones
        // fill the first page and push it to the second.
        ApiFactory.getCommentAPI().add("p109", me.getId(), "", me.getNickname(), "日落真美").toBlocking().first();
        for (int i = 1; i <= 10; i++) {
            ApiFactory.getCommentAPI().add("p101", me.getId(), "", me.getNickname(), "评论" + i).toBlocking().first();
        }
        click(user.findViewById(R.id.commentItem));
        View screen = awaitScreen(UserCommentFragment.class).getView();
        awaitText(screen, "评论10");
        RecyclerView recycler = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // Scrolling to position 10 asks for the second page, where the oldest comment appears.
        recycler.scrollToPosition(10);
        awaitText(screen, "日落真美");

        // Tapping the post's title opens that post's detail, here a video whose code is p109.
        tap(screen, "海边日落延时");
        assertEquals("p109", awaitScreen(VideoDetailFragment.class).getArguments().getString("code"));
    }
}
