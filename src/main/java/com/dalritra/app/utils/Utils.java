package com.dalritra.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Input checks and the gallery export.
 */
public class Utils {

	private Utils() {
	}

	/**
	 * Whether the text is a mainland China mobile number: 11 digits starting with 1 and a second
	 * digit from 3 to 9.
	 */
	public static boolean isMobile(String number) {
		// matches needs the whole text to fit, so 12 digits or a second digit of 2 fail.
		return !TextUtils.isEmpty(number) && number.matches("1[3-9]\\d{9}");
	}

	/**
	 * Saves the bitmap as a PNG in the pictures folder of external storage and tells the media
	 * scanner, so the picture shows in the gallery. Returns whether the file was written.
	 */
	public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// Named by the millisecond; two saves in the same millisecond share one file, the later
		// overwriting the earlier.
		File file = new File(dir, System.currentTimeMillis() + ".png");
		if (!BitmapUtil.writeToFile(bitmap, file.getAbsolutePath())) {
			return false;
		}
		// Without this broadcast the gallery would not list the file until the next scan.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return true;
	}
}
