/*
 * Binds InviteRemarkFragment's toolbar field and sends clicks on the button view to buttonClicker
 * through a debouncing listener. The button is looked up only for its click handler and is not
 * stored on the fragment. unbind clears the toolbar field, removes the click listener, and throws
 * if it is called a second time.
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

public class InviteRemarkFragment_ViewBinding implements Unbinder {
  private InviteRemarkFragment target;

  /**
   * Kept only so that unbind can detach the listener later.
   */
  private View buttonView;

  @UiThread
  public InviteRemarkFragment_ViewBinding(final InviteRemarkFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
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
    InviteRemarkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
