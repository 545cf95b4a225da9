/*
 * Binds the user-info fragment's layout to its fields and click handlers, and later undoes that
 * binding. The constructor looks up each required view in the given root view and, where the
 * fragment keeps a field, casts the view into it. It also attaches a debounced click listener to
 * each clickable row, which calls the matching fragment method. unbind clears the fragment fields
 * and detaches those listeners, and it can run only once per binding.
 */
package com.dalritra.app.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;
import com.dalritra.app.ui.widget.CircleImageView;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first, so any second unbind call fails with the
   * "already cleared" exception.
   */
  private UserInfoFragment target;

  /**
   * Clickable rows are kept here so that unbind can remove the listeners it attached.
   */
  private View pwdItemView;
  private View wechatItemView;
  private View nickItemView;
  private View qqItemView;
  private View picItemView;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws when the id is missing from source; the description
    // string is used in that error message.
    view = Utils.findRequiredView(source, R.id.pwd_item, "field 'pwd_item' and method 'pwdItemClicker'");
    // castView checks that the found view really is a LinearLayout before storing it in the
    // fragment field.
    target.pwd_item = Utils.castView(view, R.id.pwd_item, "field 'pwd_item'", LinearLayout.class);
    pwdItemView = view;
    // Each click reaches doClick and is forwarded to the fragment; the debouncing base class drops
    // repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pwdItemClicker();
      }
    });
    // These views are only assigned to fields and get no listener.
    target.pwd_text = Utils.findRequiredViewAsType(source, R.id.pwd_text, "field 'pwd_text'", TextView.class);
    target.wechat_arrow_img = Utils.findRequiredViewAsType(source, R.id.wechat_arrow_img, "field 'wechat_arrow_img'", ImageView.class);
    target.wechat_text = Utils.findRequiredViewAsType(source, R.id.wechat_text, "field 'wechat_text'", TextView.class);
    target.pic_img = Utils.findRequiredViewAsType(source, R.id.pic_img, "field 'pic_img'", CircleImageView.class);
    target.qq_text = Utils.findRequiredViewAsType(source, R.id.qq_text, "field 'qq_text'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nickname_text = Utils.findRequiredViewAsType(source, R.id.nickname_text, "field 'nickname_text'", TextView.class);
    target.qq_arrow_img = Utils.findRequiredViewAsType(source, R.id.qq_arrow_img, "field 'qq_arrow_img'", ImageView.class);
    // wechat_item, nickname_item, qq_item and pic_item get only click handlers; their views are kept
    // in fields solely so unbind can detach the listeners.
    view = Utils.findRequiredView(source, R.id.wechat_item, "method 'wechatItemClicker'");
    wechatItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatItemClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_item, "method 'nickItemClicker'");
    nickItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickItemClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_item, "method 'qqItemClicker'");
    qqItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqItemClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_item, "method 'picItemClicker'");
    picItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picItemClicker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before clearing anything else, so an unbind
    // that is repeated or re-entered hits the exception instead of running twice.
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it from holding onto views after they are torn
    // down.
    target.pwd_item = null;
    target.pwd_text = null;
    target.wechat_arrow_img = null;
    target.wechat_text = null;
    target.pic_img = null;
    target.qq_text = null;
    target.toolbar = null;
    target.nickname_text = null;
    target.qq_arrow_img = null;

    // The listeners capture target, so they are removed as well as the view references.
    pwdItemView.setOnClickListener(null);
    pwdItemView = null;
    wechatItemView.setOnClickListener(null);
    wechatItemView = null;
    nickItemView.setOnClickListener(null);
    nickItemView = null;
    qqItemView.setOnClickListener(null);
    qqItemView = null;
    picItemView.setOnClickListener(null);
    picItemView = null;
  }
}
