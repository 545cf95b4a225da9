/*
 * Taps on a whole comment row go through invoke to CommentFragment.openReply with the same
 * arguments; the constructor's Object is cast to CommentFragment on each tap, so another type
 * fails there.
 */
package com.dalritra.app.ui.fragment.article;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class CommentItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final Object fragment;

    private final void invoke(BaseQuickAdapter adapter, View view, int position) {
        ((CommentFragment)this.fragment).openReply(adapter, view, position);
    }

    public CommentItemClickListener(Object object) {
        this.fragment = object;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.invoke(adapter, view, position);
    }
}
