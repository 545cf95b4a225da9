/*
 * Connects the fragment's layout views to its fields and routes their clicks. The constructor
 * looks up each required view by id, casts it to the field's type and stores it. For the five
 * clickable views it also saves the view and installs a DebouncingOnClickListener that calls the
 * fragment's onClick. unbind then clears the fields and listeners, and it throws if bindings were
 * already cleared.
 */
package com.dalritra.app.ui.fragment.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;
import com.dalritra.app.ui.widget.EasyJCVideoPlayer;

public class VideoDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private VideoDetailFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View actionRepostView;
  private View writeCommentView;
  private View backBtnView;
  private View actionCommentView;
  private View actionFavorView;

  @UiThread
  public VideoDetailFragment_ViewBinding(final VideoDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is not found in source.
    view = Utils.findRequiredView(source, R.id.action_repost, "field 'actionRepost' and method 'onClick'");
    target.actionRepost = Utils.castView(view, R.id.action_repost, "field 'actionRepost'", ImageView.class);
    actionRepostView = view;
    // ButterKnife's debouncing listener drops a rapid repeat click before forwarding it to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, because its id is not listed in @OnClick.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_write_comment, "field 'writeComment' and method 'onClick'");
    target.writeComment = Utils.castView(view, R.id.tv_write_comment, "field 'writeComment'", TextView.class);
    writeCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.action_comment_count, "field 'commentCount'", TextView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'mVideoPlayer'", EasyJCVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_view_comment, "field 'actionComment' and method 'onClick'");
    target.actionComment = Utils.castView(view, R.id.action_view_comment, "field 'actionComment'", ImageView.class);
    actionCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_favor, "field 'actionFavor' and method 'onClick'");
    target.actionFavor = Utils.castView(view, R.id.action_favor, "field 'actionFavor'", ImageView.class);
    actionFavorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailFragment target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionRepost = null;
    target.mRecyclerView = null;
    target.writeComment = null;
    target.commentCount = null;
    target.mVideoPlayer = null;
    target.mBackBtn = null;
    target.actionComment = null;
    target.actionFavor = null;

    // The saved views are used to remove the listeners, so they no longer reach the fragment.
    actionRepostView.setOnClickListener(null);
    actionRepostView = null;
    writeCommentView.setOnClickListener(null);
    writeCommentView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    actionCommentView.setOnClickListener(null);
    actionCommentView = null;
    actionFavorView.setOnClickListener(null);
    actionFavorView = null;
  }
}
