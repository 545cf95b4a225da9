/*
 * Keeps the display width, height and density in one instance created when the class loads. init
 * copies them from the context's display metrics, and until it runs they stay at 0.
 */
package com.dalritra.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Holds the screen resolution, read once when the application starts.
 */
public class ResolutionUtil {

	private static final ResolutionUtil instance = new ResolutionUtil();

	private int screenWidth;
	private int screenHeight;
	private float density;

	private ResolutionUtil() {
	}

	public static ResolutionUtil getInstance() {
		return instance;
	}

	public void init(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
	}
}
