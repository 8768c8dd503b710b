/*
 * Grows a header row as the user drags down from the list's top, at half the finger's movement. A
 * release past the threshold holds the header at threshold height and calls the refresh listener
 * until the owner calls onRefreshComplete. With auto-load on, reaching the footer calls the load
 * listener once until onLoadMoreComplete, and removeFooter stops further loads. Every touch still
 * reaches ListView, so normal scrolling continues throughout.
 */
package com.solmevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull to refresh and load more. Its own refresh header is row 0, so the rows a
 * caller adds start at 1; a load-more footer stays until removeFooter().
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private TextView mHeadText;
	private TextView mFootView;
	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;
	/**
	 * Off by default: until setAutoLoadMore(true) is called, onScroll never starts a load.
	 */
	private boolean isAutoLoadMore;
	private boolean hasFooter = true;
	/**
	 * Set when a load starts and cleared only by onLoadMoreComplete, so onLoadMore is not called
	 * again in between.
	 */
	private boolean isLoading;
	/**
	 * Set by a release past the threshold and cleared only by onRefreshComplete; while it is true,
	 * moves leave the header alone.
	 */
	private boolean isRefreshing;
	// Pull needed to refresh, in pixels; the header grows by half the finger's move.
	private int mThreshold;
	/**
	 * Y where the current pull began, or -1 while no pull is being tracked.
	 */
	private float mStartY = -1;
	/**
	 * Header height last applied, which ACTION_UP uses to decide between refreshing and
	 * collapsing.
	 */
	private int mPull;

	public SingleLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// At density 2 this is 100 pixels, so the finger must travel more than 200 pixels down to
		// arm a refresh.
		mThreshold = (int) (50 * getResources().getDisplayMetrics().density);
		LinearLayout head = new LinearLayout(context);
		mHeadText = new TextView(context);
		mHeadText.setGravity(Gravity.CENTER);
		mHeadText.setText("下拉刷新");
		// The text's own height is set, not the row's: ListView measures a row of height 0 by its
		// content.
		head.addView(mHeadText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Added as a non-selectable header with no data, so taps on it are not treated as item
		// clicks.
		addHeaderView(head, null, false);
		mFootView = new TextView(context);
		mFootView.setGravity(Gravity.CENTER);
		// A quarter of the threshold above and below, which is 25 pixels each at density 2.
		mFootView.setPadding(0, mThreshold / 4, 0, mThreshold / 4);
		mFootView.setText("加载更多");
		addFooterView(mFootView, null, false);
		setOnScrollListener(this);
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		isAutoLoadMore = autoLoadMore;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	private void setHeadHeight(int height) {
		mPull = height;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeadText.getLayoutParams();
		params.height = height;
		mHeadText.setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull can start here only if row 0 is visible; otherwise -1 marks no pull.
			mStartY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that reaches the top (or whose down went to a child) starts the pull here.
			if (mStartY < 0 && getFirstVisiblePosition() == 0) {
				mStartY = ev.getY();
			}
			if (mStartY >= 0 && !isRefreshing) {
				// The cast applies before the integer halving: a 250-pixel drag gives 125, which
				// passes a 100-pixel threshold, so the text reads 松开刷新.
				int pull = (int) (ev.getY() - mStartY) / 2;
				// An upward drag gives a negative pull, which is clamped to 0 so the header
				// collapses instead of taking a negative height.
				setHeadHeight(Math.max(pull, 0));
				mHeadText.setText(pull > mThreshold ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cleared so the next gesture has to find the top again.
			mStartY = -1;
			// A release with no visible header, or one during a refresh, changes nothing.
			if (!isRefreshing && mPull > 0) {
				// Without a refresh listener, a pull past the threshold collapses just like a
				// short one.
				if (mPull > mThreshold && mRefreshListener != null) {
					isRefreshing = true;
					setHeadHeight(mThreshold);
					mHeadText.setText("正在刷新");
					mRefreshListener.onRefresh();
				} else {
					setHeadHeight(0);
				}
			}
			break;
		}
		// Events always go on to ListView, so the list still scrolls while the header grows.
		return super.onTouchEvent(ev);
	}

	/**
	 * The owner must call this after each refresh; otherwise isRefreshing stays true and later
	 * pulls are ignored.
	 */
	public void onRefreshComplete() {
		isRefreshing = false;
		setHeadHeight(0);
		mHeadText.setText("下拉刷新");
	}

	/**
	 * Reopens load-more; without this call onLoadMore never fires again.
	 */
	public void onLoadMoreComplete() {
		isLoading = false;
		mFootView.setText("加载更多");
	}

	/**
	 * Once removed, the footer is never added back, and hasFooter false also stops onScroll from
	 * loading.
	 */
	public void removeFooter() {
		if (hasFooter) {
			removeFooterView(mFootView);
			hasFooter = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The footer's row is the last; once it is on screen one load starts.
		if (isAutoLoadMore && hasFooter && !isLoading && mLoadMoreListener != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// totalItemCount includes the header and footer, so an empty adapter still gives 2,
			// and with both rows on screen a load starts at once.
			isLoading = true;
			mFootView.setText("正在加载");
			mLoadMoreListener.onLoadMore();
		}
	}
}
