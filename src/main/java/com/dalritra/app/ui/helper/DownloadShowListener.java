package com.dalritra.app.ui.helper;

import android.content.DialogInterface;

import com.dalritra.app.ui.helper.appupdate.DownloadTask;

/**
 * When the download dialog appears, passes the task, the URL and the dialog to the helper's
 * onDownloadShow.
 */
final class DownloadShowListener implements DialogInterface.OnShowListener {
  private final Object target;

  private final Object task;

  private final Object url;

  private final void handle(DialogInterface dialog) {
    ((ArticleShareHelper) target).onDownloadShow((DownloadTask) task, (String) url, dialog);
  }

  /**
   * Types are checked only at show time: target must be ArticleShareHelper, task a DownloadTask,
   * url a String.
   */
  public DownloadShowListener(Object target, Object task, Object url) {
    this.target = target;
    this.task = task;
    this.url = url;
  }

  @Override
  public final void onShow(DialogInterface dialog) {
    handle(dialog);
  }
}
