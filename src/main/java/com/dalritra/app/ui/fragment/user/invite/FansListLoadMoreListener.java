package com.dalritra.app.ui.fragment.user.invite;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Sends load-more requests from the adapter on to a method of FansListFragment.
 */
final class FansListLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
  /**
   * Held as Object and cast on each request, so a wrong type fails only when loading more is
   * requested.
   */
  private final Object fragment;
  
  private final void delegate() {
    ((FansListFragment)this.fragment).loadNextPage();
  }
  
  public FansListLoadMoreListener(Object fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void onLoadMoreRequested() {
    delegate();
  }
}
