/*
 * A dialog fragment that shows a two-sided registration reward card. The front has an open button,
 * and the back shows the profit text. Opening hides the front and shows the back, filling the
 * profit text again. The close, second close and go-to-task buttons each just dismiss the dialog.
 */
package com.dalritra.app.ui.widget;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritra.app.R;

public class RegisterPackDialog extends DialogFragment {
  private AnimatorSet mBackAnimator;
  private AnimatorSet mFrontAnimator;
  private RelativeLayout llyFront;
  private RelativeLayout llyBack;
  private String profit;
  private boolean isShowFront = true;

  public static RegisterPackDialog newInstance() {
    return new RegisterPackDialog();
  }

  /**
   * Views are found by id in the inflated root. The front is set to GONE, so it takes no space,
   * and the back becomes visible. The profit text is written again, so a value set after
   * onCreateView still appears when the back is shown.
   */
  void showBackSide(View view, View clicked) {
    view.findViewById(R.id.lly_front).setVisibility(View.GONE);
    view.findViewById(R.id.lly_back).setVisibility(View.VISIBLE);
    if (profit != null) {
      ((TextView) view.findViewById(R.id.profit_text)).setText(profit);
    }
  }

  /**
   * This handler and the two below it only dismiss the dialog; none of them passes anything back.
   */
  void onCloseClicked(View view) {
    dismiss();
  }

  void onClose0Clicked(View view) {
    dismiss();
  }

  void onToTaskClicked(View view) {
    dismiss();
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    return super.onCreateDialog(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    // As in other transparent dialogs, the title feature is requested before inflation, and the
    // cleared background lets the card layout show without a frame.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    final View view = inflater.inflate(R.layout.dialog_register_pack, container);
    llyFront = (RelativeLayout) view.findViewById(R.id.lly_front);
    llyBack = (RelativeLayout) view.findViewById(R.id.lly_back);

    // set profit text
    if (profit != null) {
      ((TextView) view.findViewById(R.id.profit_text)).setText(profit);
    }

    // set listener
    view.findViewById(R.id.btnOpen).setOnClickListener(v -> showBackSide(view, v));

    // Method references fit View.OnClickListener because each handler takes a single View.
    view.findViewById(R.id.btnClose).setOnClickListener(this::onCloseClicked);
    view.findViewById(R.id.btnClose0).setOnClickListener(this::onClose0Clicked);
    view.findViewById(R.id.btnToTask).setOnClickListener(this::onToTaskClicked);

    return view;
  }

  @Override public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      DisplayMetrics dm = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    }
  }

  /**
   * Only stores the string. onCreateView reads it, and showBackSide reads it again. A null profit
   * leaves the layout's default text in place.
   */
  public void setProfit(String profit) {
    this.profit = profit;
  }
}
