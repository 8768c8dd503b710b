/*
 * Keeps the process's Application in a static field for getApp and initializes ImageUtils, Bmob
 * and Umeng in onCreate, before any activity is created.
 */
package com.solmevel.app;

import android.app.Application;

import cn.bmob.v3.Bmob;

import com.solmevel.systemapi.ConfigureApi;
import com.solmevel.tool.ImageUtils;
import com.solmevel.tool.umeng.UmengFeedbackUtil;

/**
 * The application: sets up the image loader, the Bmob backend and the Umeng components once per
 * process.
 */
public class MyApplication extends Application {

	/**
	 * null until onCreate runs; it is set before the library setup calls.
	 */
	private static MyApplication mApp;

	public static MyApplication getApp() {
		return mApp;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mApp = this;
		ImageUtils.init(this);
		Bmob.initialize(this, ConfigureApi.mBombAppId);
		UmengFeedbackUtil.CreateUmengComponent(this);
	}
}
