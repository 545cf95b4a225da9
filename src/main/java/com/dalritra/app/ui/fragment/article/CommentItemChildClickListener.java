/*
 * Clicks on a child view inside a comment row go through invoke to CommentFragment.likeComment
 * with the adapter, clicked view and row position; the stored Object is cast on each click, so it
 * must be a CommentFragment.
 */
package com.dalritra.app.ui.fragment.article;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class CommentItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    private final Object fragment;

    private final void invoke(BaseQuickAdapter adapter, View view, int position) {
        ((CommentFragment)this.fragment).likeComment(adapter, view, position);
    }

    public CommentItemChildClickListener(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        this.invoke(adapter, view, position);
    }
}
