package com.dalritra.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalritra.app.ui.fragment.MainFragment;
import com.dalritra.app.ui.fragment.UserFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import me.yokeyword.fragmentation.SupportFragment;
import org.robolectric.shadows.ShadowDialog;


import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubs.backend.Backend;

/**
 * The app under Robolectric against the backend replacement (stubs.backend) on loopback, which the
 * setting dalritra.server points it at; with the means to wait for its answers on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
    private static final AtomicInteger PHONES = new AtomicInteger();
    private static Backend backend;

    protected ActivityController<MainActivity> controller;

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

    @Before
    public void pointAtBackend() throws Exception {
        String url = backend().url();
        AppContext.USER_API_SERVER = url;
        AppContext.CONTENT_API_SERVER = url;
        AppContext.AD_SERVER = url;
        ContentRetrofitManager.reset();
        UserRetrofitManager.reset();
        ApiFactory.reset();
        // Each test starts signed out, with no screen of an earlier test on the event bus
        AppContext.user = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void closeApp() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens MainActivity, as SplashActivity hands on to it, and waits for its first screen. */
    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Runs what is due on the main thread, moving its clock on a little. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main thread until the condition holds (answers arrive from the io threads). */
    protected static void await(String what, BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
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
        if (root instanceof TextView && root.isShown()
                && ((TextView) root).getText().toString().contains(text)) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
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

    /** A new account, registered and logged in through the app's own API and kept by AppContext. */
    protected User signIn(String password) {
        String phone = String.valueOf(13800000000L + PHONES.incrementAndGet());
        ApiFactory.getCommonAPI().sendCode(phone, AppContext.getDeviceId(), "register")
                .toBlocking().first();
        ApiFactory.getUserAPI().register(phone, password, (own != null ? own : backend()).codeFor(phone), "",
                AppContext.getDeviceId()).toBlocking().first();
        LoginResp resp = ApiFactory.getUserAPI().login(phone, password).toBlocking().first();
        User user = new User(resp.getId(), resp.getPhone_number(), resp.getPassword(),
                resp.getPortrait(), resp.getNickname(), resp.getGender());
        user.setUid(resp.getUid());
        AppContext.login(user);
        return user;
    }

    /** Opens MainActivity on its 我的 tab (UserFragment) and gives that tab's view. */
    protected View openUserTab() {
        MainFragment main = launch().findFragment(MainFragment.class);
        click(((ViewGroup) main.getView().findViewById(R.id.bottom_bar)).getChildAt(MainFragment.THIRD));
        return main.findChildFragment(UserFragment.class).getView();
    }

    /** Waits until a screen of that class is on top of MainActivity's stack, and gives it. */
    protected <T extends Fragment> T top(Class<T> screen) {
        FragmentManager fm = controller.get().getSupportFragmentManager();
        await(screen.getSimpleName() + " on top", () -> fm.getBackStackEntryCount() > 0
                && fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName().equals(screen.getName()));
        return screen.cast(fm.findFragmentByTag(screen.getName()));
    }

    /** Clicks the row that shows the text: the nearest clickable view holding it. */
    protected static void tap(View root, String text) {
        View view = awaitText(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Clicks the item of the user tab's menu (from the server) that has that name. */
    protected static void tapMenu(View user, String name) {
        RecyclerView menu = (RecyclerView) user.findViewById(R.id.menuRecyclerview);
        await("the menu", () -> menu.getAdapter() != null);
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        tap(user, name);
    }

    /** Waits until the newest screen of that class is shown, and gives it. */
    protected <T extends SupportFragment> T awaitScreen(Class<T> type) {
        await("screen " + type.getSimpleName(), () -> {
            T f = controller.get().findFragment(type);
            return f != null && f.isResumed() && f.getView() != null && f.getView().isShown();
        });
        return controller.get().findFragment(type);
    }

    /** Opens the 我的 tab of the launched app and there the menu row of that name. */
    protected void openUserMenu(String name) {
        MainFragment main = awaitScreen(MainFragment.class);
        click(((ViewGroup) main.getView().findViewById(R.id.bottom_bar)).getChildAt(MainFragment.THIRD));
        RecyclerView menu = (RecyclerView) main.findChildFragment(UserFragment.class).getView()
                .findViewById(R.id.menuRecyclerview);
        await("the menu", () -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 0);
        List<?> items = ((BaseQuickAdapter<?, ?>) menu.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (((MenuItem) items.get(i)).getName().equals(name)) {
                menu.scrollToPosition(i);
                idle();
            }
        }
        clickRow(menu, name);
    }

    /** Clicks the row of a list (a RecyclerView's child) that shows the text. */
    protected static void clickRow(View root, String text) {
        View row = awaitText(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
    }

    /** Waits for a tip (TipsToast) whose message contains the text. */
    protected static void awaitTip(String text) {
        await("tip " + text, () -> ShadowToast.getLatestToast() != null
                && ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg))
                .getText().toString().contains(text));
    }

    /** Registers another account through the app's API, with an inviter's code ("" for none). */
    protected static LoginResp register(String invite) {
        String phone = String.valueOf(13800000000L + PHONES.incrementAndGet());
        ApiFactory.getCommonAPI().sendCode(phone, AppContext.getDeviceId(), "register")
                .toBlocking().first();
        return ApiFactory.getUserAPI().register(phone, "secret1", backend().codeFor(phone), invite,
                AppContext.getDeviceId()).toBlocking().first();
    }

    /** The row of the list that shows the text, scrolling down to it. */
    protected static View row(RecyclerView list, String text) {
        View[] row = new View[1];
        await("a row with " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (!findTexts(list.getChildAt(i), text).isEmpty()) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            list.scrollBy(0, list.getHeight() / 2);
            return false;
        });
        return row[0];
    }

    /** The text of the latest toast, a tip (TipsToast) or a plain one. */
    protected static String tip() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView tips = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.tips_msg);
        return tips != null ? tips.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The latest dialog of that kind shown over the activity (timers of earlier tests may show some over theirs). */
    protected static <T extends Dialog> T dialog(Activity activity, Class<T> kind) {
        T latest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == activity && kind.isInstance(dialog)) {
                latest = kind.cast(dialog);
            }
        }
        return latest;
    }

    /** Holds the app's timers (Observable.timer: push redirect, version check, read reward) until the test moves them on. */
    protected static TestScheduler holdTimers() {
        TestScheduler timers = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> timers);
        return timers;
    }

    @After
    public void releaseTimers() {
        RxJavaHooks.setOnComputationScheduler(null);
    }

    private Backend own;

    /** Points the app at a backend of the test's own, for a test that changes what others see (adds posts). */
    protected Backend ownBackend() throws Exception {
        own = Backend.start(0);
        System.setProperty(AppContext.SERVER_SETTING, own.url());
        AppContext.USER_API_SERVER = own.url();
        AppContext.CONTENT_API_SERVER = own.url();
        AppContext.AD_SERVER = own.url();
        ContentRetrofitManager.reset();
        UserRetrofitManager.reset();
        ApiFactory.reset();
        return own;
    }

    @After
    public void stopOwnBackend() {
        if (own != null) {
            own.stop();
            own = null;
            System.setProperty(AppContext.SERVER_SETTING, backend().url());
        }
    }
}
