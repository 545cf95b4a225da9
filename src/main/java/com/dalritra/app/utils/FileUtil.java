/*
 * Static helpers for local files: deleting a file or a whole directory tree, reading a file as
 * UTF-8 text, taking the name out of a path, formatting a byte count with binary units, and saving
 * a Bitmap as PNG. The methods do not depend on each other and share only the size constants. I/O
 * errors are printed and turned into a false or null result instead of being thrown.
 */
package com.dalritra.app.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class FileUtil {

	/**
	 * Binary units, each 1024 times the one before; getNiceFileSize checks them from the largest
	 * down.
	 */
	public static final long UNIT_KB = 1024;
	public static final long UNIT_MB = 1024 * UNIT_KB;
	public static final long UNIT_GB = 1024 * UNIT_MB;
	public static final long UNIT_TB = 1024 * UNIT_GB;
	public static final long UNIT_PB = 1024 * UNIT_TB;
	private FileUtil() {
	}

	/**
	 * Deletes depth-first, because File.delete fails on a directory that still has entries. The
	 * first child that cannot be removed stops the walk with false, and anything already deleted
	 * stays deleted.
	 */
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	public static boolean deleteFileSafe(File f) {
		if (f == null) {
			return false;
		}
		// Only regular files are deleted; a directory or a missing path gives false.
		if (f.isFile() && f.exists()) {
			return f.delete();
		}
		return false;
	}

	public static String getFileContent(String filename) {
		InputStream is = null;
		try {
			is = new FileInputStream(new File(filename));
			// The whole file is read in one call into a buffer sized by available(), then decoded
			// as UTF-8; after an IOException the stream is still closed and null is returned.
			byte[] b = new byte[is.available()];
			is.read(b);
			String chapterContent = new String(b, "utf-8");
			return chapterContent.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static String getFileName(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return "";
		}
		filePath = filePath.trim();
		// Splits on either slash or backslash, after trimming. For example, "a\b/c.tar.gz" gives a
		// last part of "c.tar.gz". Split drops trailing empty strings, so "dir/" gives "dir".
		String[] args = filePath.split("[\\\\/]");
		String fileNameWithExt = args[args.length - 1];

		// Only the last dot counts, so "c.tar.gz" becomes "c.tar" and ".nomedia" becomes "".
		int dotPos = fileNameWithExt.lastIndexOf(".");
		if (dotPos == -1) {
			return fileNameWithExt;
		} else {
			return fileNameWithExt.substring(0, dotPos);
		}

	}

	public static String getFileNameWithExt(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return "";
		}
		filePath = filePath.trim();
		String[] args = filePath.split("[\\\\/]");
		String fileNameWithExt = args[args.length - 1];

		return fileNameWithExt;

	}

	public static String getNiceFileSize(long size) {
		if(size<=0){
			return "0";
		}
		DecimalFormat df = new DecimalFormat("#0.00");

		// 1536 is below UNIT_MB, so it becomes 1536/1024 = 1.5, shown as "1.50KB". 500 gives
		// "500B". PB-sized values are still shown in TB.
		if (size >= UNIT_TB) {
			return df.format(size / (double) UNIT_TB) + "TB";
		} else if (size >= UNIT_GB) {
			return df.format(size / (double) UNIT_GB) + "GB";
		} else if (size >= UNIT_MB) {
			return df.format(size / (double) UNIT_MB) + "MB";
		} else if (size >= UNIT_KB) {
			return df.format(size / (double) UNIT_KB) + "KB";
		} else {
			return size + "B";
		}
	}

	public static boolean writeBitmap(Bitmap bitmap, File tempFile) {
		// Missing parent directories are created first so that opening the stream can succeed.
		if (!tempFile.getParentFile().exists()) {
			tempFile.getParentFile().mkdirs();
		}
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(tempFile);
			// PNG is lossless, so the quality value 80 has no effect. The finally block flushes
			// and closes the stream whether or not compression succeeded.
			return bitmap.compress(Bitmap.CompressFormat.PNG, 80, os);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
