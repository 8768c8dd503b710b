/*
 * Starts LoginActivity from the given activity and replaces the default transition with a slide in
 * from the right; overridePendingTransition has to follow startActivity to apply to it.
 */
package com.solmevel.tool.umeng;

import android.app.Activity;
import android.content.Intent;

import com.solmevel.activity.LoginActivity;
import com.solmevel.cn.R;

/**
 * Opens the login screen, which holds the QQ, WeChat and Weibo entries.
 */
public class ThreeLogin {

	public static void Login(Activity activity) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
