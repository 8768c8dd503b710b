/*
 * Keeps one lazily created instance tied to the first Context supplied, and ignores the context
 * passed on later calls. init() registers MyPushIntentService with the push agent as the receiver
 * of pushed messages.
 */
package com.solmevel.tool.umeng;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * Umeng push set-up: pushed messages are handed to MyPushIntentService.
 */
public class AppPush {
	private static AppPush mInstance;
	private Context mContext;

	private AppPush(Context context) {
		mContext = context;
	}

	public static AppPush getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new AppPush(context);
		}
		return mInstance;
	}

	public void init() {
		PushAgent.getInstance(mContext).setPushIntentServiceClass(MyPushIntentService.class);
	}
}
