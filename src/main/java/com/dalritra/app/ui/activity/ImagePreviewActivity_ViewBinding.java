/*
 * Connects ImagePreviewActivity's back and download buttons to its backBtnClicker and
 * downBtnClicker methods. It keeps both views so that unbind can detach the listeners again.
 */
package com.dalritra.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  private View backBtnView;

  private View downBtnView;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    // Searches from the window's decor view, so both buttons must be in the activity's layout.
    // findRequiredView throws if either id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'backBtnClicker'");
    backBtnView = view;
    // The debouncing listener ignores clicks that follow too closely on one already handled, so a
    // fast double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnClicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.down_btn, "method 'downBtnClicker'");
    downBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downBtnClicker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // After the first unbind, target is null, so a second call throws. Clearing the listeners
    // drops the views' references to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    downBtnView.setOnClickListener(null);
    downBtnView = null;
  }
}
