/*
 * The list adapter calls this when the user reaches the end of the list, and each call makes
 * CashListFragment advance its page counter and request that page.
 */
package com.dalritra.app.ui.fragment.user.wallet;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Forwards load-more requests to CashListFragment.loadNextPage().
 */
final class CashListLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
  private final CashListFragment owner;

  private final void handleLoadMore() {
    this.owner.loadNextPage();
  }

  public CashListLoadMoreListener(CashListFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onLoadMoreRequested() {
    handleLoadMore();
  }
}
