/*
 * Binds InviteBonusFragment's eight @BindView fields from the inflated layout and attaches
 * debounced click handlers to four views, one for each @OnClick method. findRequiredView and
 * findRequiredViewAsType throw when an id is missing or a view has the wrong class, so layout
 * mismatches surface in the constructor. The four clickable views have no fragment fields and are
 * held only here. unbind nulls the fragment's fields, detaches the listeners and clears the
 * target, so a second call throws.
 */
package com.dalritra.app.ui.fragment.user.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritra.app.R;
import com.dalritra.app.ui.widget.CircleImageView;

public class InviteBonusFragment_ViewBinding implements Unbinder {
  private InviteBonusFragment target;

  /**
   * These references exist only so unbind can remove the listeners that capture the fragment.
   */
  private View viewFansActive;

  private View viewCommission;

  private View viewRuleLink;

  private View viewPackageRule;

  @UiThread
  public InviteBonusFragment_ViewBinding(final InviteBonusFragment target, View source) {
    this.target = target;

    View view;
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.fans_commission_text = Utils.findRequiredViewAsType(source, R.id.fans_commission_text, "field 'fans_commission_text'", TextView.class);
    target.fans_num_text = Utils.findRequiredViewAsType(source, R.id.fans_num_text, "field 'fans_num_text'", TextView.class);
    target.nickname_text = Utils.findRequiredViewAsType(source, R.id.nickname_text, "field 'nickname_text'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fans_active_text = Utils.findRequiredViewAsType(source, R.id.fans_active_text, "field 'fans_active_text'", TextView.class);
    target.sum_text = Utils.findRequiredViewAsType(source, R.id.sum_text, "field 'sum_text'", TextView.class);
    target.pic_img = Utils.findRequiredViewAsType(source, R.id.pic_img, "field 'pic_img'", CircleImageView.class);
    // Only the click is bound for this id; the fragment has no field for the button itself.
    view = Utils.findRequiredView(source, R.id.fans_active_button, "method 'fansActiveButtonClick'");
    viewFansActive = view;
    // The debouncing listener ignores a repeat click that arrives before the first is handled, so
    // a double tap posts one navigation event rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fansActiveButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.package_rule_link, "method 'packageRuleClick'");
    viewPackageRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.packageRuleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_commission_button, "method 'commissionButtonClick'");
    viewCommission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commissionButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_link, "method 'ruleLinkClick'");
    viewRuleLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ruleLinkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteBonusFragment target = this.target;
    // The first unbind sets target to null below, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.fans_commission_text = null;
    target.fans_num_text = null;
    target.nickname_text = null;
    target.toolbar = null;
    target.fans_active_text = null;
    target.sum_text = null;
    target.pic_img = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // fragment through the anonymous listeners.
    viewFansActive.setOnClickListener(null);
    viewFansActive = null;
    viewCommission.setOnClickListener(null);
    viewCommission = null;
    viewRuleLink.setOnClickListener(null);
    viewRuleLink = null;
    viewPackageRule.setOnClickListener(null);
    viewPackageRule = null;
  }
}
