/*
 * Shows one news channel as a pull-to-refresh, auto-loading list under a header with three
 * shortcut buttons and an auto-scrolling banner, and opens DetailsActivity for a tapped story or
 * banner. onCreateView builds the views and calls getHomeheader, which queries Bmob for banners
 * and then, whether the query succeeds or fails, calls initData to post the list request.
 * resHandler parses each reply and passes the outcome to mHandler as message 1 or 2. mHandler is
 * the only place that changes newstwos, the adapter and the notice bar. The banner ScrollTask and
 * the notice Timer also reach the views only by posting messages to mHandler.
 */
package com.solmevel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.solmevel.activity.DetailsActivity;
import com.solmevel.activity.MessActivity;
import com.solmevel.activity.ShoucangActivity;
import com.solmevel.adapter.NewsAdapter;
import com.solmevel.bean.HomeHeader;
import com.solmevel.bean.NewsEntity;
import com.solmevel.bean.NewsList;
import com.solmevel.cn.R;
import com.solmevel.systemapi.ConfigureApi;
import com.solmevel.tool.ButtomClickUtil;
import com.solmevel.tool.Constants;
import com.solmevel.tool.ImageUtils;
import com.solmevel.tool.NetworkUtils;
import com.solmevel.tool.ToastUtil;
import com.solmevel.tool.bmob.User;
import com.solmevel.tool.dialog.RotateLoading;
import com.solmevel.tool.showapi.ShowApiRequest;
import com.solmevel.tool.souhu.SouhuMainFramgent;
import com.solmevel.view.DecoratorViewPager;
import com.solmevel.view.SingleLayoutListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

public class NewsFragment extends Fragment implements ViewPager.OnPageChangeListener {

	private static final String TAG = "NewsFragment";
	private DecoratorViewPager home_viewpager;

	private ViewGroup mViewGroup;
	/**
	 * Banner pages, one per HomeHeader, in the order Bmob returned them; BannerAdapter and
	 * ScrollTask both index into this array.
	 */
	private ImageView[] mImageViews;
	/**
	 * Indicator dots, parallel to mImageViews; setImageBackground marks exactly one as focused.
	 */
	private ImageView[] dots;
	/**
	 * Banner index the pager shows next; ScrollTask advances it on its own thread and
	 * onPageSelected overwrites it with the page the user lands on.
	 */
	private int currentItem;
	private TextView mTitle;
	private User mUser;
	private ArrayList<HomeHeader> mBanners;
	private String[] titles;
	public static final int SET_NEWSLIST = 0;

	// 最上面的timer用于中间ad定时
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Timer that hides the notice bar; addTimerTask replaces it on every use so only the latest
	 * hide is pending.
	 */
	public Timer mTimer;
	Activity activity;
	/**
	 * Value sent as the request's "page" parameter: 20 at first, reset to 10 by a refresh and
	 * raised by Limit on each load-more.
	 */
	private int page = 20;
	/**
	 * Step added to page by load-more; also the size below which handleMessage ends the refresh or
	 * removes the footer.
	 */
	private int Limit = 20;

