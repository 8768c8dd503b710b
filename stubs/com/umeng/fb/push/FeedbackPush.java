// Stand-in for Umeng feedback's SDK (com.umeng.fb.push): the feedback push switch. No push server
// here, so init does nothing.
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {

	private static final FeedbackPush instance = new FeedbackPush();

	public static FeedbackPush getInstance(Context context) {
		return instance;
	}

	public void init(boolean enable) {
	}
}
