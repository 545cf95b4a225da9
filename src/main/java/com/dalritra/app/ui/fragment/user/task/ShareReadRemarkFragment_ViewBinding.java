/*
 * Binds ShareReadRemarkFragment's toolbar and attaches a debounced listener on R.id.button that
 * forwards to buttonClicker; unbind nulls the field, detaches the listener, and rejects a repeated
 * call.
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

public class ShareReadRemarkFragment_ViewBinding implements Unbinder {
  private ShareReadRemarkFragment target;

  private View buttonView;

  @UiThread
  public ShareReadRemarkFragment_ViewBinding(final ShareReadRemarkFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // No target field exists for this view, only the handler, so buttonView is the sole reference
    // used later to remove the listener.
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
    ShareReadRemarkFragment target = this.target;
    // Throws on a second unbind because the first call set this.target to null before clearing
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
