package com.dalritra.app.ui.fragment.user.invite;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Sends adapter child-item clicks on to a method of InviteBonusFragment.
 */
final class InviteBonusItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
  /**
   * Held as Object and cast on every call, so a non-InviteBonusFragment argument fails only when a
   * click arrives.
   */
  private final Object fragment;
  
  private final void delegate(BaseQuickAdapter adapter, View view, int position) {
    ((InviteBonusFragment)this.fragment).packageButtonClick(adapter, view, position);
  }
  
  public InviteBonusItemChildClickListener(Object fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    delegate(adapter, view, position);
  }
}
