/*
 * Tests the video detail screen reached from the first row of the video tab. It covers the player
 * carried over from the list, the play count the server records, favouring, commenting and liking,
 * comment paging, and the player's release when the screen is left or the app goes to the
 * background. openFirstVideo stores the listed player and the video's code in the two fields
 * before tapping the row. The first test uses them to compare the detail player with the list and
 * to poll the server's count for that code. A last test stops a private backend to check a
 * favourite tap on a screen that could not load.
 */
package com.dalritra.app.ui.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.activity.MainActivity;
import com.dalritra.app.ui.adapter.CommentAdapter;
import com.dalritra.app.ui.adapter.VideoAdapter;
import com.dalritra.app.ui.fragment.article.CommentFragmentTest;
import com.dalritra.app.ui.widget.EasyJCVideoPlayer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import org.junit.Test;

import stubs.backend.Backend;

/** A video's screen, opened from the video tab: its player, counts, comments, likes and collection. */
public class VideoDetailFragmentTest extends RunningApp {
    /**
     * The first row's player in the list, captured before the tap opens the detail screen.
     */
    private EasyJCVideoPlayer listed;
    /**
     * Code of the first listed video, read from the adapter's data and used to poll its server
     * play count.
     */
    private String code;

    /** Taps the first video of the video tab; gives its screen once loaded (the player set up). */
    private View openFirstVideo(MainActivity activity) {
        RecyclerView list = VideoListFragmentTest.videoList(VideoListFragmentTest.openVideoTab(activity), 0);
        listed = (EasyJCVideoPlayer) list.getChildAt(0).findViewById(R.id.videoPlayer);
        code = ((VideoAdapter) list.getAdapter()).getData().get(0).getCode();
        click(list.getChildAt(0));
        View screen = awaitScreen(VideoDetailFragment.class).getView();
        // Waiting for the play-count text ensures the screen's data and player are set up.
        awaitText(screen, "次播放");
        return screen;
    }

    @Test
    public void videoScreenPlaysTakesCommentLikeAndCollectionAndReleasesPlayerOnLeaving() {
        signIn("secret1");
        MainActivity activity = launch();
        View screen = openFirstVideo(activity);
        EasyJCVideoPlayer player = (EasyJCVideoPlayer) screen.findViewById(R.id.videoPlayer);
        assertEquals(listed.url, player.url);
        String title = listed.titleTextView.getText().toString();
        assertEquals(title, player.titleTextView.getText().toString());
        // The detail player is the library's current player, so it is the one that is playing.
        assertSame(player, JCVideoPlayerManager.getCurrentJcvd());
        TextView plays = findTexts(screen.findViewById(R.id.recyclerView), "次播放").get(0);
        // The play count shares a parent with the title, whose first child must show the listed
        // title.
        assertEquals(title, ((TextView) ((ViewGroup) plays.getParent()).getChildAt(0)).getText().toString());
        // The screen starts the video: the server counts one play more than the screen showed
        long shown = Long.parseLong(plays.getText().toString().replace("次播放", ""));
        assertEquals(plays.getText().toString(), player.playCountTextView.getText().toString());
        await("the play counted", () -> VideoListFragmentTest.plays(code) == shown + 1);

        click(screen.findViewById(R.id.action_favor));
        awaitTip("收藏成功");

        click(screen.findViewById(R.id.tv_write_comment));
        CommentFragmentTest.send(activity, "拍得真好");
        awaitText(screen, "拍得真好");
        RecyclerView comments = (RecyclerView) screen.findViewById(R.id.recyclerView);
        click(row(comments, "拍得真好").findViewById(R.id.btnLike));
        // The like count for that comment row is read until it shows 1.
        await("liked", () -> "1".equals(CommentFragmentTest.likes(comments, "拍得真好")));

        click(screen.findViewById(R.id.back_btn));
        assertNull(activity.findFragment(VideoDetailFragment.class));
        // Leaving the screen clears the library's current player and returns the detail player to
        // its normal state.
        assertNull(JCVideoPlayerManager.getCurrentJcvd());
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
    }

    @Test
    public void appGoingToBackgroundReleasesPlayer() {
        openFirstVideo(launch());
        // Pause then stop takes the activity into the background, and the current player must be
        // gone by then.
        controller.pause().stop();
        assertNull(JCVideoPlayerManager.getCurrentJcvd());
        controller.destroy();
        // The activity has already been destroyed, and the controller field is cleared along with
        // it.
        controller = null;
    }

    @Test
    public void commentsPageToTheEnd() {
        User user = signIn("secret1");
        // The new post is expected to head the list, so openFirstVideo opens it. This local code
        // shadows the field.
        String code = backend().addPost("video", 12, "评论很多的视频");
        for (int i = 1; i <= 11; i++) {
            ApiFactory.getCommentAPI().add(code, user.getId(), user.getPic(), user.getNickname(), "评论" + i)
                    .toBlocking().first();
        }
        RecyclerView comments = (RecyclerView) openFirstVideo(launch()).findViewById(R.id.recyclerView);
        CommentAdapter adapter = (CommentAdapter) comments.getAdapter();
        // Eleven comments give a first page of ten. Scrolling to the last row asks for the next
        // page, which holds the eleventh.
        await("the first page", () -> adapter.getData().size() == 10);
        comments.scrollToPosition(adapter.getItemCount() - 1);
        await("the next page", () -> adapter.getData().size() == 11);
        // The entry at index 10 is the first comment added, so comments are listed newest first.
        assertEquals("评论1", adapter.getData().get(10).getContext());
        comments.scrollToPosition(adapter.getItemCount() - 1);
        // Scrolling to the end once more shows the no-more-data row.
        awaitText(comments, "没有更多数据了");
    }

    @Test
    public void favouriteTappedWhileTheVideoCannotLoadDoesNothing() throws Exception {
        Backend own = ownBackend();
        signIn("secret1");
        RecyclerView list = VideoListFragmentTest.videoList(VideoListFragmentTest.openVideoTab(launch()), 0);
        // The private backend is stopped after the list has loaded, so the detail screen cannot
        // load its video.
        own.stop();
        click(list.getChildAt(0));
        View screen = awaitScreen(VideoDetailFragment.class).getView();
        click(screen.findViewById(R.id.action_favor));
        // No tip appears, because the favourite tap does nothing.
        assertNull(tip());
    }
}
