/*
 * Parent activity that reports page start and end, plus session resume and pause, to Umeng's
 * MobclickAgent under mPageName.
 */
package com.solmevel.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.solmevel.cn.R;

/**
 * Base of every screen: Umeng page tracking under mPageName, and doBack for the title bar's back
 * button.
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Defaults to the subclass's simple name when the activity is constructed; a subclass may
	 * reassign it in onCreate, which runs before the first onResume reads it.
	 */
	protected String mPageName = getClass().getSimpleName();

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	public void doBack(View view) {
		finish();
		// The exit slide runs opposite to the slide used when screens open.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
