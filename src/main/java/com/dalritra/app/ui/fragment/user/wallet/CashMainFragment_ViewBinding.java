/*
 * Binds the wallet layout to CashMainFragment. The constructor stores four text and toolbar views
 * in the fragment's fields and attaches debounced click listeners to six views that call its
 * navigation methods. unbind nulls those fields, detaches each listener and clears its own
 * references, and throws if called a second time. The constructor must run before the fragment
 * touches its bound fields.
 */
package com.dalritra.app.ui.fragment.user.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class CashMainFragment_ViewBinding implements Unbinder {
  private CashMainFragment target;

  /**
   * The six click-only views get no fragment field, so these references are the only way unbind
   * can find them to remove their listeners.
   */
  private View ruleLinkItemView;

  private View extractItemView;

  private View extractButtonView;

  private View cashListItemView;

  private View detailItemView;

  private View inviteItemView;

  @UiThread
  public CashMainFragment_ViewBinding(final CashMainFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted text names the field in that error.
    target.cur_profit = Utils.findRequiredViewAsType(source, R.id.cur_profit, "field 'cur_profit'", TextView.class);
    target.extract_text = Utils.findRequiredViewAsType(source, R.id.extract_text, "field 'extract_text'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.now_profit = Utils.findRequiredViewAsType(source, R.id.now_profit, "field 'now_profit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rule_link_item, "method 'ruleLinkItemClicker'");
    ruleLinkItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ruleLinkItemClicker();
      }
    });
    // extract_item and extract_button are separate views bound to the same extractClicker, each
    // with its own listener and reference.
    view = Utils.findRequiredView(source, R.id.extract_item, "method 'extractClicker'");
    extractItemView = view;
    // Taps that arrive before the previous one has been handled are dropped, so a fast double tap
    // normally opens the withdrawal screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.extractClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.extract_button, "method 'extractClicker'");
    extractButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.extractClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_list_item, "method 'cashListItemClicker'");
    cashListItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cashListItemClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_item, "method 'detailItem'");
    detailItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detailItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_item, "method 'inviteItemClicker'");
    inviteItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteItemClicker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashMainFragment target = this.target;
    // The target is cleared before anything else, so a repeated unbind fails here instead of
    // calling setOnClickListener on references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cur_profit = null;
    target.extract_text = null;
    target.toolbar = null;
    target.now_profit = null;

    // Each listener captures the fragment, so it is removed to keep the view from holding the
    // fragment after unbind.
    ruleLinkItemView.setOnClickListener(null);
    ruleLinkItemView = null;
    extractItemView.setOnClickListener(null);
    extractItemView = null;
    extractButtonView.setOnClickListener(null);
    extractButtonView = null;
    cashListItemView.setOnClickListener(null);
    cashListItemView = null;
    detailItemView.setOnClickListener(null);
    detailItemView = null;
    inviteItemView.setOnClickListener(null);
    inviteItemView = null;
  }
}
