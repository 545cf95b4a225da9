/*
 * Connects PhotoViewFragment's annotated view fields to a layout and routes its clicks. The
 * constructor finds each view by id, casts it to the field's type, and gives six views a
 * debouncing listener that forwards to the fragment's onClick. Those clickable views are also kept
 * here so that unbind can clear both the fragment's fields and the listeners. unbind may run only
 * once. Ids and field names here must stay in step with the @BindView and @OnClick annotations in
 * the fragment.
 */
package com.dalritra.app.ui.fragment.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;
import com.dalritra.app.ui.widget.ViewPagerFixed;

public class PhotoViewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings are already cleared.
   */
  private PhotoViewFragment target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View backBtnView;
  private View tvWriteCommentView;
  private View viewCommentLayoutView;
  private View actionFavorView;
  private View actionRepostView;
  private View shareBtnView;

  @UiThread
  public PhotoViewFragment_ViewBinding(final PhotoViewFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes ButterKnife fail with this description naming the field and method.
    view = Utils.findRequiredView(source, R.id.tv_write_comment, "field 'tvWriteComment' and method 'onClick'");
    target.tvWriteComment = Utils.castView(view, R.id.tv_write_comment, "field 'tvWriteComment'", TextView.class);
    tvWriteCommentView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap triggers
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept.
    target.photoIndex = Utils.findRequiredViewAsType(source, R.id.tv_photo_index, "field 'photoIndex'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.action_comment_count, "field 'commentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_repost, "field 'actionRepost' and method 'onClick'");
    target.actionRepost = Utils.castView(view, R.id.action_repost, "field 'actionRepost'", ImageView.class);
    actionRepostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    shareBtnView = view;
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
    target.viewPagerFixed = Utils.findRequiredViewAsType(source, R.id.photo_vp, "field 'viewPagerFixed'", ViewPagerFixed.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actionComment = Utils.findRequiredViewAsType(source, R.id.action_view_comment, "field 'actionComment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_comment_layout, "field 'viewCommentLayout' and method 'onClick'");
    target.viewCommentLayout = Utils.castView(view, R.id.view_comment_layout, "field 'viewCommentLayout'", FrameLayout.class);
    viewCommentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws if called twice. It clears target first, so any repeat call fails.
   */
  @Override
  @CallSuper
  public void unbind() {
    PhotoViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWriteComment = null;
    target.photoIndex = null;
    target.commentCount = null;
    target.actionRepost = null;
    target.shareBtn = null;
    target.actionFavor = null;
    target.viewPagerFixed = null;
    target.backBtn = null;
    target.actionComment = null;
    target.viewCommentLayout = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // it reachable.
    tvWriteCommentView.setOnClickListener(null);
    tvWriteCommentView = null;
    actionRepostView.setOnClickListener(null);
    actionRepostView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    actionFavorView.setOnClickListener(null);
    actionFavorView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    viewCommentLayoutView.setOnClickListener(null);
    viewCommentLayoutView = null;
  }
}
