/*
 * Assigns the toolbar field and attaches a debounced click listener to R.id.button that calls
 * buttonClicker; unbind clears both, and it throws if called a second time.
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

public class ReadRemarkFragment_ViewBinding implements Unbinder {
  private ReadRemarkFragment target;

  private View buttonView;

  @UiThread
  public ReadRemarkFragment_ViewBinding(final ReadRemarkFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The button is bound only for its click handler, with no field on the target, so the view is
    // kept in buttonView for unbind to detach.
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
    ReadRemarkFragment target = this.target;
    // A null target means unbind already ran; clearing this.target first makes the check hold on
    // any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
