/*
 * Connects CommentFragment's fields to views in the inflated layout and routes taps on the
 * write-comment view to its onClick through a debouncing listener. The constructor fails if a
 * required id is not found. unbind clears the three fields and the click listener. After that,
 * target is null, so a second unbind throws IllegalStateException.
 */
package com.dalritra.app.ui.fragment.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  private View tvWriteCommentView;

  @UiThread
  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvWriteComment, "field 'tvWriteComment' and method 'onClick'");
    target.tvWriteComment = Utils.castView(view, R.id.tvWriteComment, "field 'tvWriteComment'", TextView.class);
    // The view is kept so unbind can remove its click listener.
    tvWriteCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.tvWriteComment = null;
    target.toolbar = null;
    target.mRecyclerView = null;

    tvWriteCommentView.setOnClickListener(null);
    tvWriteCommentView = null;
  }
}
