package com.dalritra.app.ui.helper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog button callback that hands the pressed button and its dialog to the helper's
 * upgrade-plugin handler.
 */
final class UpgradePluginClickListener implements MaterialDialog.SingleButtonCallback {
  private final Object target;

  private final void handle(MaterialDialog dialog, DialogAction which) {
    ((ArticleShareHelper) target).onUpgradePluginClick(dialog, which);
  }

  /**
   * The target must be an ArticleShareHelper. The cast happens only when a button is pressed, not
   * here.
   */
  public UpgradePluginClickListener(Object target) {
    this.target = target;
  }

  @Override
  public final void onClick(MaterialDialog dialog, DialogAction which) {
    handle(dialog, which);
  }
}
