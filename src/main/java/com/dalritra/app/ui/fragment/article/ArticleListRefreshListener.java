/*
 * Pull-to-refresh gestures reach ArticleListFragment.refreshArticles through invoke, which casts
 * the stored Object on each refresh, so only an ArticleListFragment may be passed in.
 */
package com.dalritra.app.ui.fragment.article;

import android.support.v4.widget.SwipeRefreshLayout;

final class ArticleListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final Object fragment;

    private final void invoke() {
        ((ArticleListFragment)this.fragment).refreshArticles();
    }

    public ArticleListRefreshListener(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onRefresh() {
        this.invoke();
    }
}