	SingleLayoutListView mListView;
	NewsAdapter mAdapter;
	private TextView mNotify_View;
	private RelativeLayout mNotify_Layout;
	private View rootheader;
	// 获取新闻频道
	int channel_id;
	String text;
	private AsyncHttpResponseHandler resHandler;
	ImageView detail_loading;
	private boolean isshow;
	private RotateLoading mRotateLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 获取从activity传递过来的参数
		Bundle bundle = getArguments();
		// A missing arguments Bundle leaves text empty and channel_id at 0.
		text = bundle != null ? bundle.getString("text") : "";
		channel_id = bundle != null ? bundle.getInt("id", 0) : 0;
		// This must happen here, before onCreateView starts the first request, because initData
		// passes resHandler to every request.
		initResHandler();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		// 保持activity的引用
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Wraps the current user; the favourites button reads its id, where "0" means nobody is
		// logged in.
		mUser = new User(getActivity());
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment, null);
		mRotateLoading = (RotateLoading) view.findViewById(R.id.rotateloading);
		mRotateLoading.start();
		mNotify_Layout = (RelativeLayout) view.findViewById(R.id.notify_view);
		mNotify_View = (TextView) view.findViewById(R.id.notify_view_text);
		// 头布局
		rootheader = inflater.inflate(R.layout.home_header, container, false);
		// Each of the three header shortcuts checks the network first and shows a toast instead of
		// starting its screen when offline.
		RelativeLayout mSouhu = (RelativeLayout) rootheader.findViewById(R.id.rl_my_vido);
		RelativeLayout mSouCang = (RelativeLayout) rootheader.findViewById(R.id.rl_free_course);
		RelativeLayout mMessage = (RelativeLayout) rootheader.findViewById(R.id.rl_class_message);

		mSouhu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!NetworkUtils.isNetworkConnected(activity)) {
					ToastUtil.show(activity, "请检查网络");
				} else {
					activity.startActivity(new Intent(activity, SouhuMainFramgent.class));
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
		});
		mSouCang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 收藏
				if (!NetworkUtils.isNetworkConnected(activity)) {
					ToastUtil.show(activity, "请检查网络");
				} else if (!"0".equals(mUser.GetCurrentUserId())) {
					Intent mIntent = new Intent(activity, ShoucangActivity.class);
					mIntent.putExtra("id", mUser.GetCurrentUserId());
					activity.startActivity(mIntent);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				} else {
					ToastUtil.show(activity, "还没有登录哦");
				}

			}
		});
		mMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 消息
				if (!NetworkUtils.isNetworkConnected(activity)) {
					ToastUtil.show(activity, "请检查网络");
				} else {
					activity.startActivity(new Intent(activity, MessActivity.class));
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
		});
		mListView = (SingleLayoutListView) view.findViewById(R.id.mListView);
		detail_loading = (ImageView) view.findViewById(R.id.detail_loading);
		mListView.setAutoLoadMore(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!NetworkUtils.isNetworkConnected(activity)) {
					ToastUtil.show(activity, "请检查网络");
				} else {
					Intent intent = new Intent(activity, DetailsActivity.class);
					Bundle bundle = new Bundle();
					// Subtracts two from the list position to index newstwos, so the first news
					// row is expected at list position 2.
					bundle.putSerializable("news", newstwos.get(position - 2));
					intent.putExtras(bundle);
					startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
		});
		mListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (!NetworkUtils.isNetworkConnected(activity)) {
					ToastUtil.show(activity, "请检查网络");
					mListView.onRefreshComplete();
				} else {
					// isHaveUpdate stays true from a refresh until message 4 hides the notice 1.5
					// s after it is shown, so a pull during that time only shows the "too fast"
					// notice and restarts the hide timer.
					if (isHaveUpdate || ButtomClickUtil.isFastDoubleClick()) {
						mNotify_View.setText("亲你刷新的太快了！");
						mListView.onRefreshComplete();
						mNotify_Layout.setVisibility(View.VISIBLE);
						addTimerTask();
						return;
					}
					// Marks the reply as a refresh, so handleMessage clears newstwos before adding
					// it and shows the update count.
					isHaveUpdate = true;
					isRefresh = true;
					// Resets the paging value; a later load-more then asks for 10 + 20 = 30.
					page = 10;
					initData();
				}
			}
		});
		mListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				if (!NetworkUtils.isNetworkConnected(activity)) {
					ToastUtil.show(activity, "请检查网络");
				} else {
					isRefresh = false;
					// Example: after the first load page is 20, so the first load-more sends 40;
					// the reply is appended to newstwos.
					page += Limit;
					initData();
				}
			}
		});
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		System.out.println("screenWidth" + screenWidth);
		home_viewpager = (DecoratorViewPager) rootheader.findViewById(R.id.home_viewpager);
		// Passes the pager's parent to DecoratorViewPager before it is used.
		home_viewpager.setNestedpParent((ViewGroup) home_viewpager.getParent());
		ViewGroup.LayoutParams params = home_viewpager.getLayoutParams();

		params.width = screenWidth;
		// Keeps the banner at a 2:1 ratio: a 1080-pixel-wide screen gives a 1080 × 540 pager.
		params.height = screenWidth / 2;

		home_viewpager.setLayoutParams(params);

		mViewGroup = (ViewGroup) rootheader.findViewById(R.id.viewGroup);

		// The list request is started from the banner query's callbacks, so the first list load
		// waits for that query.
		getHomeheader();
		return view;
	}

	private void initData() {
		// The request's typeId is one less than the channel id: id 3 sends "2", and the default id
		// 0 sends "-1".
		int channel_id_news = channel_id - 1;
		new ShowApiRequest(ConfigureApi.mFenLeiList, ConfigureApi.mAppId, ConfigureApi.mSecret).setResponseHandler(resHandler).addTextPara("typeId", channel_id_news + "").addTextPara("key", "").addTextPara("page", page + "").post();
	}

	/**
	 * Asks Bmob for at most four HomeHeader rows whose type is "0", from the first row.
	 */
	private void getHomeheader() {
		BmobQuery<HomeHeader> query = new BmobQuery<HomeHeader>();
		query.addWhereEqualTo("type", "0");
		query.setLimit(4);
		query.setSkip(0);
		query.findObjects(getActivity(), new FindListener<HomeHeader>() {

			@Override
			public void onError(int arg0, String arg1) {
				// Without banners the list still loads.
				initData();
			}

			@Override
			public void onSuccess(List<HomeHeader> banners) {
				onBindData((ArrayList<HomeHeader>) banners);
				initData();
			}
		});
	}

	private void initResHandler() {

		resHandler = new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
				e.printStackTrace();
				// Ends the refresh or load like a reply with nothing new.
				updateNum = 0;
				// A failed request is reported as message 2, so the spinner still stops and the
				// refresh or footer is finished.
				mHandler.sendEmptyMessage(2);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, 
					byte[] responseBody) {
				NewsEntity news;
				try {
					String json = new String(responseBody, "utf-8") + new Date();
					news = Constants.getNewsList(json);
					Message msg = new Message();
					if (news != null && news.getLeibiao() != null && news.getLeibiao().size() > 0) {
						// updateNum counts the returned items only when the server's total differs
						// from the last one seen: with mAllNum 500 and a reply of 20 items
						// reporting 510, updateNum is 20 and the notice reads "已更新20"; an
						// unchanged total gives 0 and "刷新完成".
						if (mAllNum != news.getAllNum()) {
							mAllNum = news.getAllNum();
							// 更新刷新的条数
							updateNum = news.getLeibiao().size();
						} else {
							updateNum = 0;
						}
						msg.obj = news.getLeibiao();
						msg.what = 1;// 刷新成功
						mHandler.sendMessage(msg);
					} else {
						updateNum = 0;
						msg.what = 2;// 刷新失败（没有更新的数据）
						mHandler.sendMessage(msg);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

		};

	}

	private boolean isHaveUpdate; // 是否正在更新数据
	/**
	 * Last total item count reported by the server, compared against each reply to decide
	 * updateNum.
	 */
	private int mAllNum;
	/**
	 * Number shown in the refresh notice; every reply path resets it before posting its message.
	 */
	private int updateNum = 0;
	/**
	 * True for a pull-to-refresh reply, false for a load-more reply; set just before initData and
	 * read when the reply is handled.
	 */
	private boolean isRefresh = false;
	// 展示的新闻列表
	ArrayList<NewsList> newstwos = new ArrayList<NewsList>();
	/**
	 * Runs on the looper of the thread that built the fragment. Message 1 adds news, 2 ends a
	 * request with no new data, 3 moves the banner, 4 hides the notice bar.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 刷新数据
				if (msg.obj != null) {
					// A refresh replaces the list, while load-more appends to it.
					if (isRefresh) {
						if (newstwos != null && newstwos.size() > 0) {
							newstwos.clear();
						}
					}
					newstwos.addAll((Collection<NewsList>) msg.obj);
				}

				// 加载更多完成(加载的数目小于上拉更新Limit,则不显示加载更多)
				if (newstwos.size() < Limit) {
					// With fewer than Limit items in total the list is treated as complete, and
					// load-more mode removes the footer.
					if (isRefresh) {
						mListView.onRefreshComplete();
					} else {
						mListView.removeFooter();
						mListView.onLoadMoreComplete();
					}
				}
				// The first data reply adds rootheader and creates the adapter; onDestroyView
				// clears mAdapter, so a recreated view gets its header and adapter again on its
				// first reply.
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				} else {
					mListView.addHeaderView(rootheader);
					mAdapter = new NewsAdapter(activity, newstwos);
					mListView.setAdapter(mAdapter);
				}

				// 显示通知栏更新的数量执行动画
				if (isRefresh) {
					if (updateNum <= 0) {
						mNotify_View.setText("刷新完成");
					} else {
						mNotify_View.setText("已更新" + updateNum);
					}
					mListView.onRefreshComplete();
					mNotify_Layout.setVisibility(View.VISIBLE);
					addTimerTask();
				} else {
					mListView.onLoadMoreComplete();
				}
				// isshow makes the loading spinner stop only once, on the first reply of either
				// kind.
				if (!isshow) {
					if (mRotateLoading != null) {
						mRotateLoading.stop();
						isshow = true;
					}
				}
				break;
			// No usable data: the spinner stops, a refresh still shows its notice, and a load-more
			// removes the footer.
			case 2:
				if (!isshow) {
					if (mRotateLoading != null) {
						mRotateLoading.stop();
						isshow = true;
					}
				}
				// 显示通知栏更新的数量执行动画
				if (isRefresh) {
					if (updateNum <= 0) {
						mNotify_View.setText("刷新完成");
					} else {
						mNotify_View.setText("已更新" + updateNum);
					}
					mListView.onRefreshComplete();
					mNotify_Layout.setVisibility(View.VISIBLE);
					addTimerTask();
				} else {
					mListView.removeFooter();
					mListView.onLoadMoreComplete();
				}
				break;
			case SET_NEWSLIST:

				break;
			// Posted by ScrollTask so the pager is changed only on mHandler's thread.
			case 3:
				home_viewpager.setCurrentItem(currentItem);
				home_viewpager.setOffscreenPageLimit(5);
				break;
			// Posted 1.5 s after a notice is shown; it hides the notice and allows the next
			// refresh.
			case 4:
				isHaveUpdate = false;
				mNotify_Layout.setVisibility(View.GONE);
				break;
			}
		}

	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("onDestroyView", "channel_id = " + channel_id);
		// Cleared so the next data reply rebuilds the adapter and header for the new view.
		mAdapter = null;
	}

	/**
	 * Stops both background timers so neither posts messages after the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
		Log.d(TAG, "channel_id = " + channel_id);
	}

	/**
	 * Keeps the banners for IntentActivity and builds one image page and one title per banner, in
	 * the same order, so a pager position indexes mBanners, titles and mImageViews alike.
	 */
	private ArrayList<ImageView> initBannerData(ArrayList<HomeHeader> banners) {
		mBanners = banners;
		titles = new String[banners.size()];
		ArrayList<ImageView> imageList = new ArrayList<ImageView>();
		for (int i = 0; i < banners.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			ImageUtils.displayImage(banners.get(i).getImg(), imageView, R.drawable.nopicture);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageList.add(imageView);
			// 轮播图的描述
			titles[i] = banners.get(i).getTitle();
		}
		return imageList;

	}

	/**
	 * Adds the title text and one dot per banner to mViewGroup, attaches BannerAdapter and starts
	 * the banner scroll timer.
	 */
	public void onBindData(ArrayList<HomeHeader> banners) {
		ArrayList<ImageView> imgList = initBannerData(banners);
		mTitle = new TextView(getActivity());
		LinearLayout.LayoutParams mTitlelayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mTitlelayoutParams.setMargins(20, 5, 5, 5);
		mTitlelayoutParams.weight = 120;
		mTitlelayoutParams.gravity = Gravity.CENTER;
		mTitle.setLayoutParams(mTitlelayoutParams);
		mTitle.setTextColor(Color.parseColor("#f5f5f5"));
		mTitle.setSingleLine(true);
		mTitle.setEnabled(true);
		mTitle.setMaxEms(10);
		mTitle.setTextSize(15);

		mViewGroup.addView(mTitle);

		mImageViews = imgList.toArray(new ImageView[imgList.size()]);

		dots = new ImageView[mImageViews.length];
		for (int i = 0; i < dots.length; i++) {
			ImageView imageView = new ImageView(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(5, 5);
			layoutParams.setMargins(5, 5, 20, 5);
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			layoutParams.weight = 1;
			imageView.setLayoutParams(layoutParams);
			dots[i] = imageView;
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				dots[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			// 使用LinearLayout添加底部小白点
			mViewGroup.addView(imageView);
		}
		home_viewpager.setAdapter(new BannerAdapter());
		home_viewpager.setOnPageChangeListener(this);
		home_viewpager.setCurrentItem(mImageViews.length * 100);
		// The null check starts the scroll executor only once: first run after 1 s, then every 3
		// s.
		if (scheduledExecutorService == null) {
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3, TimeUnit.SECONDS);
		}
	}

	/**
	 * Runs on the executor's thread: advances currentItem cyclically, e.g. with four banners 3
	 * becomes 0, and leaves the page change to message 3 on mHandler.
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (home_viewpager) {
				currentItem = (currentItem + 1) % mImageViews.length;
				Message msg = Message.obtain();
				msg.what = 3;
				mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * One page per banner, each page being the prebuilt ImageView at that index.
	 */
	private class BannerAdapter extends PagerAdapter {

		// 轮播图
		public int getCount() {
			return mImageViews.length;
		}

		@Override
		public boolean isViewFromObject(View src, Object tar) {
			return src == tar;
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		/**
		 * Adds the stored ImageView for this position and gives it a click handler bound to the
		 * same position, so a tap opens that banner's story.
		 */
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(mImageViews[position]);
			/* 设置Click事件 */
			mImageViews[position].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					IntentActivity(position);
				}
			});

			return mImageViews[position];
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);

		}

	}

	/**
	 * Turns the banner at this position into a NewsList and sends it to DetailsActivity under the
	 * same "news" key the list rows use, so both open the same screen.
	 */
	private void IntentActivity(int position) {
		if (!NetworkUtils.isNetworkConnected(activity)) {
			ToastUtil.show(activity, "请检查网络");
		} else {
			NewsList newsHeader = new NewsList();
			newsHeader.setId(mBanners.get(position).getObjectId());
			newsHeader.setTitle(mBanners.get(position).getTitle());
			newsHeader.setContentImg(mBanners.get(position).getImg());
			newsHeader.setContentUrl(mBanners.get(position).getUrl());
			newsHeader.setUserName(mBanners.get(position).getName());
			Intent intent = new Intent(activity, DetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("news", newsHeader);
			intent.putExtras(bundle);
			startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}

	/**
	 * 当ViewPager选中新页面时调用
	 */
	@Override
	public void onPageSelected(int position) {
		// Syncs currentItem with the page shown, so ScrollTask continues from where the user
		// swiped, then updates the dots and title for that page.
		currentItem = position;
		setImageBackground(position);
		oldPosition = position;
		mTitle.setText(titles[position]);
	}

	/**
	 * This method will be invoked when the current page is scrolled, either as
	 * part of a programmatically initiated smooth scroll or a user initiated
	 * touch scroll. 当前页面被滑动时调用
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 设置选中的tip的背景
	 */

	private void setImageBackground(int selectItems) {
		// Exactly one dot, the one at selectItems, gets the focused drawable.
		for (int i = 0; i < dots.length; i++) {
			if (i == selectItems) {
				dots[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				dots[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	private int oldPosition = 0;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	/**
	 * Cancels any earlier Timer, so only the newest request hides the notice; a cancelled Timer
	 * cannot be reused, so a new one is made each time.
	 */
	private void addTimerTask() {
		try {
			if (mTimer != null) {
				mTimer.cancel();
			}
			mTimer = new Timer();
			timerTask();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * After 1500 ms posts message 4 from the Timer thread, so the notice is hidden on mHandler's
	 * thread.
	 */
	private void timerTask() {
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				System.out.println("TimerTask-->Id is " + Thread.currentThread().getId());
				mHandler.sendEmptyMessage(4);
			}
		}, 1500);
	}

}
