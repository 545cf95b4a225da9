/*
 * Load-more listener for a BaseQuickAdapter list: when the adapter requests more items, the call
 * goes unchanged to the fragment's loadNextPage, and this class keeps no paging state of its own.
 */
package com.dalritra.app.ui.fragment.user.settings;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class PostUserHistoryLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    private final PostUserHistoryFragment fragment;

    /**
     * Called whenever the adapter asks for the next page.
     */
    private final void dispatchLoadMore() {
        this.fragment.loadNextPage();
    }

    public PostUserHistoryLoadMoreListener(PostUserHistoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMoreRequested() {
        this.dispatchLoadMore();
    }
}
