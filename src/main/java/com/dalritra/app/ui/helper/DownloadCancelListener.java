package com.dalritra.app.ui.helper;

import android.content.DialogInterface;

import com.dalritra.app.ui.helper.appupdate.DownloadTask;

/**
 * On cancel, passes the download task and the dialog to the static onDownloadCancel handler.
 */
final class DownloadCancelListener implements DialogInterface.OnCancelListener {
  private final Object task;

  private final void handle(DialogInterface dialog) {
    // Static call, so no helper instance is held here. The task must be a DownloadTask.
    ArticleShareHelper.onDownloadCancel((DownloadTask) task, dialog);
  }

  public DownloadCancelListener(Object task) {
    this.task = task;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    handle(dialog);
  }
}
