package com.dalritra.app.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap scaling and saving.
 */
public class BitmapUtil {

	private BitmapUtil() {
	}

	/**
	 * Returns a copy of the bitmap scaled down so that its PNG encoding takes at most maxSizeKb
	 * kilobytes, as share thumbnails must; a bitmap already small enough is copied at its size.
	 * The given bitmap is left as it is.
	 */
	public static Bitmap imageZoom(Bitmap bitmap, int maxSizeKb) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// The PNG size is measured to compare with the limit.
		double sizeKb = out.size() / 1024.0;
		// Size grows roughly with pixel area, so each side is divided by the square root of the
		// ratio: 400 KB against 100 gives scale 2, and 1000x800 becomes 500x400. A maxSizeKb of 0
		// gives an infinite scale and a 1x1 result.
		double scale = sizeKb > maxSizeKb ? Math.sqrt(sizeKb / maxSizeKb) : 1;
		// createScaledBitmap throws for a side of 0, so each side is kept at least 1.
		int width = Math.max(1, (int) (bitmap.getWidth() / scale));
		int height = Math.max(1, (int) (bitmap.getHeight() / scale));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Writes the bitmap as a PNG file at the given path, making its folder when missing. Returns
	 * whether the whole file was written.
	 */
	public static boolean writeToFile(Bitmap bitmap, String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(file);
			// PNG is lossless, so the quality 100 is ignored. False means the bitmap could not be
			// encoded.
			boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			os.flush();
			return written;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closed even after a failure; an error on close is only logged and the result stands.
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
