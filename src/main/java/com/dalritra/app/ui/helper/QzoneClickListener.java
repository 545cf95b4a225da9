package com.dalritra.app.ui.helper;

import android.view.View;

/**
 * Routes view clicks to the Qzone handler of the share dialog.
 */
final class QzoneClickListener implements View.OnClickListener {
  private final Object target;

  private final void handle(View v) {
    ((ArticleShareHelper.ShareDialog) target).onQzoneClick(v);
  }

  /**
   * The target must be an ArticleShareHelper.ShareDialog, or the click throws ClassCastException.
   */
  public QzoneClickListener(Object target) {
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    handle(v);
  }
}
