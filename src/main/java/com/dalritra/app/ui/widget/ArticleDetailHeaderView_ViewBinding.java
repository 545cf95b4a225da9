/*
 * Connects ArticleDetailHeaderView to its inflated layout. The constructor finds each required
 * view by id, casts it to the field's type and stores it on the target. It gives the four
 * clickable views debounced listeners that forward to target.onClick. Its own references to those
 * four views let unbind clear their listeners and null the target's fields, and unbind throws if
 * called a second time.
 */
package com.dalritra.app.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class ArticleDetailHeaderView_ViewBinding implements Unbinder {
  private ArticleDetailHeaderView target;

  private View btnUpView;
  private View wechatView;
  private View weiboView;
  private View wechatMomentsView;

  @UiThread
  public ArticleDetailHeaderView_ViewBinding(ArticleDetailHeaderView target) {
    // Uses the view itself as the search root, since the header inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public ArticleDetailHeaderView_ViewBinding(final ArticleDetailHeaderView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method if the id is absent from
    // the layout, so each id here must exist.
    view = Utils.findRequiredView(source, R.id.btn_up, "field 'btnUp' and method 'onClick'");
    target.btnUp = Utils.castView(view, R.id.btn_up, "field 'btnUp'", IconButton.class);
    btnUpView = view;
    // The debouncing listener drops extra clicks delivered in quick succession before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_item, "field 'wechat' and method 'onClick'");
    target.wechat = Utils.castView(view, R.id.wechat_item, "field 'wechat'", LinearLayout.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list has no click binding, so only the field is set and no view reference is kept for
    // unbind.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.weibo_item, "field 'weibo' and method 'onClick'");
    target.weibo = Utils.castView(view, R.id.weibo_item, "field 'weibo'", LinearLayout.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatmoments_item, "field 'wechatMoments' and method 'onClick'");
    target.wechatMoments = Utils.castView(view, R.id.wechatmoments_item, "field 'wechatMoments'", LinearLayout.class);
    wechatMomentsView = view;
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
    ArticleDetailHeaderView target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnUp = null;
    target.wechat = null;
    target.recyclerView = null;
    target.weibo = null;
    target.wechatMoments = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the header is no
    // longer referenced through its views.
    btnUpView.setOnClickListener(null);
    btnUpView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    wechatMomentsView.setOnClickListener(null);
    wechatMomentsView = null;
  }
}
