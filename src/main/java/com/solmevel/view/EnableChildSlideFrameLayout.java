/*
 * Frame layout that decides, gesture by gesture, whether its ancestors may intercept touches meant
 * for a child ViewPager with id vPager. On the pager's first page a clear rightward swipe is
 * handed to the parent. Other moves, and any move on other pages, keep the parent from
 * intercepting.
 */
package com.solmevel.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.solmevel.cn.R;

public class EnableChildSlideFrameLayout extends FrameLayout {
	private ViewPager vp = null;
	private float lastX;
	private float lastY;
	private boolean isScrolling = false;



	public EnableChildSlideFrameLayout(Context context,
			AttributeSet attrs) {
		super(context,attrs);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The pager is looked up lazily and cached, and while it is absent the layout dispatches
		// normally.
		if (vp == null) {
			vp = (ViewPager) findViewById(R.id.vPager);
		}
		if (vp == null) {
			return super.dispatchTouchEvent(ev);
		}

		switch (ev.getAction()) {
		
		case MotionEvent.ACTION_DOWN : {
			lastX = ev.getX();
			lastY = ev.getY();
			isScrolling = false;
			this.requestDisallowInterceptTouchEvent(true);

		}
		break;

		case MotionEvent.ACTION_MOVE : {

			float currentX = ev.getX();
			float currentY = ev.getY();

			float distanceX = currentX - lastX;
			float distanceY = currentY - lastY;

			if (vp.getCurrentItem() == 0) {

				if (!isScrolling) {
					// Distances are measured from the down point against a 10 px threshold, so dx
					// 15 with dy 5 counts as rightward.
					boolean toRight = distanceX > 10 && distanceX > Math.abs(distanceY);
					boolean toLeft = distanceX < -10 && Math.abs(distanceX) > Math.abs(distanceY);
					boolean vertical = Math.abs(distanceY) > Math.abs(distanceX) && Math.abs(distanceY) > 10;

					if (toRight) { 
						this.requestDisallowInterceptTouchEvent(false);
						// Returning false without calling super skips the children, so the pager
						// never sees this move.
						return false;
					} else if (toLeft) {
						this.requestDisallowInterceptTouchEvent(true);
					} else if (vertical) {
						// Once a vertical move is seen, direction checks stop until the next up or
						// down.
						isScrolling = true;
						this.requestDisallowInterceptTouchEvent(true);
					} else {
						this.requestDisallowInterceptTouchEvent(true);
					}
				}
			} else {
				this.requestDisallowInterceptTouchEvent(true);
			}

		}
		break;

		case MotionEvent.ACTION_UP : {
			isScrolling = false;
		}
		break;

		default:
			break;
		}

		return super.dispatchTouchEvent(ev);
	}


}
