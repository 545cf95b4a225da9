/*
 * Forwards a dialog cancel event to the static download-cancel handler, passing the download task
 * captured at construction together with the dialog that was cancelled.
 */
package com.dalritra.app.ui.helper;

import android.content.DialogInterface;

import com.dalritra.app.ui.helper.appupdate.DownloadTask;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
  private final DownloadTask task;

  private final void handle(DialogInterface dialog) {
    // Static call, so no helper instance is held here.
    ArticleShareHelper.onDownloadCancel(task, dialog);
  }

  public DownloadCancelListener(DownloadTask task) {
    this.task = task;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    handle(dialog);
  }
}
