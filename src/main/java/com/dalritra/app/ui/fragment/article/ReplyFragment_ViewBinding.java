/*
 * Fills ReplyFragment's view fields from an inflated source view by ID and hooks a debounced click
 * on the write-reply text to the fragment's onClick. Every lookup is required, so the constructor
 * fails if the layout lacks any of these IDs. unbind reverses the work by nulling each field and
 * detaching the click listener, and it can succeed only once per binding.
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
import com.sackcentury.shinebuttonlib.ShineButton;

public class ReplyFragment_ViewBinding implements Unbinder {
  private ReplyFragment target;

  private View replyView;

  @UiThread
  public ReplyFragment_ViewBinding(final ReplyFragment target, View source) {
    this.target = target;

    View view;
    target.btnLikeFooter = Utils.findRequiredViewAsType(source, R.id.btnLikeFooter, "field 'btnLikeFooter'", ShineButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tvWriteReply, "field 'tvWriteReply' and method 'onClick'");
    target.tvWriteReply = Utils.castView(view, R.id.tvWriteReply, "field 'tvWriteReply'", TextView.class);
    // Kept so unbind can still reach the clicked view after target.tvWriteReply has been set to
    // null.
    replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvLikeCountFooter = Utils.findRequiredViewAsType(source, R.id.tvLikeCountFooter, "field 'tvLikeCountFooter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLikeFooter = null;
    target.toolbar = null;
    target.tvWriteReply = null;
    target.mRecyclerView = null;
    target.tvLikeCountFooter = null;

    // The anonymous listener captures target, so clearing it stops the view from keeping the
    // fragment reachable.
    replyView.setOnClickListener(null);
    replyView = null;
  }
}
