package com.dalritra.app.ui.fragment.user.wallet;

import android.view.View;

/**
 * Forwards view clicks to CardViewGroup.onArrowClick; owner must be a CardViewGroup or the cast
 * fails at click time.
 */
final class CardViewGroupSecondClickListener implements View.OnClickListener {
  private final Object owner;

  private final void handleClick(View view) {
    ((CashCardFragment.CardViewGroup) this.owner).onArrowClick(view);
  }

  public CardViewGroupSecondClickListener(Object owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    handleClick(view);
  }
}
