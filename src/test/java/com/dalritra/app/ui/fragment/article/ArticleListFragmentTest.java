/*
 * Tests the article list pages of the article tab against a stub backend. `page` polls the child
 * fragments of the article fragment until the page for a category id exists. `kinds` reads the
 * item types its adapter holds, and `rebound` binds one view holder to several positions in turn.
 * The first test checks that posts of an unknown type are left out and that a reused row loses
 * what it showed for its earlier post. The second walks the tabs, pull-to-refresh, the load of the
 * next page and the end of the list.
 */
package com.dalritra.app.ui.fragment.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.bean.ArticleItem;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.activity.MainActivity;
import com.dalritra.app.ui.fragment.ArticleFragment;
import com.dalritra.app.ui.fragment.MainFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import stubs.backend.Backend;

public class ArticleListFragmentTest extends RunningApp {

    /** The list page of a category in the article tab, once the pager has made it. */
    static ArticleListFragment page(MainActivity activity, int category) {
        // A one-element array lets the lambda given to await hand back the page, since a local
        // captured by a lambda must be effectively final.
        ArticleListFragment[] page = new ArticleListFragment[1];
        // The pages are children of the article fragment, which is itself a child of the main
        // fragment, so their manager is reached through both.
        ArticleFragment articles = activity.findFragment(MainFragment.class).findChildFragment(ArticleFragment.class);
        await("the page of category " + category, () -> {
            List<Fragment> pages = articles.getChildFragmentManager().getFragments();
            // A null list is treated as no pages yet, so the poll keeps waiting instead of
            // throwing.
            for (Fragment f : pages == null ? new ArrayList<Fragment>() : pages) {
                // Pages are told apart by the category id in their arguments; if several matched,
                // the last one found would be kept.
                if (f instanceof ArticleListFragment && f.getArguments().getInt("extras_key_category_id") == category) {
                    page[0] = (ArticleListFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /**
     * Gives the adapter's item types in list order, the numbers the tests compare, such as 4, 6,
     * 6, 4, 4.
     */
    static List<Integer> kinds(ArticleListFragment page) {
        List<Integer> kinds = new ArrayList<>();
        for (ArticleItem item : page.mAdapter.getData()) {
            kinds.add(item.getItemType());
        }
        return kinds;
    }

    /** One row of the list bound to each of the posts in turn, as a recycled row is. */
    static View rebound(RecyclerView list, int... positions) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is made with the view type of the first position only, so positions passed
        // together should share a type; here 0 and 3 are both type 4, and 2 and 1 are both type 6.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(positions[0]));
        for (int position : positions) {
            // Each bind writes over the last one, so the returned view shows the last position,
            // and any view state the binding leaves untouched still shows the earlier post.
            adapter.bindViewHolder(row, position);
        }
        return row.itemView;
    }

    @Test
    public void postsOfAnUnknownTypeAreLeftOutAndAReusedRowShowsItsOwnPost() throws Exception {
        Backend own = ownBackend();
        User user = signIn("secret1");
        // The collected post is stored before launch, so its row is bound as favoured from the
        // first load.
        ApiFactory.getCollectionAPI().add("p107", user.getId(), "段子").toBlocking().first();
        own.addPost("fragment", 3, "有图的段子");
        own.addPost("albums", 4, "一张图");
        own.addPost("audio", 3, "一段音频");
        ArticleListFragment all = page(launch(), 1);
        // The posts arrive asynchronously, so the count is polled rather than read once.
        await("the posts", () -> all.mAdapter.getData().size() == 9);
        // p112 to p101 but the audio: one picture, a joke with a picture, the joke, two albums...
        assertEquals(Arrays.asList(4, 6, 6, 4, 4), kinds(all).subList(0, 5));
        // The row of the one-picture album, then of the three pictures: the count shows
        assertEquals(View.VISIBLE, rebound(all.recyclerView, 0, 3).findViewById(R.id.llImgCount).getVisibility());
        // The row of the collected joke without picture, then of the other joke
        View joke = rebound(all.recyclerView, 2, 1);
        assertEquals(View.VISIBLE, joke.findViewById(R.id.rlBigImg).getVisibility());
        // `getCreatedFromResId` gives the drawable resource the heart was built from, so this
        // fails if the favoured heart of the collected post stays on the rebound row.
        assertNotEquals(R.drawable.love_tabbar_selected,
                shadowOf(((ImageView) joke.findViewById(R.id.ivFavor)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tabsListTheirPostsRefreshLoadTheNextPageAndEnd() throws Exception {
        Backend own = ownBackend();
        MainActivity activity = launch();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // The tabs come from the backend's categories, so their number is awaited before any tab
        // is read.
        await("the categories", () -> tabs.getTabCount() == 4);
        assertEquals("美图", tabs.getTabAt(3).getText().toString());
        ArticleListFragment all = page(activity, 1);
        await("the posts", () -> all.mAdapter.getData().size() == 7);
        // p107 to p101: a joke, two albums, one picture, none, one picture, three pictures
        assertEquals(Arrays.asList(6, 4, 4, 2, 1, 2, 3), kinds(all));
        // `row` finds the row that shows this text, so the oldest of the seven posts must be
        // reachable in the list.
        row(all.recyclerView, "手机电池的保养小常识");

        // The strip's first child holds the tab views; its fourth child is the last tab, which
        // shows the page of category 4.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        ArticleListFragment pictures = page(activity, 4);
        await("the albums", () -> pictures.mAdapter.getData().size() == 2);
        row(pictures.recyclerView, "秋日公园");
        assertEquals(Arrays.asList(4, 4), kinds(pictures));

        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(0));
        // Scrolling back lays out the first row again, so `row` can find it.
        all.recyclerView.scrollToPosition(0);
        row(all.recyclerView, "读资讯还能赚花粉");
        // Eight new posts plus the seven shown make 15: the first page takes the 8 new ones and
        // the two newest old ones (6, 4), and the next page takes the other five, 4, 2, 1, 2, 3.
        for (int i = 1; i <= 8; i++) {
            own.addArticle(3, "新文章" + i);
        }
        pull(all.srl);
        // The refresh counts as done only when the spinner has stopped and the first page holds 10
        // posts.
        await("the new first page", () -> all.mAdapter.getData().size() == 10 && !all.srl.isRefreshing());
        // The last post added is the newest, so it heads the refreshed list.
        row(all.recyclerView, "新文章8");
        // Scrolling to the last row makes the list ask for the next page.
        all.recyclerView.scrollToPosition(all.mAdapter.getItemCount() - 1);
        await("the next page", () -> all.mAdapter.getData().size() == 15);
        assertEquals(Arrays.asList(4, 2, 1, 2, 3), kinds(all).subList(10, 15));
        // Idling lets any further request for more run, so a footer row added at the end would
        // show in the count.
        idle();
        assertEquals("the end: no row asks for more", 15, all.mAdapter.getItemCount());
        // A refresh after the next page starts from the first page again
        all.recyclerView.scrollToPosition(0);
        idle();
        pull(all.srl);
        // 10 rather than 15 shows that the five posts of the second page were dropped, not kept
        // below the new first page.
        await("the first page again", () -> all.mAdapter.getData().size() == 10 && !all.srl.isRefreshing());
    }
}
