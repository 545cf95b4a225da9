/*
 * Binds the four views of ProfitDetailMainFragment from its inflated layout and clears those
 * fields again on unbind. The constructor looks each id up and casts it to the field's type, and
 * unbind may run only once.
 */
package com.dalritra.app.ui.fragment.user.profitDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritra.app.R;

public class ProfitDetailMainFragment_ViewBinding implements Unbinder {
  private ProfitDetailMainFragment target;

  @UiThread
  public ProfitDetailMainFragment_ViewBinding(ProfitDetailMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another type; the quoted string
    // names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.money_text = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'money_text'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitDetailMainFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.money_text = null;
    target.tabs = null;
    target.view_pager = null;
  }
}
