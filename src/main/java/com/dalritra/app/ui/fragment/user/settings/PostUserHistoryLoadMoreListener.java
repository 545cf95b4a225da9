package com.dalritra.app.ui.fragment.user.settings;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class PostUserHistoryLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    private final Object fragment;

    /**
     * Called whenever the adapter asks for the next page; the stored object must be a
     * PostUserHistoryFragment, otherwise the cast throws when loading more.
     */
    private final void dispatchLoadMore() {
        ((PostUserHistoryFragment) this.fragment).loadNextPage();
    }

    public PostUserHistoryLoadMoreListener(Object fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMoreRequested() {
        this.dispatchLoadMore();
    }
}
