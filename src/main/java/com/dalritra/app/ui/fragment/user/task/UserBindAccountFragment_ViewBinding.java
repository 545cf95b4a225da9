/*
 * Connects a UserBindAccountFragment to its layout. The constructor assigns the toolbar, portrait,
 * three arrow images and four TextViews into the fragment's fields. It then attaches debounced
 * click listeners to the phone, WeChat and QQ rows that call the fragment's package-private
 * handlers. The three row views are kept here so unbind can detach those listeners. unbind also
 * nulls the fragment's view fields and this object's target, and a second call throws
 * IllegalStateException.
 */
package com.dalritra.app.ui.fragment.user.task;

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
import com.dalritra.app.ui.widget.CircleImageView;

public class UserBindAccountFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is the only guard against unbinding
   * twice.
   */
  private UserBindAccountFragment target;

  private View phoneItemView;

  private View wechatItemView;

  private View qqItemView;

  @UiThread
  public UserBindAccountFragment_ViewBinding(final UserBindAccountFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is absent or the view has another class,
    // so a layout mismatch surfaces here rather than as a null later in showInitData.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.phone_arrow_img = Utils.findRequiredViewAsType(source, R.id.phone_arrow_img, "field 'phone_arrow_img'", ImageView.class);
    target.wechat_text = Utils.findRequiredViewAsType(source, R.id.wechat_text, "field 'wechat_text'", TextView.class);
    target.wechat_arrow_img = Utils.findRequiredViewAsType(source, R.id.wechat_arrow_img, "field 'wechat_arrow_img'", ImageView.class);
    target.nickname_text = Utils.findRequiredViewAsType(source, R.id.nickname_text, "field 'nickname_text'", TextView.class);
    // Cast to the app's own CircleImageView, the view Glide draws the portrait into.
    target.pic_img = Utils.findRequiredViewAsType(source, R.id.pic_img, "field 'pic_img'", CircleImageView.class);
    target.phone_text = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phone_text'", TextView.class);
    target.qq_arrow_img = Utils.findRequiredViewAsType(source, R.id.qq_arrow_img, "field 'qq_arrow_img'", ImageView.class);
    target.qq_text = Utils.findRequiredViewAsType(source, R.id.qq_text, "field 'qq_text'", TextView.class);
    // The description names the handler and is used in the error if the phone_item row is missing.
    view = Utils.findRequiredView(source, R.id.phone_item, "method 'phoneItemClicker'");
    phoneItemView = view;
    // The debouncing listener drops clicks that arrive before the main thread runs the re-enable
    // task posted by the previous one, so one tap starts at most one linking flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneItemClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_item, "method 'wechatItemClicker'");
    wechatItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatItemClicker();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBindAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.phone_arrow_img = null;
    target.wechat_text = null;
    target.wechat_arrow_img = null;
    target.nickname_text = null;
    target.pic_img = null;
    target.phone_text = null;
    target.qq_arrow_img = null;
    target.qq_text = null;

    // Listeners are removed because each one captures the fragment through the final target
    // parameter and would keep it alive as long as the row view exists.
    phoneItemView.setOnClickListener(null);
    phoneItemView = null;
    wechatItemView.setOnClickListener(null);
    wechatItemView = null;
    qqItemView.setOnClickListener(null);
    qqItemView = null;
  }
}
