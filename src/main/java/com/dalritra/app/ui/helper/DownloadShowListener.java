/*
 * Forwards a dialog show event to a helper method, passing the download task and URL captured at
 * construction together with the dialog that was shown.
 */
package com.dalritra.app.ui.helper;

import android.content.DialogInterface;

import com.dalritra.app.ui.helper.appupdate.DownloadTask;

final class DownloadShowListener implements DialogInterface.OnShowListener {
  private final ArticleShareHelper target;

  private final DownloadTask task;

  /**
   * Set once in the constructor and passed unchanged on every show event.
   */
  private final String url;

  private final void handle(DialogInterface dialog) {
    target.onDownloadShow(task, url, dialog);
  }

  public DownloadShowListener(ArticleShareHelper target, DownloadTask task, String url) {
    this.target = target;
    this.task = task;
    this.url = url;
  }

  @Override
  public final void onShow(DialogInterface dialog) {
    handle(dialog);
  }
}
