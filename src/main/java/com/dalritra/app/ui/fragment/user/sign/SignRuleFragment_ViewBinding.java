/*
 * ButterKnife binding for SignRuleFragment: the constructor fills the fragment's toolbar field
 * from the layout, and unbind clears it again.
 */
package com.dalritra.app.ui.fragment.user.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class SignRuleFragment_ViewBinding implements Unbinder {
  private SignRuleFragment target;

  @UiThread
  public SignRuleFragment_ViewBinding(SignRuleFragment target, View source) {
    this.target = target;

    // Throws if the layout has no toolbar view or if that view is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignRuleFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
