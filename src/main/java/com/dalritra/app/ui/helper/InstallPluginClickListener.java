package com.dalritra.app.ui.helper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog button callback that hands the pressed button and its dialog to the helper's
 * install-plugin handler.
 */
final class InstallPluginClickListener implements MaterialDialog.SingleButtonCallback {
  private final Object target;

  private final void handle(MaterialDialog dialog, DialogAction which) {
    ((ArticleShareHelper) target).onInstallPluginClick(dialog, which);
  }

  /**
   * The target must be an ArticleShareHelper. The cast happens only when a button is pressed, not
   * here.
   */
  public InstallPluginClickListener(Object target) {
    this.target = target;
  }

  @Override
  public final void onClick(MaterialDialog dialog, DialogAction which) {
    handle(dialog, which);
  }
}
