/*
 * Forwards a MaterialDialog single-button click to the helper's install-plugin handler, passing
 * the dialog and the pressed action unchanged.
 */
package com.dalritra.app.ui.helper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class InstallPluginClickListener implements MaterialDialog.SingleButtonCallback {
  private final ArticleShareHelper target;

  private final void handle(MaterialDialog dialog, DialogAction which) {
    target.onInstallPluginClick(dialog, which);
  }

  public InstallPluginClickListener(ArticleShareHelper target) {
    this.target = target;
  }

  /**
   * The pressed button is not checked here; the helper decides from the action it receives.
   */
  @Override
  public final void onClick(MaterialDialog dialog, DialogAction which) {
    handle(dialog, which);
  }
}
