/*
 * Routes clicks on child views inside the bonus list rows to
 * InviteBonusFragment.packageButtonClick, passing the adapter, the clicked view and the row
 * position through delegate unchanged; the fragment is fixed at construction.
 */
package com.dalritra.app.ui.fragment.user.invite;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class InviteBonusItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
  private final InviteBonusFragment fragment;
  
  private final void delegate(BaseQuickAdapter adapter, View view, int position) {
    this.fragment.packageButtonClick(adapter, view, position);
  }
  
  public InviteBonusItemChildClickListener(InviteBonusFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    delegate(adapter, view, position);
  }
}
