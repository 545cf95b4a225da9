package com.dalritra.app.ui.fragment.user.wallet;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog button callback that hands the captured text, the dialog and the pressed action to
 * CashCardFragment.onPayDialogAction; owner must be that fragment.
 */
final class CashCardDialogCallback implements MaterialDialog.SingleButtonCallback {
  private final Object owner;

  /**
   * Stored as Object but cast to String on each click, so anything other than a String or null
   * fails at click time.
   */
  private final Object text;

  private final void handleAction(MaterialDialog dialog, DialogAction action) {
    ((CashCardFragment) this.owner).onPayDialogAction((String) this.text, dialog, action);
  }

  public CashCardDialogCallback(Object owner, Object text) {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public final void onClick(MaterialDialog dialog, DialogAction action) {
    handleAction(dialog, action);
  }
}
