/*
 * Tests the reading history. It starts empty; three posts read through the API are then listed.
 * One is deleted in edit mode, on screen and on the server, and tapping another opens its photo
 * view with its code.
 */
package com.dalritra.app.ui.fragment.user.settings;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.response.model.PostUserHistory;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.fragment.article.PhotoViewFragment;

import java.util.List;

import org.junit.Test;

public class PostUserHistoryFragmentTest extends RunningApp {

    @Test
    public void readPostsAreListedRemovedAndOpened() {
        User me = signIn("secret1");
        View user = userTab().getView();
        click(user.findViewById(R.id.historyItem));
        awaitText(awaitScreen(PostUserHistoryFragment.class).getView(), "还没有阅读记录");
        controller.get().onBackPressed();

        // Each post is read by id as this user, and p105 is read last.
        for (String code : new String[] {"p103", "p102", "p105"}) {
            ApiFactory.getArticleAPI().byid(code, me.getId()).toBlocking().first();
        }
        click(user.findViewById(R.id.historyItem));
        View screen = awaitScreen(PostUserHistoryFragment.class).getView();
        awaitText(screen, "城市夜景");
        awaitText(screen, "没有更多数据了");

        tap(screen.findViewById(R.id.toolbar), "编辑");
        tap(screen, "家用路由器摆放的三个要点");
        tap(screen, "删除(1)");
        // The delete bar hides once the removal has gone through.
        await("the post removed", () -> !screen.findViewById(R.id.llDelete).isShown());
        assertEquals(0, findTexts(screen, "家用路由器摆放的三个要点").size());
        List<PostUserHistory> left = ApiFactory.getPostUserHistoryAPI().list(me.getId(), 0).toBlocking().first().getList();
        assertEquals(2, left.size());
        // Two posts are left on the server, and p103 is the second of them.
        assertEquals("p103", left.get(1).getCode());

        tap(screen, "城市夜景");
        assertEquals("p105", awaitScreen(PhotoViewFragment.class).getArguments().getString("code"));
    }
}
