/*
 * Load-more requests on the comment list go through invoke to CommentFragment.loadMoreComments;
 * the stored Object is cast on each request, so it must be a CommentFragment.
 */
package com.dalritra.app.ui.fragment.article;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class CommentLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    private final Object fragment;

    private final void invoke() {
        ((CommentFragment)this.fragment).loadMoreComments();
    }

    public CommentLoadMoreListener(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onLoadMoreRequested() {
        this.invoke();
    }
}
