/*
 * Adapter item clicks pass through onItemClick and the private invoke straight to
 * ArticleListFragment.openArticle with the same adapter, view and position, so the fragment alone
 * decides what a tapped row opens.
 */
package com.dalritra.app.ui.fragment.article;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Forwards adapter item clicks to the static ArticleListFragment.openArticle; holds no
 * fragment reference.
 */
final class ArticleListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final void invoke(BaseQuickAdapter adapter, View view, int position) {
        ArticleListFragment.openArticle(adapter, view, position);
    }

    public ArticleListItemClickListener() {}

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.invoke(adapter, view, position);
    }
}
