/*
 * ViewPager whose paging can be switched off: while the flag is false, both touch handlers return
 * false without reaching the superclass, so the pager neither intercepts nor handles swipes.
 */
package com.solmevel.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlScrollViewPager extends ViewPager {

	/**
	 * Starts true, so the pager pages normally until setScrollable(false) is called.
	 */
	private boolean mIsScrollable = true;

	public ControlScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mIsScrollable && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return mIsScrollable && super.onInterceptTouchEvent(event);
	}

	public void setScrollable(boolean isScrollable) {
		mIsScrollable = isScrollable;
	}
}
