/*
 * Looks up SplashActivity's two welcome TextViews and assigns them to its fields, then clears them
 * again on unbind. The single-argument constructor searches from the window's decor view.
 * findRequiredViewAsType throws when an id is absent or the view found is not a TextView.
 */
package com.dalritra.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.welcome_source_text = Utils.findRequiredViewAsType(source, R.id.welcome_source_text, "field 'welcome_source_text'", TextView.class);
    target.welcome_text = Utils.findRequiredViewAsType(source, R.id.welcome_text, "field 'welcome_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind throws at the null check above
    // instead of clearing the fields twice.
    this.target = null;

    target.welcome_source_text = null;
    target.welcome_text = null;
  }
}
