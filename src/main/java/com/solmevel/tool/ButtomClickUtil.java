/*
 * Click debounce that shares one static timestamp across the whole process.
 */
package com.solmevel.tool;

/**
 * 防止连续点击
 */
public class ButtomClickUtil {

	private static long lastClickTime;

	/**
	 * True when this call comes within 1 second of the previous one; every call counts as the
	 * previous one for the next.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Updated even when a click is rejected, so taps every 0.9 s all count as fast; the first
		// call compares against 0 and returns false.
		lastClickTime = time;
		return timeD < 1000;
	}
}
