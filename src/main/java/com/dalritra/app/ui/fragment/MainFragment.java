/*
 * Hosts three tab pages (articles, video, user) under a bottom bar and routes navigation events.
 * onActivityCreated creates or recovers the pages, and setupViews registers with EventBus, builds
 * the bottom bar and schedules a version check. onDestroyView undoes the registration and the
 * timer. Bottom-bar clicks and MainFragmentSelectedEvent both switch pages by showing one fragment
 * and hiding another, while a RedirectFragmentEvent from any sender opens a new fragment on top.
 */
package com.dalritra.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.dalritra.app.R;
import com.dalritra.app.ui.event.MainFragmentSelectedEvent;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.event.TabSelectedEvent;
import com.dalritra.app.ui.helper.appupdate.CheckVersionHelper;
import com.dalritra.app.ui.widget.BottomBar;
import com.dalritra.app.ui.widget.BottomBarTab;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;

/**
 * 主页界面Fragment
 */

public class MainFragment extends BaseFragment {

    @BindView(R.id.bottom_bar)
    BottomBar mBottomBar;
    /**
     * Indexed by FIRST, SECOND and THIRD, in the same order as the bottom-bar items added in
     * setupBottomBar, so a tab position selects its page directly.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    private Subscription mVersionCheck;

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Bottom bar setting.
     */
    private void setupBottomBar() {

        mBottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.ic_home,getString(R.string.main_menu_index)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.ic_video, getString(R.string.main_menu_video)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.ic_my, getString(R.string.main_menu_my)));
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Shows the new page and hides the previous one; neither fragment is destroyed, so
                // each keeps its state between switches.
                showHideFragment(mFragments[position], mFragments[prePosition]);

            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
                // Reselecting the current tab only broadcasts its position; any reaction is left
                // to subscribers.
                EventBus.getDefault().post(new TabSelectedEvent(position));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An ArticleFragment that is already attached means the children were restored with saved
        // state, so new ones must not be added again.
        SupportFragment firstFragment = findChildFragment(ArticleFragment.class);
        if (firstFragment == null) {//第一次加载
            mFragments[FIRST] = ArticleFragment.newInstance();
            mFragments[SECOND] = VideoFragment.newInstance();
            mFragments[THIRD] = UserFragment.newInstance();
            // Attaches all three pages to the container and shows only the FIRST one.
            loadMultipleRootFragment(R.id.fl_tab_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD]);
        } else {
            // 恢复已存在的子Fragment引用
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findChildFragment(VideoFragment.class);
            mFragments[THIRD] = findChildFragment(UserFragment.class);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mVersionCheck.unsubscribe();
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(RedirectFragmentEvent event) {
        // Pushes the requested fragment above this one; UserFragment posts these events for its
        // menu, item and login pages.
        start(event.targetFragment);
    }

    /**
     * 页面Tab切换事件
     */
    @Subscribe
    public void onTabEvent(MainFragmentSelectedEvent event) {
        // Reads the bar's current position before setCurrentItem changes it, so the old page is
        // the one hidden.
        showHideFragment(mFragments[event.getPosition()], mFragments[mBottomBar.getCurrentItemPosition()]);
        mBottomBar.setCurrentItem(event.getPosition());
        // Moving to any page other than the video tab stops every video player.
        if(event.getPosition()!=SECOND){
            JCVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    protected void setupViews(View rootView, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        //注册底部菜单
        setupBottomBar();
        final CheckVersionHelper checkVersionHelper = new CheckVersionHelper(_mActivity);
        // The version check starts 6000 ms after setup; onDestroyView cancels it if the view goes
        // away first.
        mVersionCheck = Observable.timer(6000L, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    checkVersionHelper.checkLastVersion();
                });
    }


}
