package com.dalritra.app.ui.fragment.user.wallet;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Forwards load-more requests to CashListFragment.loadNextPage(); owner must be that fragment or
 * the cast fails.
 */
final class CashListLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
  private final Object owner;

  private final void handleLoadMore() {
    ((CashListFragment) this.owner).loadNextPage();
  }

  public CashListLoadMoreListener(Object owner) {
    this.owner = owner;
  }

  @Override
  public final void onLoadMoreRequested() {
    handleLoadMore();
  }
}
