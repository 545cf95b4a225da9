/*
 * Shows article categories as swipeable tabs. setupViews asks the presenter for the categories,
 * and the presenter answers through showCategory, which builds one page per category and ties the
 * tab bar to the pager. Each page is an ArticleListFragment created for that category's id.
 */
package com.dalritra.app.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dalritra.app.R;
import com.dalritra.app.api.presenter.article.ArticleCategoryPresenter;
import com.dalritra.app.api.response.model.PostCategory;
import com.dalritra.app.api.view.article.IArticleCategoryView;
import com.dalritra.app.ui.fragment.article.ArticleListFragment;

import java.util.List;

/**
 * 热门文章首页Fragment
 */
public class ArticleFragment extends BaseMvpFragment<ArticleCategoryPresenter> implements IArticleCategoryView {
    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;//内容模块
    @BindView(R.id.tabs)
    protected TabLayout mTab;//标签栏

    public static ArticleFragment newInstance() {
        Bundle args = new Bundle();
        ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_pager;
    }


    @Override
    protected ArticleCategoryPresenter createPresenter() {
        return new ArticleCategoryPresenter(this);
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        // The pager stays empty until the presenter calls showCategory back.
        presenter.getCategory();
    }

    @Override
    public void showCategory(List<PostCategory> articleTabs) {
        //ViewPager
        if (articleTabs == null || articleTabs.isEmpty()) {
            // A null or empty list leaves the pager without an adapter, and no tabs are added.
            return;
        }
        //设置适配器
        mViewPager.setAdapter(new EliteArticlesPagerAdapter(getChildFragmentManager(), articleTabs));
        //设置标签
        for (PostCategory postTab : articleTabs) {
            //设置标签栏
            mTab.addTab(mTab.newTab().setText(postTab.getName()));
        }
        //设置可选中属性
        mTab.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    /**
     * 精选文章界面适配器
     */
    class EliteArticlesPagerAdapter extends FragmentPagerAdapter {
        /**
         * The same list passed to showCategory; its order sets the page order, the tab titles and
         * which category id each page gets.
         */
        private List<PostCategory> mArticleTabs;

        public EliteArticlesPagerAdapter(FragmentManager fm, List<PostCategory> articleTabs) {
            super(fm);
            this.mArticleTabs = articleTabs;
        }

        @Override
        public int getCount() {
            return mArticleTabs.size();
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position, and
         * it keeps the one created, so each category page is built once per adapter. Example:
         * position 2 builds the list for the third category's id.
         */
        @Override
        public Fragment getItem(int position) {
            //动态切换文章种类
            return ArticleListFragment.newInstance(mArticleTabs.get(position).getId());

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mArticleTabs.get(position).getName();
        }

    }
}
