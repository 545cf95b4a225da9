/*
 * Assigns ShareRemarkFragment's toolbar and hooks a debounced click listener on R.id.button to
 * buttonClicker; unbind clears the field and the listener, and it throws if the binding was
 * already released.
 */
package com.dalritra.app.ui.fragment.user.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class ShareRemarkFragment_ViewBinding implements Unbinder {
  private ShareRemarkFragment target;

  private View buttonView;

  @UiThread
  public ShareRemarkFragment_ViewBinding(final ShareRemarkFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The button has a handler but no field on the target, so the view is stored in buttonView
    // only to detach its listener in unbind.
    view = Utils.findRequiredView(source, R.id.button, "method 'buttonClicker'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareRemarkFragment target = this.target;
    // The null check detects a repeated unbind, since this.target is cleared on the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
