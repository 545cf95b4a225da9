/*
 * Follows articles through the detail screen on the test's own backend. The web view must load the
 * post's HTML page from the content server. Likes and collects must show in the view and be
 * confirmed through the API. The recommendations list must not keep an album's picture in a reused
 * row. The read reward, driven by advancing the timers three seconds, must be paid once per
 * article. Reopening an article gives no second tip, and when the app finishes before another
 * article's reward, the read still counts on the server but no tip is shown.
 */
package com.dalritra.app.ui.fragment.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.response.model.PostData;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.activity.MainActivity;
import com.dalritra.app.ui.helper.ReadArticleProfitHelper.ReadArticleProfitTipsDialog;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ArticleDetailFragmentTest extends RunningApp {

    /** Taps the post with that title in the first tab. */
    static ArticleDetailFragment open(MainActivity activity, String title) {
        // Clicks the row with that title in the first page of the article list, then waits for the
        // detail screen to open.
        click(row(ArticleListFragmentTest.page(activity, 1).recyclerView, title));
        return awaitScreen(activity, ArticleDetailFragment.class);
    }

    @Test
    public void articleShowsItsPageAndCountsLikesCollectsAndPaysTheReadOnce() throws Exception {
        ownBackend();
        User user = signIn("secret1");
        // The comment posted before launch is why the comment count below reads 1.
        ApiFactory.getCommentAPI().add("p104", user.getId(), null, user.getNickname(), "好吃").toBlocking().first();
        MainActivity activity = launch();
        ArticleDetailFragment detail = open(activity, "番茄炒蛋");
        await("the page", () -> shadowOf(detail.webView).getLastLoadedUrl() != null);
        String url = shadowOf(detail.webView).getLastLoadedUrl();
        assertEquals(AppContext.CONTENT_API_SERVER + "/post/p104.html", url);
        // The \A delimiter makes next() return the whole stream as one token, the full page.
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The publish time is matched only by its digit pattern, so the check holds for any post
        // time.
        assertTrue(page, page.matches(".*<h2>周末做一道简单的番茄炒蛋</h2><p><small>生活家 · \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d</small>.*番茄切块炒出汁.*"));
        View root = detail.getView();
        awaitText(root, "0人喜欢");
        assertEquals("1", detail.commentCount.getText().toString());
        // Recommended: the joke and the article without pictures, two albums, an article
        RecyclerView recommended = (RecyclerView) root.findViewById(R.id.recView);
        // Five items are expected: the joke, the article without pictures, two albums and an
        // article.
        await("the recommendations", () -> recommended.getAdapter().getItemCount() == 5);
        View reused = ArticleListFragmentTest.rebound(recommended, 2, 0);
        assertEquals("no picture of the album in the joke's row", View.GONE,
                reused.findViewById(R.id.rlRightImg).getVisibility());

        click(root.findViewById(R.id.btn_up));
        awaitText(root, "1人喜欢");
        click(detail.actionFavor);
        awaitTip("收藏成功");
        // Reading the post back through the API checks that the like and the collect reached the
        // server, not only the view.
        PostData post = ApiFactory.getArticleAPI().byid("p104", user.getId()).toBlocking().first();
        assertEquals(1, post.getPost().getUp_count());
        assertTrue(post.isCollection());

        timers.advanceTimeBy(3, TimeUnit.SECONDS);
        await("the read reward", () -> dialog(activity, ReadArticleProfitTipsDialog.class) != null);
        ReadArticleProfitTipsDialog reward = dialog(activity, ReadArticleProfitTipsDialog.class);
        awaitText(reward.getWindow().getDecorView(), "阅读奖励 +10花粉");
        activity.onBackPressed();
        open(activity, "番茄炒蛋");
        timers.advanceTimeBy(3, TimeUnit.SECONDS);
        // 25 rounds of idling and 20 ms sleeps give a second reward dialog about half a second to
        // appear; assertSame then shows the only dialog is still the first.
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
        assertSame("no second reward", reward, dialog(activity, ReadArticleProfitTipsDialog.class));

        // The app closed before the reward of another article comes: no tip over it
        activity.onBackPressed();
        awaitText(open(activity, "早睡早起").getView(), "人喜欢");
        // The activity is finished before the timer moves, so the second article's reward arrives
        // after the app is closed.
        activity.finish();
        timers.advanceTimeBy(3, TimeUnit.SECONDS);
        // A day read count of 2 on the server shows the second read was paid even though no tip
        // may appear.
        await("the second read paid", () -> ApiFactory.getProfitAPI().taskCompleted(user.getUid()).toBlocking()
                .first().getDay().getRead_count() == 2);
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
        assertSame("no tip on the closed app", reward, dialog(activity, ReadArticleProfitTipsDialog.class));
    }
}
