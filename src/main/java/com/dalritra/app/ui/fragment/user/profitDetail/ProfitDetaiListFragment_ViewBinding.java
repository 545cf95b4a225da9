/*
 * Looks up ProfitDetaiListFragment's toolbar and list in its layout and stores them in the
 * fragment. A missing or wrongly typed view fails the bind. unbind clears both references when the
 * view is torn down.
 */
package com.dalritra.app.ui.fragment.user.profitDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class ProfitDetaiListFragment_ViewBinding implements Unbinder {
  private ProfitDetaiListFragment target;

  @UiThread
  public ProfitDetaiListFragment_ViewBinding(ProfitDetaiListFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitDetaiListFragment target = this.target;
    // A binding can be undone once. A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycler_view = null;
  }
}
