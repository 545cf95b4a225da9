/*
 * Forwards item clicks from a BaseQuickAdapter to CashCardFragment.CardViewGroup.onItemClick,
 * passing the adapter, view and position through unchanged.
 */
package com.dalritra.app.ui.fragment.user.wallet;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class CardViewGroupItemClickListener implements BaseQuickAdapter.OnItemClickListener {
  /**
   * Typed as Object, so an owner that is not a CardViewGroup only fails, with a
   * ClassCastException, when an item is first clicked.
   */
  private final Object owner;

  private final void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
    ((CashCardFragment.CardViewGroup) this.owner).onItemClick(adapter, view, position);
  }

  public CardViewGroupItemClickListener(Object owner) {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    handleItemClick(adapter, view, position);
  }
}
