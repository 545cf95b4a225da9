/*
 * Connects a FeedBackFragment to its inflated layout: the constructor finds each view by id, casts
 * it into the fragment's fields and attaches click handlers, and unbind undoes all of it.
 * Utils.findRequiredView throws if an id is absent from the source view, so a layout missing any
 * of these ids fails at bind time rather than later. Clickable views are kept in private fields so
 * unbind can detach their listeners. Both the wechat text and the wechat item call the same
 * headerClicker method, and unbind may run only once.
 */
package com.dalritra.app.ui.fragment.user.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  /**
   * Each clickable view is held here only so unbind can remove its listener; the fragment's field
   * for a view is nulled separately.
   */
  private View viewAddPic;

  private View viewWechatText;

  private View viewWechatItem;

  private View viewSend;

  @UiThread
  public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'mAddPicView' and method 'addPicClick'");
    target.mAddPicView = Utils.castView(view, R.id.iv_add_pic, "field 'mAddPicView'", ImageView.class);
    viewAddPic = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap calls addPicClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_text, "field 'wechat_text' and method 'headerClicker'");
    target.wechat_text = Utils.castView(view, R.id.wechat_text, "field 'wechat_text'", TextView.class);
    viewWechatText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.headerClicker();
      }
    });
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.edt_question, "field 'mQuestionView'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mSendView' and method 'sendClick'");
    target.mSendView = Utils.castView(view, R.id.btn_send, "field 'mSendView'", Button.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendClick();
      }
    });
    // This view has a click binding but no field in the fragment, so viewWechatItem is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.wechat_item, "method 'headerClicker'");
    viewWechatItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.headerClicker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackFragment target = this.target;
    // target is nulled below on the first call, so a second unbind is detected here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddPicView = null;
    target.wechat_text = null;
    target.mQuestionView = null;
    target.mRecyclerView = null;
    target.toolbar = null;
    target.mSendView = null;

    // The listeners capture target, so removing them stops the detached views from keeping the
    // fragment reachable.
    viewAddPic.setOnClickListener(null);
    viewAddPic = null;
    viewWechatText.setOnClickListener(null);
    viewWechatText = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewWechatItem.setOnClickListener(null);
    viewWechatItem = null;
  }
}
