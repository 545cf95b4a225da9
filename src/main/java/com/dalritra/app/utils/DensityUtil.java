package com.dalritra.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversions from the display metrics of the given context.
 */
public class DensityUtil {

	private DensityUtil() {
	}

	/**
	 * In pixels, for the orientation at the time of the call.
	 */
	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * dp to pixels, rounded to the nearest pixel.
	 */
	public static int dip2px(Context context, float dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The added 0.5 rounds values of zero and above, e.g. 3 dp at density 1.5 gives 4.5 + 0.5
		// = 5.
		return (int) (dp * metrics.density + 0.5f);
	}

	/**
	 * sp to pixels, rounded to the nearest pixel; follows the user's font size setting.
	 */
	public static int sp2px(Context context, float sp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// scaledDensity includes the user's font scale, so results change with that setting.
		return (int) (sp * metrics.scaledDensity + 0.5f);
	}
}
