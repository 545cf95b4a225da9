/*
 * A RelativeLayout that makes itself square, using the width it is given for both width and
 * height.
 */
package com.dalritra.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
  public SquareLayout(Context context) {
    super(context);
  }

  public SquareLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * First sets its own size from the specs with a default of zero. It then re-measures the
   * children with one EXACTLY spec built from that width, passed for both dimensions. Example:
   * AT_MOST 500 by AT_MOST 800 gives 500, so the result is 500 by 500 and the height spec is
   * ignored. An UNSPECIFIED width gives 0, which collapses it to 0 by 0.
   */
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    int childWidthSize = getMeasuredWidth();
    widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
