/*
 * Binds ArticleDetailFragment's annotated fields to the views in its layout and sends clicks on
 * the comment, share, favourite and write-comment views to its onClick. unbind clears all the
 * fields and listeners set here.
 */
package com.dalritra.app.ui.fragment.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;
import com.dalritra.app.ui.widget.ProgressWebView;

public class ArticleDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ArticleDetailFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View actionCommentView;
  private View actionRepostView;
  private View actionFavorView;
  private View writeCommentView;

  @UiThread
  public ArticleDetailFragment_ViewBinding(final ArticleDetailFragment target, View source) {
    this.target = target;

    View view;
    // A missing view, or a view of the wrong type, fails with an exception whose message includes
    // the quoted field description.
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.action_comment_count, "field 'commentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_view_comment, "field 'actionComment' and method 'onClick'");
    target.actionComment = Utils.castView(view, R.id.action_view_comment, "field 'actionComment'", ImageView.class);
    actionCommentView = view;
    // The debouncing listener drops quick repeat clicks and then calls the fragment's single
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", ProgressWebView.class);
    view = Utils.findRequiredView(source, R.id.action_repost, "field 'actionRepost' and method 'onClick'");
    target.actionRepost = Utils.castView(view, R.id.action_repost, "field 'actionRepost'", ImageView.class);
    actionRepostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.action_favor, "field 'actionFavor' and method 'onClick'");
    target.actionFavor = Utils.castView(view, R.id.action_favor, "field 'actionFavor'", ImageView.class);
    actionFavorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_write_comment, "field 'writeComment' and method 'onClick'");
    target.writeComment = Utils.castView(view, R.id.tv_write_comment, "field 'writeComment'", TextView.class);
    writeCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailFragment target = this.target;
    // Calling unbind twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are cleared so that the fragment holds no views after unbinding.
    target.commentCount = null;
    target.actionComment = null;
    target.webView = null;
    target.actionRepost = null;
    target.mRecyclerView = null;
    target.actionFavor = null;
    target.llLoading = null;
    target.writeComment = null;

    // Listeners are removed from the views so that they no longer refer back to the fragment.
    actionCommentView.setOnClickListener(null);
    actionCommentView = null;
    actionRepostView.setOnClickListener(null);
    actionRepostView = null;
    actionFavorView.setOnClickListener(null);
    actionFavorView = null;
    writeCommentView.setOnClickListener(null);
    writeCommentView = null;
  }
}
