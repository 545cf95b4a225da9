package com.dalritra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritra.app.api.ApiFactory;
import com.dalritra.app.api.ContentRetrofitManager;
import com.dalritra.app.api.UserRetrofitManager;
import com.dalritra.app.api.response.LoginResp;
import com.dalritra.app.api.response.MenuItem;
import com.dalritra.app.bean.User;
import com.dalritra.app.ui.activity.MainActivity;
import com.dalritra.app.ui.activity.SplashActivity;
import com.dalritra.app.ui.fragment.MainFragment;
import com.dalritra.app.ui.fragment.UserFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubs.backend.Backend;

/**
 * The app under Robolectric against the backend replacement (stubs.backend) on loopback, which the
 * setting dalritra.server points it at; with the means to wait for its answers on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
    /**
     * Shared by every test in the JVM, so no two calls of newPhone give the same number.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();
    /**
     * One backend for the whole run, started on first use. own belongs to a single test.
     */
    private static Backend backend;
    private Backend own;

    protected ActivityController<MainActivity> controller;
    /**
     * The app's timers (Observable.timer: splash, push redirect, version check, read reward), held
     * until the test moves them on, so that none fires in a later test.
     */
    protected final TestScheduler timers = new TestScheduler();

    /**
     * synchronized so that concurrent first calls start only one backend. The system property is
     * set once the backend runs, for code that reads the server setting.
     */
    protected static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = Backend.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(AppContext.SERVER_SETTING, backend.url());
        }
        return backend;
    }

    /**
     * All three servers get the one url. The Retrofit managers and ApiFactory are reset so they
     * build clients for it instead of keeping ones for the old url.
     */
    private static void pointAt(String url) {
        AppContext.USER_API_SERVER = url;
        AppContext.CONTENT_API_SERVER = url;
        AppContext.AD_SERVER = url;
        ContentRetrofitManager.reset();
        UserRetrofitManager.reset();
        ApiFactory.reset();
    }

    @Before
    public void pointAtBackend() throws Exception {
        pointAt(backend().url());
        // Observable.timer defaults to the computation scheduler, so every such timer runs on
        // timers and moves only when the test advances it.
        RxJavaHooks.setOnComputationScheduler(s -> timers);
        // Each test starts signed out, with no screen of an earlier test on the event bus
        AppContext.user = null;
        // EventBus keeps its default bus in this static field. Clearing it makes getDefault build
        // a new bus, dropping subscribers left by earlier screens.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void closeApp() {
        // The finally resets the scheduler hook and the backend setting even when tearing down the
        // activity throws.
        try {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
        } finally {
            RxJavaHooks.setOnComputationScheduler(null);
            if (own != null) {
                own.stop();
                own = null;
                // Back to the shared backend, so the next test does not reach a stopped one.
                System.setProperty(AppContext.SERVER_SETTING, backend().url());
            }
        }
    }

    /** Points the app at a backend of the test's own, for a test that changes what others see (adds posts). */
    protected Backend ownBackend() throws Exception {
        own = Backend.start(0);
        // Both the property and the api urls move: the property for code that reads the setting,
        // the urls for clients already built.
        System.setProperty(AppContext.SERVER_SETTING, own.url());
        pointAt(own.url());
        return own;
    }

    /** Opens MainActivity, as SplashActivity hands on to it, and waits for its first screen. */
    protected MainActivity launch() {
        // setup runs create, start, postCreate, resume and makes the activity visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /**
     * Starts the app as the launcher or a notification does, with that intent (null for a plain
     * launch): SplashActivity shows the server's text and waits out its three seconds, then checks
     * the cookie. Gives the one MainActivity intent that it starts.
     */
    protected Intent startFromSplash(Intent launch) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Cleared so that the one started activity found below comes from this splash.
        app.clearNextStartedActivities();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        TextView welcome = (TextView) splash.get().findViewById(R.id.welcome_text);
        await("the splash text", () -> welcome.getText().toString().endsWith("......"));
        Intent[] next = new Intent[1];
        // Each poll moves the timers three seconds on, so the splash wait ends. The started intent
        // is taken off the queue.
        await("MainActivity started", () -> {
            timers.advanceTimeBy(3, TimeUnit.SECONDS);
            return (next[0] = app.getNextStartedActivity()) != null;
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // A second answer to the same launch would come within this time
        long end = System.currentTimeMillis() + 500;
        // Every poll in the next half second, with the timers still moving, must find no further
        // started activity.
        await("no second MainActivity", () -> {
            timers.advanceTimeBy(3, TimeUnit.SECONDS);
            assertNull(app.getNextStartedActivity());
            return System.currentTimeMillis() > end;
        });
        // Torn down here so its views and timers do not reach later tests.
        splash.pause().stop().destroy();
        return next[0];
    }

    /** Runs what is due on the main thread, moving its clock on a little. */
    protected static void idle() {
        // 50 ms of main-looper time per call. Tasks posted with longer delays need several calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main thread until the condition holds (answers arrive from the io threads). */
    protected static void await(String what, BooleanSupplier condition) {
        // 500 polls with a 20 ms sleep each give at least ten seconds of real time before the wait
        // fails.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep gives io threads time to deliver their answers between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The shown TextViews under root whose text contains the given one. */
    protected static List<TextView> findTexts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        // isShown also rejects views under a hidden parent.
        if (root instanceof TextView && root.isShown()
                && ((TextView) root).getText().toString().contains(text)) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Depth first, so matches come in view-tree order.
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(findTexts(group.getChildAt(i), text));
            }
        }
        return found;
    }

    /** Waits until a shown view under root holds the text, and gives the first. */
    protected static TextView awaitText(View root, String text) {
        await("text " + text, () -> !findTexts(root, text).isEmpty());
        return findTexts(root, text).get(0);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(SupportFragment screen, int id) {
        click(screen.getView().findViewById(id));
    }

    protected static void type(SupportFragment screen, int id, String text) {
        ((TextView) screen.getView().findViewById(id)).setText(text);
        idle();
    }

    /** Clicks the view that shows the text: the nearest clickable one holding it. */
    protected static void tap(View root, String text) {
        View view = awaitText(root, text);
        // Climbs to the nearest clickable ancestor. A text with none above it ends in a
        // ClassCastException once the climb passes the root view.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The row of the list that shows the text, scrolling down to it. */
    protected static View row(RecyclerView list, String text) {
        View[] row = new View[1];
        await("a row with " + text, () -> {
            // Only the rows now laid out are children. With no match, the list scrolls half its
            // height and the next poll looks again.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (!findTexts(list.getChildAt(i), text).isEmpty()) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            // Scrolls only downward, so a row above the visible part is never reached.
            list.scrollBy(0, list.getHeight() / 2);
            return false;
        });
        return row[0];
    }

    /** Scrolls the list to its end until it holds that many entries (a page comes at the end). */
    protected static void scrollUntil(RecyclerView list, int entries) {
        await(entries + " entries", () -> {
            // Showing the last item makes the adapter load its next page.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // The count must be exact: a list that passes the target waits until the timeout.
            return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == entries;
        });
    }

    /**
     * A finger pulling the list down from its top. Robolectric draws no frames, so the end of the
     * spinner's animation, which hands the pull on to the refresh listener, is given as a frame would.
     */
    protected static void pull(ViewGroup refresh) throws Exception {
        // All events share the down time t, and their event times step with y.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // y runs 40, 70, ... 400: thirteen moves.
        for (int y = 40; y <= 400; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        idle();
        // onAnimationEnd is protected on View, hence the reflection.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // Every ImageView child is taken as the spinner and gets the end call.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ImageView) {
                end.invoke(refresh.getChildAt(i));
            }
        }
    }

    /** Waits until the newest screen of that class is shown, and gives it. */
    protected <T extends SupportFragment> T awaitScreen(Class<T> type) {
        return awaitScreen(controller.get(), type);
    }

    protected static <T extends SupportFragment> T awaitScreen(SupportActivity activity, Class<T> type) {
        await("screen " + type.getSimpleName(), () -> {
            // Resumed and shown, not merely added, so the screen is ready for clicks.
            T f = activity.findFragment(type);
            return f != null && f.isResumed() && f.getView() != null && f.getView().isShown();
        });
        return activity.findFragment(type);
    }

    /** Opens the 我的 tab (UserFragment) of the app, launching it first if need be, and gives it. */
    protected UserFragment userTab() {
        if (controller == null) {
            launch();
        }
        MainFragment main = awaitScreen(MainFragment.class);
        // The bottom bar's child at MainFragment.THIRD is the 我的 tab.
        click(((ViewGroup) main.getView().findViewById(R.id.bottom_bar)).getChildAt(MainFragment.THIRD));
        return main.findChildFragment(UserFragment.class);
    }

    /** Opens the 我的 tab and there the menu row (from the server) of that name; gives the tab. */
    protected UserFragment openUserMenu(String name) {
        UserFragment tab = userTab();
        RecyclerView menu = (RecyclerView) tab.getView().findViewById(R.id.menuRecyclerview);
        // The menu comes from the server, so this waits for rows.
        await("the menu", () -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 0);
        List<?> items = ((BaseQuickAdapter<?, ?>) menu.getAdapter()).getData();
        // Scrolls to the named item so that its row gets laid out. Without a match nothing scrolls
        // here, and row searches on its own.
        for (int i = 0; i < items.size(); i++) {
            if (((MenuItem) items.get(i)).getName().equals(name)) {
                menu.scrollToPosition(i);
                idle();
            }
        }
        click(row(menu, name));
        return tab;
    }

    /** The text of the latest toast, a tip (TipsToast) or a plain one. */
    protected static String tip() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A TipsToast has its own view holding tips_msg. A plain toast has none and falls back to
        // its text.
        TextView tips = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.tips_msg);
        return tips != null ? tips.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast of this test, a tip (TipsToast) or a plain one, has said the text. */
    /** Taps the screen's button once its code has run out (the server 11 minutes on): refused. */
    protected static void clickWithExpiredCode(SupportFragment screen, int id) {
        // Only the backend's clock moves, 11 minutes on. The finally puts it back even when the
        // tip never shows.
        backend().clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(11));
        try {
            click(screen, id);
            awaitTip("验证码错误或已过期");
        } finally {
            backend().clock = Clock.systemDefaultZone();
        }
    }

    /**
     * Matches a plain toast's text or a TipsToast's tips_msg among all toasts shown, not just the
     * latest one.
     */
    protected static void awaitTip(String text) {
        await("tip " + text, () -> ShadowToast.showedToast(text)
                || shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(toast ->
                        toast.getView() != null && toast.getView().findViewById(R.id.tips_msg) != null
                        && text.equals(((TextView) toast.getView().findViewById(R.id.tips_msg)).getText().toString())));
    }

    /** The latest dialog of that kind shown over the activity (timers of earlier tests may show some over theirs). */
    protected static <T extends Dialog> T dialog(Activity activity, Class<T> kind) {
        T latest = null;
        // Every shown dialog is checked, so the last match in shown order wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // Unwraps ContextWrappers down to the activity, so a dialog built on a themed wrapper
            // still counts.
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == activity && kind.isInstance(dialog)) {
                latest = kind.cast(dialog);
            }
        }
        return latest;
    }

    /** A phone number no account has yet. */
    protected static String newPhone() {
        // The first call gives 13800000001. The counter lasts for the JVM, so numbers do not
        // repeat within a run.
        return String.valueOf(13800000000L + PHONES.incrementAndGet());
    }

    /** Registers a new account through the app's API, with an inviter's code ("" for none); not logged in. */
    protected LoginResp register(String password, String invite) {
        String phone = newPhone();
        // A code must be sent first. The backend then gives it back through codeFor, as a phone
        // would receive it.
        ApiFactory.getCommonAPI().sendCode(phone, AppContext.getDeviceId(), "register").toBlocking().first();
        // The code is read from the backend that issued it: the test's own when it has one.
        return ApiFactory.getUserAPI().register(phone, password, (own != null ? own : backend()).codeFor(phone),
                invite, AppContext.getDeviceId()).toBlocking().first();
    }

    /** A new account, registered and logged in through the app's own API and kept by AppContext. */
    protected User signIn(String password) {
        // register takes a fresh phone each time, so the sign-ins of different tests never share
        // an account.
        return keep(ApiFactory.getUserAPI().login(register(password, "").getPhone_number(), password)
                .toBlocking().first());
    }

    /** Keeps the account of a login answer in AppContext, as the login screens do. */
    protected static User keep(LoginResp resp) {
        User user = new User(resp.getId(), resp.getPhone_number(), resp.getPassword(), resp.getPortrait(),
                resp.getNickname(), resp.getGender());
        // The constructor takes no uid, so it is set separately.
        user.setUid(resp.getUid());
        AppContext.login(user);
        return user;
    }
}
