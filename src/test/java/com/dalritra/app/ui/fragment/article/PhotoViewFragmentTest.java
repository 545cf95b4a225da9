/*
 * Tests the album viewer that a list row opens. `swipe` sends a synthetic leftward drag across the
 * pager, and the tests check paging and its index text, and that a favourite tap while the album
 * cannot load leaves the pager without an adapter.
 */
package com.dalritra.app.ui.fragment.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.ui.activity.MainActivity;

import org.junit.Test;

import stubs.backend.Backend;

public class PhotoViewFragmentTest extends RunningApp {

    /** A finger swiping the pager to its next page. */
    static void swipe(View pager) {
        // All events share the down time t, and their event times step by 10 ms.
        long t = SystemClock.uptimeMillis();
        int w = pager.getWidth();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, 100, 0));
        for (int i = 1; i <= 8; i++) {
            // The finger moves from 0.9 to 0.1 of the width in eight steps of 0.1: 0.8w, 0.7w and
            // so on down to 0.1w.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * 0.1f, 100, 0));
        // Idling lets the pager settle on its new page before the caller reads it.
        idle();
    }

    @Test
    public void albumPagesThroughItsPictures() {
        MainActivity activity = launch();
        click(row(ArticleListFragmentTest.page(activity, 1).recyclerView, "城市夜景"));
        PhotoViewFragment album = awaitScreen(PhotoViewFragment.class);
        await("the album", () -> album.viewPagerFixed.getAdapter() != null);
        // Four pictures; the index text reads "1/4" and then the picture's caption.
        assertEquals(4, album.viewPagerFixed.getAdapter().getCount());
        assertEquals("1/4 灯火亮起的城市（1/4）", album.photoIndex.getText().toString());
        await("the picture", () -> ((ImageView) album.viewPagerFixed.getChildAt(0).findViewById(R.id.photo_iv_item)).getDrawable() != null);
        swipe(album.viewPagerFixed);
        swipe(album.viewPagerFixed);
        // Two swipes from page 0 land on page 2, shown as "3/4".
        assertEquals(2, album.viewPagerFixed.getCurrentItem());
        assertEquals("3/4 灯火亮起的城市（3/4）", album.photoIndex.getText().toString());
    }

    @Test
    public void favouriteTappedWhileTheAlbumCannotLoadDoesNothing() throws Exception {
        Backend own = ownBackend();
        signIn("secret1");
        View album = row(ArticleListFragmentTest.page(launch(), 1).recyclerView, "城市夜景");
        // The backend stops after the row is found, so the album that the tap opens cannot load.
        own.stop();
        click(album);
        PhotoViewFragment screen = awaitScreen(PhotoViewFragment.class);
        click(screen.actionFavor);
        assertNull(screen.viewPagerFixed.getAdapter());
    }
}
