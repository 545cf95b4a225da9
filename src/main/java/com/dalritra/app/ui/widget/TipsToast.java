/*
 * A Toast whose view is the view_tips layout, holding an icon and a message, centred vertically.
 * The static makeText builds the toast; the resource form resolves the text and delegates to the
 * text form. setIcon and setText then change that view in place, and both throw if the toast lacks
 * the views makeText puts in.
 */
package com.dalritra.app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritra.app.R;

public class TipsToast extends Toast {
  public TipsToast(Context context) {
    super(context);
  }

  /**
   * getText throws Resources.NotFoundException when resId is not a text resource in this context.
   */
  public static TipsToast makeText(Context context, int resId, int duration)
      throws Resources.NotFoundException {
    return makeText(context, context.getResources().getText(resId), duration);
  }

  public static TipsToast makeText(Context context, CharSequence text, int duration) {
    TipsToast result = new TipsToast(context);
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated without a parent because the toast itself holds the view; the lint warning about
    // this is suppressed.
    @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.view_tips, null);

    TextView tv = (TextView) v.findViewById(R.id.tips_msg);
    tv.setText(text);

    result.setView(v);
    // CENTER_VERTICAL with zero offsets puts the toast at the vertical middle of the screen.
    result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    result.setDuration(duration);

    return result;
  }

  /**
   * Throws when there is no view, or when the view has no tips_icon, for example when a TipsToast
   * is built with its constructor instead of makeText.
   */
  public void setIcon(int resId) {
    if (getView() != null) {
      ImageView icon = (ImageView) getView().findViewById(R.id.tips_icon);
      if (icon != null) {
        icon.setImageResource(resId);
      } else {
        throw new RuntimeException("This Toast was not created with Toast.makeText()");
      }
    } else {
      throw new RuntimeException("This Toast was not created with Toast.makeText()");
    }
  }

  @Override
  public void setText(CharSequence s) {
    if (getView() != null) {
      TextView tv = (TextView) getView().findViewById(R.id.tips_msg);
      if (tv != null) {
        tv.setText(s);
      } else {
        throw new RuntimeException("This Toast was not created with Toast.makeText()");
      }
    } else {
      throw new RuntimeException("This Toast was not created with Toast.makeText()");
    }
  }
}
