/*
 * Connects UserFragment to its layout and disconnects it again. The constructor fills the
 * fragment's view fields by id and routes clicks on nine views to the fragment's handler methods.
 * unbind undoes both steps. Each clickable view is also kept in a field of this class, so unbind
 * can remove its listener even when the fragment has no field for it. Every lookup is required, so
 * a layout without one of these ids fails at bind time with a message naming the field or method.
 */
package com.dalritra.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;
import at.markushi.ui.CircleButton;
import com.dalritra.app.ui.widget.CircleImageView;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  /**
   * These nine views get click listeners in the constructor and are kept only so unbind can take
   * those listeners off again.
   */
  private View qqBtnView;
  private View wechatBtnView;
  private View phoneBtnView;
  private View msgItemView;
  private View picViewView;
  private View commentItemView;
  private View collectionItemView;
  private View signItemView;
  private View historyItemView;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view. Each view is found once, cast for the
    // fragment's field where there is one, stored for unbind, and given its listener.
    View view;
    target.nickname_text = Utils.findRequiredViewAsType(source, R.id.nickname_text, "field 'nickname_text'", TextView.class);
    target.msg_num_text = Utils.findRequiredViewAsType(source, R.id.msg_num_text, "field 'msg_num_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qqBtn, "field 'qqBtn' and method 'qqBtnClicker'");
    // castView checks that the view just found is a CircleButton and fails with the field name if
    // it is not.
    target.qqBtn = Utils.castView(view, R.id.qqBtn, "field 'qqBtn'", CircleButton.class);
    qqBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the main thread
    // has handled the first one, so a fast double tap calls qqBtnClicker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls the fragment through the final constructor parameter, not through
        // this.target. It would keep reaching the fragment after unbind if unbind did not remove
        // it.
        target.qqBtnClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatBtn, "field 'wechatBtn' and method 'wechatBtnClicker'");
    target.wechatBtn = Utils.castView(view, R.id.wechatBtn, "field 'wechatBtn'", CircleButton.class);
    wechatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatBtnClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneBtn, "field 'phoneBtn' and method 'phoneBtnClicker'");
    target.phoneBtn = Utils.castView(view, R.id.phoneBtn, "field 'phoneBtn'", CircleButton.class);
    phoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneBtnClicker();
      }
    });
    target.menuRecyclerview = Utils.findRequiredViewAsType(source, R.id.menuRecyclerview, "field 'menuRecyclerview'", RecyclerView.class);
    target.notLoginView = Utils.findRequiredViewAsType(source, R.id.notLoginView, "field 'notLoginView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.picView, "field 'picView' and method 'picViewClick'");
    target.picView = Utils.castView(view, R.id.picView, "field 'picView'", CircleImageView.class);
    picViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picViewClick();
      }
    });
    target.versionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'versionText'", TextView.class);
    // msgItem and the four rows after it have no field in the fragment. They are looked up only to
    // attach a click handler, and only their listener needs undoing later.
    view = Utils.findRequiredView(source, R.id.msgItem, "method 'msgItemClicker'");
    msgItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msgItemClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.commentItem, "method 'commentItemClicker'");
    commentItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentItemClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.collectionItem, "method 'collectionItemClicker'");
    collectionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectionItemClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.signItem, "method 'signItemClicker'");
    signItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signItemClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.historyItem, "method 'historyItemClicker'");
    historyItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.historyItemClicker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // Only the first unbind gets past this check, since it clears target before doing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it holds none of the destroyed views.
    target.nickname_text = null;
    target.msg_num_text = null;
    target.qqBtn = null;
    target.wechatBtn = null;
    target.phoneBtn = null;
    target.menuRecyclerview = null;
    target.notLoginView = null;
    target.picView = null;
    target.versionText = null;

    // Each stored view loses its listener and is then dropped. Otherwise a destroyed view could
    // still call the fragment's handlers through the captured target.
    qqBtnView.setOnClickListener(null);
    qqBtnView = null;

    wechatBtnView.setOnClickListener(null);
    wechatBtnView = null;

    phoneBtnView.setOnClickListener(null);
    phoneBtnView = null;

    msgItemView.setOnClickListener(null);
    msgItemView = null;

    picViewView.setOnClickListener(null);
    picViewView = null;

    commentItemView.setOnClickListener(null);
    commentItemView = null;

    collectionItemView.setOnClickListener(null);
    collectionItemView = null;

    signItemView.setOnClickListener(null);
    signItemView = null;

    historyItemView.setOnClickListener(null);
    historyItemView = null;
  }
}
