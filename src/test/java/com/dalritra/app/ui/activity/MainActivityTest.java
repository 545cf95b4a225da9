/*
 * Starts MainActivity in Robolectric without a backend and checks the bottom bar. It must have
 * three tabs, with the first selected, the article list visible and the video list hidden. A click
 * on the second tab must swap which of the two lists is hidden. setUp swaps the computation
 * scheduler for a TestScheduler that is never advanced and points both API servers at a closed
 * loopback port. tearDown restores RxJava's hooks.
 */
package com.dalritra.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.ContentRetrofitManager;
import com.dalritra.app.api.UserRetrofitManager;
import com.dalritra.app.ui.fragment.ArticleFragment;
import com.dalritra.app.ui.fragment.MainFragment;
import com.dalritra.app.ui.fragment.VideoFragment;
import com.dalritra.app.ui.widget.BottomBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // The start's timers (push redirect, version check) stay still, and the servers point at a
        // closed loopback port: their requests fail through the app's own error paths.
        TestScheduler scheduler = new TestScheduler();
        // Every computation-scheduler request gets this one TestScheduler; since the test never
        // advances it, delayed work stays pending for the whole test.
        RxJavaHooks.setOnComputationScheduler(s -> scheduler);
        AppContext.CONTENT_API_SERVER = "http://127.0.0.1:9";
        AppContext.USER_API_SERVER = "http://127.0.0.1:9";
        // The resets follow the server assignments above, so nothing built for the previous
        // addresses is reused.
        ContentRetrofitManager.reset();
        UserRetrofitManager.reset();
        ApiFactory.reset();
    }

    @After
    public void tearDown() {
        // Without this reset the frozen scheduler would remain installed for later tests in the
        // same JVM.
        RxJavaHooks.reset();
    }

    @Test
    public void mainScreenShowsBottomBarAndSwitchesTabs() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)) {
            // The theme is set on the created activity before setup() runs its lifecycle and
            // inflates the views.
            controller.get().setTheme(R.style.AppTheme);
            MainActivity activity = controller.setup().get();
            // Idling the main looper runs posted work, such as fragment transactions, so the child
            // fragments exist before they are looked up.
            shadowOf(Looper.getMainLooper()).idle();

            MainFragment main = activity.findFragment(MainFragment.class);
            BottomBar bar = (BottomBar) main.getView().findViewById(R.id.bottom_bar);
            assertEquals(3, bar.getChildCount());
            assertEquals(MainFragment.FIRST, bar.getCurrentItemPosition());
            assertFalse(main.findChildFragment(ArticleFragment.class).isHidden());
            assertTrue(main.findChildFragment(VideoFragment.class).isHidden());

            bar.getChildAt(MainFragment.SECOND).performClick();
            // Idling again lets the tab switch's fragment show and hide take effect before the
            // hidden states are checked.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(MainFragment.SECOND, bar.getCurrentItemPosition());
            assertTrue(main.findChildFragment(ArticleFragment.class).isHidden());
            assertFalse(main.findChildFragment(VideoFragment.class).isHidden());
        }
    }
}
