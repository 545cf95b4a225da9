package com.dalritra.app.utils;

import android.os.Environment;

/**
 * External storage state and path.
 */
public class SdcardUtil {

	private SdcardUtil() {
	}

	/**
	 * The external storage directory, without a trailing separator.
	 */
	public static String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Whether external storage is mounted and writable.
	 */
	public static boolean hasSdcardAndCanWrite() {
		// Both are checked: storage can be mounted while its directory is still not writable.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& Environment.getExternalStorageDirectory().canWrite();
	}
}
