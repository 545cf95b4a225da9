/*
 * Connects ContactUsFragment to its layout: fills five view fields and attaches debouncing click
 * listeners that call the fragment's four click handlers. Views carrying a listener are kept in
 * fields so unbind can detach them. unbind clears the fragment's fields and the listeners, and
 * throws if called a second time.
 */
package com.dalritra.app.ui.fragment.user.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  /**
   * Each view that gets a listener is held so unbind can remove it; the QR image is both a bound
   * field and a click target.
   */
  private View wechatErcodeImgView;

  private View qqItemView;

  private View wechatAccountItemView;

  private View businessQqItemView;

  @UiThread
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    target.business_qq_text = Utils.findRequiredViewAsType(source, R.id.business_qq_text, "field 'business_qq_text'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.qq_group_text = Utils.findRequiredViewAsType(source, R.id.qq_group_text, "field 'qq_group_text'", TextView.class);
    // findRequiredView throws if the id is absent; the description names both the field and the
    // method for that error.
    view = Utils.findRequiredView(source, R.id.wechat_ercode_img, "field 'wechat_ercode_img' and method 'wechat_ercode_img_clicker'");
    target.wechat_ercode_img = Utils.castView(view, R.id.wechat_ercode_img, "field 'wechat_ercode_img'", ImageView.class);
    wechatErcodeImgView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechat_ercode_img_clicker();
      }
    });
    target.wechat_text = Utils.findRequiredViewAsType(source, R.id.wechat_text, "field 'wechat_text'", TextView.class);
    // qq_item is only a click target and has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.qq_item, "method 'qq_group_item_click'");
    qqItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qq_group_item_click();
      }
    });
    // The WeChat account row and the business QQ row are likewise click targets only.
    view = Utils.findRequiredView(source, R.id.wechat_account_item, "method 'account_item_clicker'");
    wechatAccountItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.account_item_clicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.business_qq_item, "method 'business_qq_item_clicker'");
    businessQqItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.business_qq_item_clicker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUsFragment target = this.target;
    // Clearing target first makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.business_qq_text = null;
    target.toolbar = null;
    target.qq_group_text = null;
    target.wechat_ercode_img = null;
    target.wechat_text = null;

    // Removing the listeners stops these views calling back into the fragment after unbind.
    wechatErcodeImgView.setOnClickListener(null);
    wechatErcodeImgView = null;
    qqItemView.setOnClickListener(null);
    qqItemView = null;
    wechatAccountItemView.setOnClickListener(null);
    wechatAccountItemView = null;
    businessQqItemView.setOnClickListener(null);
    businessQqItemView = null;
  }
}
