/*
 * Shows one tab per video category, and each page is a video list for that category's id.
 * setupViews looks up the pager and tabs, then asks the presenter for the categories. The base
 * class creates the presenter before setupViews runs. The presenter answers through showCategory,
 * which builds the page adapter and links the tab strip to it.
 */
package com.dalritra.app.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalritra.app.R;
import com.dalritra.app.api.presenter.video.VideoCategoryPresenter;
import com.dalritra.app.api.response.model.PostCategory;
import com.dalritra.app.api.view.video.IVideoCategoryView;
import com.dalritra.app.ui.fragment.video.VideoListFragment;

import java.util.List;

/**
 * 视频首页Fragment: a tab for each video category, each page a VideoListFragment.
 */
public class VideoFragment extends BaseMvpFragment<VideoCategoryPresenter> implements IVideoCategoryView {
    /**
     * Found in setupViews with findViewById and used again when showCategory builds the pages.
     */
    protected ViewPager mViewPager;
    protected TabLayout mTab;

    public static VideoFragment newInstance() {
        Bundle args = new Bundle();
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_pager;
    }

    @Override
    protected VideoCategoryPresenter createPresenter() {
        return new VideoCategoryPresenter(this);
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mTab = (TabLayout) view.findViewById(R.id.tabs);
        // This only starts the load. Nothing appears until showCategory is called with the list.
        presenter.getCategory();
    }

    @Override
    public void showCategory(List<PostCategory> videoTabs) {
        // With a null or empty list, the pager gets no adapter and the tab strip stays empty.
        if (videoTabs == null || videoTabs.isEmpty()) {
            return;
        }
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        mViewPager.setAdapter(new VideoPagerAdapter(getChildFragmentManager(), videoTabs));
        // setupWithViewPager makes one tab per page and takes each tab's text from getPageTitle.
        mTab.setupWithViewPager(mViewPager);
        // Opens on the first category, so with three categories the first tab is selected.
        mViewPager.setCurrentItem(0);
    }

    class VideoPagerAdapter extends FragmentPagerAdapter {
        private List<PostCategory> mVideoTabs;

        public VideoPagerAdapter(FragmentManager fm, List<PostCategory> videoTabs) {
            super(fm);
            this.mVideoTabs = videoTabs;
        }

        @Override
        public int getCount() {
            return mVideoTabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for a position whose fragment it does not
            // already hold. Each page is built from its category's id.
            return VideoListFragment.newInstance(mVideoTabs.get(position).getId());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab text is the category's name at the same position as its page.
            return mVideoTabs.get(position).getName();
        }
    }
}
