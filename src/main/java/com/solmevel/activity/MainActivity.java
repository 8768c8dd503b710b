/*
 * Builds the main screen: a ViewPager with one NewsFragment per entry of the news_channel string
 * array, a menu button that toggles the sliding menu built by DrawerView, and a receiver that
 * refreshes the drawer's user name and avatar. onCreate builds mDrawerView before it registers the
 * receiver, because onReceive dereferences it. onDestroy unregisters the receiver before the
 * activity goes away. Each creation also starts Umeng push and the feedback notification.
 */
package com.solmevel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmevel.base.BaseActivity;
import com.solmevel.cn.R;
import com.solmevel.fragment.NewsFragment;
import com.solmevel.tool.BroadcastUtil;
import com.solmevel.tool.bmob.User;
import com.solmevel.tool.umeng.UmengFeedbackUtil;
import com.solmevel.view.DrawerView;
import com.solmevel.view.slidingmenu.SlidingMenu;

/**
 * 主界面: one NewsFragment per channel in a pager, the side menu behind the title bar's button.
 */
public class MainActivity extends BaseActivity {

	private DrawerView mDrawerView;
	/**
	 * Assigned in onCreate after the menu button's listener is attached; clicks can only arrive
	 * once onCreate has returned, so it is set by then.
	 */
	private SlidingMenu mSlidingMenu;

	// 登录后更新侧边栏的头像和名字
	private BroadcastReceiver mUserReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Name and avatar come from the broadcast's extras, as sent by
			// BroadcastUtil.sendBroadcastUser after a successful login.
			mDrawerView.updateUser(intent.getStringExtra(BroadcastUtil.USERNAME), intent.getStringExtra(BroadcastUtil.USERIMG));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Declared final so the anonymous adapter can read it; the page count is its length.
		final String[] channels = getResources().getStringArray(R.array.news_channel);
		ViewPager vPager = (ViewPager) findViewById(R.id.vPager);
		vPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return channels.length;
			}

			@Override
			public Fragment getItem(int position) {
				// 频道号从1开始
				Bundle bundle = new Bundle();
				bundle.putString("text", channels[position]);
				// For example, the third page (position 2) gets the third array entry as its text
				// and channel id 3.
				bundle.putInt("id", position + 1);
				NewsFragment fragment = new NewsFragment();
				fragment.setArguments(bundle);
				return fragment;
			}
		});
		findViewById(R.id.menu_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSlidingMenu.toggle();
			}
		});
		mDrawerView = new DrawerView(this, new User(this));
		mSlidingMenu = mDrawerView.initSlidingMenu();
		// The filter lets through only BRODCAST_USER intents.
		BroadcastUtil.registerBroadcastReceiver(this, mUserReceiver, new IntentFilter(BroadcastUtil.BRODCAST_USER));
		UmengFeedbackUtil.OpenPush(this);
		UmengFeedbackUtil.NotificationFeedback(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, so the receiver never outlives the activity that
		// owns mDrawerView.
		BroadcastUtil.unregisterBroadcastReceiver(this, mUserReceiver);
		super.onDestroy();
	}
}
