/*
 * Static helpers: recursive directory size, readable byte sizes, and file names built from a
 * timestamp.
 */
package com.solmevel.tool;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File sizes for the cache report, and unique names for saved pictures.
 */
public class FileUtil {

	/**
	 * Bytes below 1K as "123B", larger sizes with two decimals: "1.50KB", "2.00MB", "1.25GB".
	 */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// For example, 1536 gives "1.50KB" and 1048576 gives "1.00MB".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024d) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024d * 1024)) + "MB";
		}
		return df.format(size / (1024d * 1024 * 1024)) + "GB";
	}

	/**
	 * Sum of the lengths of all files under dir; 0 for null or a missing directory.
	 */
	public static long getDirSize(File dir) {
		if (dir == null || !dir.exists()) {
			return 0;
		}
		// A plain file counts as its own length, which ends the recursion.
		if (dir.isFile()) {
			return dir.length();
		}
		long size = 0;
		File[] files = dir.listFiles();
		// listFiles returns null for unreadable folders, which then count as 0.
		if (files != null) {
			for (File f : files) {
				size += getDirSize(f);
			}
		}
		return size;
	}

	/**
	 * A name from the current time down to milliseconds, e.g. "20150612_093015_123".
	 */
	public static String getTempFileName() {
		// Two calls in the same millisecond return the same name; Locale.US keeps the digits
		// ASCII.
		return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
	}
}
