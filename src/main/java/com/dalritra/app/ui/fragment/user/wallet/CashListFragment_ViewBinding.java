/*
 * ButterKnife binding for CashListFragment: the constructor looks up the list, the toolbar and the
 * money text in the inflated layout and stores them in the fragment's fields. Unbind sets those
 * fields back to null, so the fragment no longer holds the views.
 */
package com.dalritra.app.ui.fragment.user.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class CashListFragment_ViewBinding implements Unbinder {
  private CashListFragment target;

  @UiThread
  public CashListFragment_ViewBinding(CashListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or if the view is of another type.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.monry_text = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'monry_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashListFragment target = this.target;
    // Because target is cleared right after this check, a second unbind fails instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.toolbar = null;
    target.monry_text = null;
  }
}
