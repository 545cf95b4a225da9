/*
 * Binds AppinfoFragment's toolbar and version text by id, and fails at bind time if either is
 * missing or of another type. unbind nulls both so no destroyed view stays reachable from the
 * fragment.
 */
package com.dalritra.app.ui.fragment.user.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class AppinfoFragment_ViewBinding implements Unbinder {
  private AppinfoFragment target;

  @UiThread
  public AppinfoFragment_ViewBinding(AppinfoFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'versionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppinfoFragment target = this.target;
    // The first unbind clears target, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.versionText = null;
  }
}
