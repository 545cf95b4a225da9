/*
 * Load-more requests from the adapter reach ArticleListFragment.loadMoreArticles through invoke,
 * which casts the stored Object on every request, so the constructor argument must be that
 * fragment.
 */
package com.dalritra.app.ui.fragment.article;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class ArticleListLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    private final Object fragment;

    private final void invoke() {
        ((ArticleListFragment)this.fragment).loadMoreArticles();
    }

    public ArticleListLoadMoreListener(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onLoadMoreRequested() {
        this.invoke();
    }
}
