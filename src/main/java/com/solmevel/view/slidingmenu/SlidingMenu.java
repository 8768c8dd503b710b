/*
 * Wraps the activity's content: attachToActivity moves the decor's first child into mAbove and
 * puts this layout in its place, while mBehind holds the inflated menu. Open or closed is a single
 * flag, mShowing. applyOffset turns it into the menu's visibility and the content's translation,
 * and it runs again after every layout so the offset follows width changes. onInterceptTouchEvent
 * decides whether to take a gesture from the content's children, and onTouchEvent acts on release.
 * There is no animation: the content jumps straight to its new place.
 */
package com.solmevel.view.slidingmenu;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Left menu lying behind the activity's content. Opening moves the content right so the menu
 * shows, leaving the behind offset of content visible; closing moves it back. A rightward drag on
 * the content opens it (unless a child forbids interception); a leftward drag or a tap on the
 * visible content closes it.
 */
public class SlidingMenu extends FrameLayout {

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	/**
	 * Bottom child; its right margin is the behind offset, so the menu fills only the part the
	 * moved content does not cover.
	 */
	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private final int mTouchSlop;
	/**
	 * Width of content left showing when open, in pixels; it stays 0 until setBehindOffsetRes is
	 * called.
	 */
	private int mBehindOffset;
	private int mShadowWidth;
	private Drawable mShadow;
	private boolean mShowing;
	/**
	 * True once the current gesture has moved past the slop horizontally; reset on every down, up
	 * and cancel.
	 */
	private boolean mDragging;
	private float mDownX;
	private float mDownY;
	private OnOpenedListener mOpenedListener;
	private OnClosedListener mClosedListener;

	public SlidingMenu(Activity activity) {
		super(activity);
		mBehind = new FrameLayout(activity);
		mAbove = new FrameLayout(activity);
		// Hidden while closed, so the menu neither draws nor receives touches behind the content.
		mBehind.setVisibility(View.INVISIBLE);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Added second, so mAbove draws over mBehind and gets touches before it.
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Device touch slop in pixels; any movement up to this size never counts as a drag.
		mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	/** Only the left menu (mode 0) is used. */
	public void setMode(int mode) {
	}

	/** A drag anywhere on the content opens the menu. */
	public void setTouchModeAbove(int mode) {
	}

	/** The menu shows at once, so there is no fade. */
	public void setFadeDegree(float degree) {
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		mShadow = getResources().getDrawable(resId);
	}

	/** The secondary shadow belongs to a right-hand menu, which mode 0 has not. */
	public void setSecondaryShadowDrawable(int resId) {
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) mBehind.getLayoutParams()).rightMargin = mBehindOffset;
		// The relayout applies the new margin, and onLayout then reapplies the offset.
		requestLayout();
	}

	/** Takes the window's content out of the decor view and holds it above the menu. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// The theme's window background is looked up so the moved content carries that background
		// itself once it sits above the menu.
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		// 0 when the theme sets none, and setBackgroundResource(0) then leaves the content with no
		// background.
		int background = a.getResourceId(0, 0);
		a.recycle();
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// Whatever is the decor's first child is moved whole under mAbove.
		View content = decor.getChildAt(0);
		content.setBackgroundResource(background);
		decor.removeView(content);
		mAbove.addView(content);
		// Index 0 puts this layout where the content used to be, beneath any other decor children.
		decor.addView(this, 0);
	}

	public void setMenu(int layoutRes) {
		// Clears any earlier menu, so a second call replaces the menu rather than stacking another
		// one.
		mBehind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, mBehind, true);
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		mClosedListener = listener;
	}

	public boolean isMenuShowing() {
		return mShowing;
	}

	public void toggle() {
		if (mShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private void showMenu() {
		// Called only while closed, because toggle and onTouchEvent check first, so onOpened fires
		// once for each opening.
		mShowing = true;
		applyOffset();
		if (mOpenedListener != null) {
			mOpenedListener.onOpened();
		}
	}

	private void showContent() {
		// Reached only while open, so onClosed fires once for each closing.
		mShowing = false;
		applyOffset();
		if (mClosedListener != null) {
			mClosedListener.onClosed();
		}
	}

	private void applyOffset() {
		mBehind.setVisibility(mShowing ? View.VISIBLE : View.INVISIBLE);
		// The content slides right by the width minus the offset. A 1080-pixel layout with a
		// 200-pixel offset moves it 880 pixels and leaves 200 showing; the value is clamped at 0
		// if the offset exceeds the width.
		mAbove.setTranslationX(mShowing ? Math.max(0, getWidth() - mBehindOffset) : 0);
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Reapplied after every layout because getWidth is 0 before the first one and changes when
		// the size changes.
		applyOffset();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children, in a strip just left of the content's edge, and only while
		// open.
		if (mShowing && mShadow != null) {
			int left = (int) mAbove.getTranslationX();
			// mShadowWidth stays 0 until setShadowWidthRes is called, which gives empty bounds and
			// draws nothing.
			mShadow.setBounds(left - mShadowWidth, 0, left, getHeight());
			mShadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Taking the down here sends the whole gesture to onTouchEvent; a down on the menu part
		// goes to the menu's own children instead.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			// When open, a touch on the visible content is ours: it closes the menu.
			return mShowing && mDownX >= mAbove.getTranslationX();
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			trackDrag(ev);
		}
		// Returning true on a move takes the rest of the gesture from the child, unless the child
		// has disallowed interception, as DecoratorViewPager does.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			trackDrag(ev);
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - mDownX;
			// Closed: only a rightward drag past the slop opens the menu.
			if (!mShowing && mDragging && dx > 0) {
				showMenu();
			} else if (mShowing && (mDragging ? dx < 0 : mDownX >= mAbove.getTranslationX())) {
				// Open: a leftward drag closes it, or a tap with no drag on the visible content
				// does; a rightward drag while open changes nothing.
				showContent();
			}
			mDragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		// Consumes every event so the rest of the gesture keeps arriving here.
		return true;
	}

	/** Closed: a rightward horizontal drag; open: a horizontal drag either way. */
	private void trackDrag(MotionEvent ev) {
		// Only the first drag decision counts for a gesture. With a slop of 16, a move of dx 20
		// and dy 10 starts a drag, while dx -20 counts only when the menu is open. Requiring more
		// horizontal than vertical movement leaves vertical scrolls to the children.
		float dx = ev.getX() - mDownX;
		float dy = Math.abs(ev.getY() - mDownY);
		if (!mDragging) {
			mDragging = (mShowing ? Math.abs(dx) : dx) > mTouchSlop && Math.abs(dx) > dy;
		}
	}
}
