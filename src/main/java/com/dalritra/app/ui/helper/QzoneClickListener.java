/*
 * Forwards a view click to the share dialog's Qzone handler, passing the clicked view; only that
 * dialog reference is kept.
 */
package com.dalritra.app.ui.helper;

import android.view.View;

final class QzoneClickListener implements View.OnClickListener {
  private final ArticleShareHelper.ShareDialog target;

  private final void handle(View v) {
    target.onQzoneClick(v);
  }

  public QzoneClickListener(ArticleShareHelper.ShareDialog target) {
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    handle(v);
  }
}
