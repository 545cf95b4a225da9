package com.dalritra.app.ui.fragment.user.wallet;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog button callback that hands the captured text, the dialog and the pressed action to
 * CashCardFragment.onPayDialogAction.
 */
final class CashCardDialogCallback implements MaterialDialog.SingleButtonCallback {
  private final CashCardFragment owner;

  private final String text;

  private final void handleAction(MaterialDialog dialog, DialogAction action) {
    this.owner.onPayDialogAction(this.text, dialog, action);
  }

  public CashCardDialogCallback(CashCardFragment owner, String text) {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public final void onClick(MaterialDialog dialog, DialogAction action) {
    handleAction(dialog, action);
  }
}
