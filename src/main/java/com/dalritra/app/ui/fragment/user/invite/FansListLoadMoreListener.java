/*
 * Bridges the list adapter's load-more callback to the fans list: each onLoadMoreRequested call
 * forwards through delegate to the held fragment's loadNextPage.
 */
package com.dalritra.app.ui.fragment.user.invite;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class FansListLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
  private final FansListFragment fragment;
  
  private final void delegate() {
    this.fragment.loadNextPage();
  }
  
  public FansListLoadMoreListener(FansListFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void onLoadMoreRequested() {
    delegate();
  }
}
