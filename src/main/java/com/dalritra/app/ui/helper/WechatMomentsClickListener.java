package com.dalritra.app.ui.helper;

import android.view.View;

/**
 * Routes view clicks to the WeChat Moments handler of the share dialog.
 */
final class WechatMomentsClickListener implements View.OnClickListener {
  private final Object target;

  private final void handle(View v) {
    ((ArticleShareHelper.ShareDialog) target).onWechatMomentsClick(v);
  }

  /**
   * The target must be an ArticleShareHelper.ShareDialog, or the first click throws
   * ClassCastException.
   */
  public WechatMomentsClickListener(Object target) {
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    handle(v);
  }
}
