package com.dalritra.app.ui.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.ui.activity.MainActivity;
import com.dalritra.app.ui.adapter.VideoAdapter;
import com.dalritra.app.ui.fragment.MainFragment;
import com.dalritra.app.ui.fragment.VideoFragment;
import com.dalritra.app.ui.widget.EasyJCVideoPlayer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.junit.Test;

import stubs.backend.Backend;

/** The video tab: a tab for each video category, each a list of its videos paged from the server. */
public class VideoListFragmentTest extends RunningApp {

    /** Opens the video tab of the bottom bar and waits for the category tabs. */
    static VideoFragment openVideoTab(MainActivity activity) {
        MainFragment main = activity.findFragment(MainFragment.class);
        // SECOND is the video tab's position in the bottom bar.
        click(((ViewGroup) main.getView().findViewById(R.id.bottom_bar)).getChildAt(MainFragment.SECOND));
        // Waits for this text as the sign that the category tabs have loaded.
        awaitText(main.getView(), "风景");
        return main.findChildFragment(VideoFragment.class);
    }

    /** The list of videos on the page of that tab, once it shows some. */
    static RecyclerView videoList(VideoFragment videos, int tab) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so a page
        // is found by its tab index.
        Fragment page = videos.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
        await("videos", () -> list.getChildCount() > 0);
        return list;
    }

    /** How often the server has counted the video played. */
    static long plays(String code) {
        // Read from the post's details on the server.
        return ApiFactory.getArticleAPI().byid(code, 0).toBlocking().first().getVideo().getPlay_count();
    }

    private static EasyJCVideoPlayer player(RecyclerView list, int row) {
        return (EasyJCVideoPlayer) list.getChildAt(row).findViewById(R.id.videoPlayer);
    }

    @Test
    public void categoryTabListsItsVideosPageByPageToTheEnd() throws Exception {
        String newest = null;
        // Ten new videos fill the first page, so the older video of the category comes as the
        // eleventh, on the next page.
        for (int i = 1; i <= 10; i++) {
            newest = backend().addPost("video", 13, "风景" + i);
        }
        VideoFragment videos = openVideoTab(launch());
        awaitText(videos.getView(), "萌宠");
        // The tab is tapped through the label's parent view.
        click((View) findTexts(videos.getView(), "风景").get(0).getParent());
        // The scenery category is tab 2.
        RecyclerView list = videoList(videos, 2);
        VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        // The video URL is the backend URL, "/media/", the post's code and ".mp4".
        assertEquals(backend().url() + "/media/" + newest + ".mp4", player(list, 0).url);
        assertEquals("风景10", player(list, 0).titleTextView.getText().toString());
        assertEquals("00:30", player(list, 0).totalTimeTextView.getText().toString());
        assertEquals("0次播放", player(list, 0).playCountTextView.getText().toString());
        // Off Wi-Fi, as the app's host is, the player asks once before it plays
        JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = false;
        click(player(list, 0).startButton);
        click(dialog(controller.get(), AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE));
        String played = newest;
        // Copied into an effectively final variable for the lambda, because newest was reassigned
        // in the loop.
        await("the play counted", () -> plays(played) == 1);
        // Started again by its button, the tip answered already: counted once more
        JCVideoPlayer.releaseAllVideos();
        click(player(list, 0).startButton);
        await("the second play counted", () -> plays(played) == 2);

        list.scrollToPosition(adapter.getItemCount() - 1);
        await("the next page", () -> adapter.getData().size() == 11);
        // Lets the adapter settle after the last page before the rows are checked.
        idle();
        assertEquals("海边日落延时", adapter.getData().get(10).getTitle());
        // The end: no load-more row is left to ask again
        assertEquals(11, adapter.getItemCount());
        // A pull after the next page starts from the first page again
        list.scrollToPosition(0);
        // Lets the list settle at the top so the pull is taken as a refresh.
        idle();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        pull(refresh);
        // Back to 10: a refresh replaces the loaded pages rather than adding to them.
        await("the first page again", () -> adapter.getData().size() == 10 && !refresh.isRefreshing());

        // Back on the tab after another, its page starts again from the newest
        click((View) findTexts(videos.getView(), "推荐").get(0).getParent());
        click((View) findTexts(videos.getView(), "风景").get(0).getParent());
        // The page is looked up again, as switching tabs may give it a new list.
        RecyclerView again = videoList(videos, 2);
        await("the newest on top", () -> "风景10".equals(player(again, 0).titleTextView.getText().toString()));
    }

    @Test
    public void pullToRefreshShowsNewestVideo() throws Exception {
        RecyclerView list = videoList(openVideoTab(launch()), 0);
        // Added after the list loaded, so only a refresh can show it.
        backend().addPost("video", 12, "刚上传的视频");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        pull(refresh);
        // The spinner turns on at the pull and turns off once the new page is in.
        assertTrue(refresh.isRefreshing());
        await("the newest video on top", () -> "刚上传的视频".equals(player(list, 0).titleTextView.getText().toString()));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aRefreshOrNextPageThatFailsStopsLoading() throws Exception {
        Backend own = ownBackend();
        // A full first page of ten, so the end of the list asks for another page.
        for (int i = 1; i <= 10; i++) {
            own.addPost("video", 12, "视频" + i);
        }
        RecyclerView list = videoList(openVideoTab(launch()), 0);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        // Stopped after the first page loaded, so both the refresh and the next page fail.
        own.stop();
        pull(refresh);
        assertTrue(refresh.isRefreshing());
        // A failed refresh still turns the spinner off.
        await("the spinner stopped", () -> !refresh.isRefreshing());
        // A next page that fails offers to be asked again
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        awaitText(list, "加载失败，请点我重试");
    }
}
