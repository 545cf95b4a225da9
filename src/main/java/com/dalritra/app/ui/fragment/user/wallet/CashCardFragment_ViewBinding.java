/*
 * Wires the CashCardFragment layout to the fragment. The constructor looks up each view by id in
 * the inflated root, stores it in the fragment's field, and attaches debounced click handlers to
 * the OK and return buttons. unbind reverses this: it nulls every field and detaches both
 * listeners, so the fragment keeps no views once its layout is gone. The constructor must run
 * before the fragment reads any bound field, and unbind may run only once per binding.
 */
package com.dalritra.app.ui.fragment.user.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class CashCardFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as released and makes a second unbind
   * throw.
   */
  private CashCardFragment target;

  /**
   * Kept only so unbind can remove the click listener later, because the anonymous listener holds
   * the fragment.
   */
  private View okButtonView;

  private View returnButtonView;

  @UiThread
  public CashCardFragment_ViewBinding(final CashCardFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has another type, and the
    // quoted text names the field in that error.
    target.resultView = Utils.findRequiredViewAsType(source, R.id.resultView, "field 'resultView'", LinearLayout.class);
    target.qqCardPanel = Utils.findRequiredViewAsType(source, R.id.qqCardPanel, "field 'qqCardPanel'", LinearLayout.class);
    target.wechat_recycler_view = Utils.findRequiredViewAsType(source, R.id.wechat_recycler_view, "field 'wechat_recycler_view'", RecyclerView.class);
    target.alipayPanel = Utils.findRequiredViewAsType(source, R.id.alipayPanel, "field 'alipayPanel'", LinearLayout.class);
    target.tips_text = Utils.findRequiredViewAsType(source, R.id.tips_text, "field 'tips_text'", TextView.class);
    target.wechat_item = Utils.findRequiredViewAsType(source, R.id.wechat_item, "field 'wechat_item'", RelativeLayout.class);
    target.alipay_item = Utils.findRequiredViewAsType(source, R.id.alipay_item, "field 'alipay_item'", RelativeLayout.class);
    target.alipay_arrow_img = Utils.findRequiredViewAsType(source, R.id.alipay_arrow_img, "field 'alipay_arrow_img'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.qq_recycler_view = Utils.findRequiredViewAsType(source, R.id.qq_recycler_view, "field 'qq_recycler_view'", RecyclerView.class);
    target.mobile_card_item = Utils.findRequiredViewAsType(source, R.id.mobile_card_item, "field 'mobile_card_item'", RelativeLayout.class);
    target.wechat_arrow_img = Utils.findRequiredViewAsType(source, R.id.wechat_arrow_img, "field 'wechat_arrow_img'", ImageView.class);
    target.wechatPanel = Utils.findRequiredViewAsType(source, R.id.wechatPanel, "field 'wechatPanel'", LinearLayout.class);
    // btnOk is both a field and a click target, so it is found untyped once and cast for the
    // field, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'ok_button' and method 'okClicker'");
    target.ok_button = Utils.castView(view, R.id.btnOk, "field 'ok_button'", Button.class);
    okButtonView = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // a quick double tap normally calls okClicker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okClicker();
      }
    });
    target.result_text = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'result_text'", TextView.class);
    target.qq_arrow_img = Utils.findRequiredViewAsType(source, R.id.qq_arrow_img, "field 'qq_arrow_img'", ImageView.class);
    target.alipay_recycler_view = Utils.findRequiredViewAsType(source, R.id.alipay_recycler_view, "field 'alipay_recycler_view'", RecyclerView.class);
    target.qq_item = Utils.findRequiredViewAsType(source, R.id.qq_item, "field 'qq_item'", RelativeLayout.class);
    target.mobileCardPanel = Utils.findRequiredViewAsType(source, R.id.mobileCardPanel, "field 'mobileCardPanel'", LinearLayout.class);
    target.mobile_card_arrow_img = Utils.findRequiredViewAsType(source, R.id.mobile_card_arrow_img, "field 'mobile_card_arrow_img'", ImageView.class);
    target.mobile_card_recycler_view = Utils.findRequiredViewAsType(source, R.id.mobile_card_recycler_view, "field 'mobile_card_recycler_view'", RecyclerView.class);
    // rtnBtn is bound only for its click; the fragment gets no field for it, so
    // returnButtonView is the only reference.
    view = Utils.findRequiredView(source, R.id.rtnBtn, "method 'rtnClicker'");
    returnButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rtnClicker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method still reaches the
    // fragment while the binding already reads as released.
    CashCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment holding views from a destroyed layout; code that reads
    // them after unbind gets null.
    target.resultView = null;
    target.qqCardPanel = null;
    target.wechat_recycler_view = null;
    target.alipayPanel = null;
    target.tips_text = null;
    target.wechat_item = null;
    target.alipay_item = null;
    target.alipay_arrow_img = null;
    target.toolbar = null;
    target.qq_recycler_view = null;
    target.mobile_card_item = null;
    target.wechat_arrow_img = null;
    target.wechatPanel = null;
    target.ok_button = null;
    target.result_text = null;
    target.qq_arrow_img = null;
    target.alipay_recycler_view = null;
    target.qq_item = null;
    target.mobileCardPanel = null;
    target.mobile_card_arrow_img = null;
    target.mobile_card_recycler_view = null;

    // Listeners are removed too, because the views may outlive this call and each listener refers
    // to the fragment captured by the constructor.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    returnButtonView.setOnClickListener(null);
    returnButtonView = null;
  }
}
