// Stand-in for Umeng push's SDK (com.umeng.message): the push agent. No push server here, so nothing
// is delivered by itself; a pushed message reaches the service class only when a test or run starts it.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static final PushAgent instance = new PushAgent();
	private Class<?> pushIntentServiceClass;

	public static PushAgent getInstance(Context context) {
		return instance;
	}

	/**
	 * Registers nothing here, so no IUmengRegisterCallback ever hears a device token.
	 */
	public void enable() {
	}

	public void setPushIntentServiceClass(Class<?> serviceClass) {
		pushIntentServiceClass = serviceClass;
	}

	/** The service that pushed messages are handed to. */
	public Class<?> getPushIntentServiceClass() {
		return pushIntentServiceClass;
	}
}
