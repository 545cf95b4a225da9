package com.dalritra.app.ui.fragment.user;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.response.model.PostCollection;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.fragment.article.ArticleDetailFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PostCollectionFragmentTest extends RunningApp {

    @Test
    public void collectedPostsAreListedPagedRemovedAndOpened() {
        User me = signIn("secret1");
        View user = userTab().getView();
        click(user.findViewById(R.id.collectionItem));
        // With nothing collected, only the empty-state text shows.
        awaitText(awaitScreen(PostCollectionFragment.class).getView(), "喜欢的文章收藏起来吧！");
        controller.get().onBackPressed();

        // Ten posts, p110 down to p101, are collected.
        for (int i = 110; i > 100; i--) {
            ApiFactory.getCollectionAPI().add("p" + i, me.getId(), "").toBlocking().first();
        }
        click(user.findViewById(R.id.collectionItem));
        View screen = awaitScreen(PostCollectionFragment.class).getView();
        awaitText(screen, "手机电池的保养小常识");
        // The end of the first page asks for the next, which is empty: the list ends there
        RecyclerView recycler = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // Position 10 is past the ten rows, where the list asks for the next page.
        recycler.scrollToPosition(10);
        awaitText(screen, "没有更多数据了");
        // The rows shown there reuse the first rows, one of them of a post without a picture
        thumbsShown(recycler);
        // Ten rows plus the end row make 11.
        assertEquals(11, recycler.getAdapter().getItemCount());
        recycler.scrollToPosition(0);

        // Edit, tick a post, delete it
        tap(screen.findViewById(R.id.toolbar), "编辑");
        tap(screen, "手机电池的保养小常识");
        tap(screen, "删除(1)");
        // The delete bar hides once the delete is done.
        await("the post removed", () -> !screen.findViewById(R.id.llDelete).isShown());
        List<PostCollection> left = ApiFactory.getCollectionAPI().list(me.getId(), 0).toBlocking().first().getList();
        assertEquals(9, left.size());
        // After the delete, p102 leads the server's list.
        assertEquals("p102", left.get(0).getCode());
        assertEquals(0, findTexts(screen, "手机电池的保养小常识").size());

        // A post already removed elsewhere: its delete is refused, and a second tap removes no other
        ApiFactory.getCollectionAPI().delete(me.getId(), Arrays.asList(left.get(1).getCode())).toBlocking().first();
        tap(screen.findViewById(R.id.toolbar), "编辑");
        tap(screen, left.get(1).getTitle());
        tap(screen, "删除(1)");
        // The refused delete leaves nothing ticked, so this second tap gets the tip.
        click(screen.findViewById(R.id.tvDelete));
        awaitTip("请选择要删除的记录");
        // Nine minus the one deleted through the API leaves 8, so neither tap removed another
        // post.
        assertEquals(8, ApiFactory.getCollectionAPI().list(me.getId(), 0).toBlocking().first().getList().size());
        tap(screen.findViewById(R.id.toolbar), "取消");

        tap(screen, "家用路由器摆放的三个要点");
        assertEquals("p102", awaitScreen(ArticleDetailFragment.class).getArguments().getString("code"));
    }

    /** Rows with a thumbnail show it, also in a row that showed a post without one before. */
    private static void thumbsShown(RecyclerView recycler) {
        // Only rows attached to the RecyclerView are checked.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            PostCollection item = ((BaseQuickAdapter<PostCollection, ?>) recycler.getAdapter())
                    .getItem(recycler.getChildAdapterPosition(row));
            // The end row has no item and is skipped.
            if (item != null) {
                assertEquals(item.getTitle(), item.getThumb() == null ? View.GONE : View.VISIBLE,
                        row.findViewById(R.id.thumb_img).getVisibility());
            }
        }
    }
}
