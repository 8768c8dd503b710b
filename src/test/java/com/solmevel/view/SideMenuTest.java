/*
 * Checks MainActivity's sliding side menu: opening and closing it by button, drag and tap, and
 * what each entry starts or says when logged out, signed in and offline. start builds the
 * launcher, idles the main looper, walks up from the user-name view to the SlidingMenu and counts
 * its open and close callbacks. drag feeds a synthetic touch sequence through the activity, so the
 * menu and the pager both see it. setUp logs out and points the news list at a closed loopback
 * port.
 */
package com.solmevel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.SaveListener;

import com.solmevel.Waits;
import com.solmevel.activity.LoginActivity;
import com.solmevel.activity.MainActivity;
import com.solmevel.activity.MessActivity;
import com.solmevel.activity.ShoucangActivity;
import com.solmevel.activity.WebViewActivity;
import com.solmevel.bean.MyUser;
import com.solmevel.cn.R;
import com.solmevel.systemapi.ConfigureApi;
import com.solmevel.tool.bmob.User;
import com.solmevel.tool.souhu.SouhuMainFramgent;
import com.solmevel.tool.umeng.UmengFeedbackActivity;
import com.solmevel.view.slidingmenu.SlidingMenu;

/** The launcher's side menu and its entries. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
	private Context context;
	private Activity main;
	private SlidingMenu menu;
	private int opened;
	private int closed;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		BmobUser.logOut(context);
		ConfigureApi.mFenLeiList = "http://127.0.0.1:1/582-2"; // news list refused at once
	}

	private void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling runs the pending main-thread work, so the menu is laid out and has a size before
		// it is measured.
		shadowOf(Looper.getMainLooper()).idle();
		View v = main.findViewById(R.id.userName);
		// The user-name view sits inside the menu, so walking up its parents reaches the
		// SlidingMenu.
		while (!(v instanceof SlidingMenu)) {
			v = (View) v.getParent();
		}
		menu = (SlidingMenu) v;
		menu.setOnOpenedListener(() -> opened++);
		menu.setOnClosedListener(() -> closed++);
	}

	/** A one-finger gesture from (x0, y) to (x1, y) in 5 px steps, through the activity. */
	private void drag(float x0, float x1, float y) {
		long t = SystemClock.uptimeMillis();
		// There is one move per 5 px, and at least one: a drag from 20 to 200 makes 36 moves, and
		// a tap (x0 equal to x1) makes a single move in place.
		int n = Math.max(1, (int) Math.abs(x1 - x0) / 5);
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		for (int i = 1; i <= n; i++) {
			// Moves are 10 ms apart, and the up event comes 10 ms after the last move.
			main.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / n, y, 0));
		}
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + n * 10 + 10, MotionEvent.ACTION_UP, x1, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View content() {
		return main.findViewById(R.id.vPager);
	}

	@Test
	public void menuOpensAndCloses() {
		start();
		// With the menu open, the content is shifted by the menu width less this offset, which
		// leaves a strip of content visible.
		int offset = context.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset);
		int width = menu.getWidth();
		assertTrue(width > offset);
		// Child 0 is the menu behind, and child 1 is the frame above it that slides.
		View aboveFrame = menu.getChildAt(1);

		main.findViewById(R.id.menu_btn).performClick();
		assertTrue(menu.isMenuShowing());
		assertEquals(width - offset, (int) aboveFrame.getTranslationX());
		assertEquals(View.VISIBLE, menu.getChildAt(0).getVisibility());
		main.findViewById(R.id.menu_btn).performClick();
		assertFalse(menu.isMenuShowing());
		assertEquals(0, (int) aboveFrame.getTranslationX());
		// One open and one close so far, both from the two button clicks.
		assertEquals(1, opened);
		assertEquals(1, closed);

		float y = menu.getHeight() / 2f;
		drag(20, 200, y); // rightward on the first page opens
		assertTrue(menu.isMenuShowing());
		// A tap inside the strip of content that the open menu leaves visible closes the menu.
		drag(width - 20, width - 20, y); // a tap on the visible content closes
		assertFalse(menu.isMenuShowing());
		// toggle opens the menu again without a drag; this counts as the third open.
		menu.toggle();
		drag(width - 10, width - 70, y); // a leftward drag closes
		assertFalse(menu.isMenuShowing());
		assertEquals(3, opened);
		assertEquals(3, closed);

		drag(200, 20, y); // leftward on the content leaves it closed
		((ViewPager) content()).setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
		drag(20, 200, y); // on another page the pager keeps the drag
		// Still three opens: neither drag since the last close opened the menu.
		assertFalse(menu.isMenuShowing());
		assertEquals(3, opened);
	}

	private Intent next() {
		return shadowOf(main).getNextStartedActivity();
	}

	private void click(int id) {
		main.findViewById(id).performClick();
	}

	@Test
	public void eachEntryDoesItsJob() throws Exception {
		start();
		// No user is signed in after setUp, so the name shows the guest text and favourites are
		// refused with a toast.
		assertEquals("游客", ((TextView) main.findViewById(R.id.userName)).getText().toString());
		click(R.id.login_btn);
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		click(R.id.favorite_btn);
		assertEquals("还没有登录哦", ShadowToast.getTextOfLatestToast());
		assertNull(next());

		click(R.id.message_btn);
		assertEquals(MessActivity.class.getName(), next().getComponent().getClassName());
		click(R.id.search_btn);
		Intent search = next();
		assertEquals(SouhuMainFramgent.class.getName(), search.getComponent().getClassName());
		// The search intent is built into its activity to check that it loads
		// ConfigureApi.mSouhuVideo.
		Activity souhu = Robolectric.buildActivity(SouhuMainFramgent.class, search).setup().get();
		assertEquals("搜狐视频", ((TextView) souhu.findViewById(R.id.title)).getText().toString());
		assertEquals(ConfigureApi.mSouhuVideo, shadowOf((WebView) souhu.findViewById(R.id.webview)).getLastLoadedUrl());
		click(R.id.appstore_btn);
		Intent store = next();
		assertEquals(WebViewActivity.class.getName(), store.getComponent().getClassName());
		Activity web = Robolectric.buildActivity(WebViewActivity.class, store).setup().get();
		assertEquals("应用推荐", ((TextView) web.findViewById(R.id.title)).getText().toString());
		assertEquals(ConfigureApi.mAppRecommend, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		click(R.id.feedback_btn);
		assertEquals(UmengFeedbackActivity.class.getName(), next().getComponent().getClassName());
		click(R.id.app_activity_btn);
		assertEquals("暂无活动", ShadowToast.getTextOfLatestToast());
		click(R.id.offline_btn); // the update check answered when the menu was built
		assertEquals("没有更新", ShadowToast.getTextOfLatestToast());

		MyUser user = new MyUser();
		user.setUsername("lin8b");
		user.setPassword("pw8b");
		boolean[] done = new boolean[1];
		SaveListener signedIn = new SaveListener() {
			public void onSuccess() {
				done[0] = true;
			}

			public void onFailure(int code, String msg) {
			}
		};
		user.signUp(context, signedIn);
		Waits.until(() -> done[0]);
		// The flag is reset so the next wait waits for the login, not for the earlier sign-up.
		done[0] = false;
		user.login(context, signedIn);
		Waits.until(() -> done[0]);
		start(); // a new launcher shows the signed-in user
		assertEquals("lin8b", ((TextView) main.findViewById(R.id.userName)).getText().toString());
		click(R.id.login_btn);
		assertEquals("已登录登录哦", ShadowToast.getTextOfLatestToast());
		assertNull(next());
		click(R.id.favorite_btn);
		Intent favourites = next();
		assertEquals(ShoucangActivity.class.getName(), favourites.getComponent().getClassName());
		// The favourites intent carries the signed-in user's id as its id extra.
		assertEquals(new User(context).GetCurrentUserId(), favourites.getStringExtra("id"));
	}

	@Test
	public void offlineEntriesAskForTheNetwork() {
		start();
		// With no active network, each listed entry shows the network toast and starts nothing.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (int id : new int[] { R.id.login_btn, R.id.search_btn, R.id.favorite_btn, R.id.message_btn }) {
			// Earlier toasts are cleared so that each check sees only the toast from this click.
			ShadowToast.reset();
			click(id);
			assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
			assertNull(next());
		}
	}
}
