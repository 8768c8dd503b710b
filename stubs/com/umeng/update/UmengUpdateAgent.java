// Stand-in for Umeng update's SDK (com.umeng.update): with no update server here, every check answers
// UpdateStatus.No, later, on the main thread, to the listener set when the check starts.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		final UmengUpdateListener l = listener;
		// With no listener set, the check is dropped and nothing is ever reported.
		if (l == null) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				l.onUpdateReturned(UpdateStatus.No, null);
			}
		});
	}

	/** The same check as update (no update found, so nothing to force). */
	public static void forceUpdate(Context context) {
		update(context);
	}
}
