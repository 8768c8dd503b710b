/*
 * Whenever a down or move event reaches the pager, the parent given to setNestedpParent is told
 * not to intercept, so swipes stay with the pager. An up or cancel lifts that ban again. With no
 * parent set, events pass through unchanged.
 */
package com.solmevel.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * A ViewPager nested in a scrolling parent: while it is dragged, the parent may not intercept the
 * touch.
 */
public class DecoratorViewPager extends ViewPager {

	private ViewGroup nestedpParent;

	public DecoratorViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNestedpParent(ViewGroup nestedpParent) {
		this.nestedpParent = nestedpParent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (nestedpParent != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				nestedpParent.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				nestedpParent.requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
		// The pager still handles the event itself in every case.
		return super.dispatchTouchEvent(ev);
	}
}
