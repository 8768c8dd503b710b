/*
 * Runs MainActivity from its launcher intent against a local ShowApiServer serving 600 generated
 * items, with six banner rows saved through the backend beforehand. It then drives the first
 * channel's list through touches, clicks and selections. setUp points the static
 * ConfigureApi.mFenLeiList at the server before building the activity. It then waits until the
 * list fragment, found by its pager tag, has an adapter and more than three rows, and keeps row 1
 * as the banner header. Tests read news titles through the adapter, and the pull-to-refresh notice
 * from the list's parent. tearDown stops the server, and each setUp starts one on a free port.
 */
package com.solmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.listener.SaveListener;

import com.solmevel.Waits;
import com.solmevel.activity.DetailsActivity;
import com.solmevel.activity.MainActivity;
import com.solmevel.bean.HomeHeader;
import com.solmevel.bean.NewsList;
import com.solmevel.cn.R;
import com.solmevel.systemapi.ConfigureApi;
import com.showapi.server.ShowApiServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;

/** Browsing a channel from the launcher (banner, list, refresh, load more, opening an item). */
@RunWith(RobolectricTestRunner.class)
public class BrowseNewsTest {

	private Application app;
	private HttpServer server;
	private Intent launcher;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private View header;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// 600 items of typeId 0: the app asks for page 20 first, page 10 on refresh, then page 30.
		StringBuilder json = new StringBuilder("[");
		// Item i gets id "n" plus i and title "新闻" plus i, so a title tells which page it came
		// from. With 20 items a page, page p holds items 20(p-1) to 20p-1.
		for (int i = 0; i < 600; i++) {
			json.append(i == 0 ? "" : ",").append("{\"contentImg\":\"\",\"date\":\"2015-11-20\",\"id\":\"n").append(i)
					.append("\",\"title\":\"新闻").append(i).append("\",\"typeId\":0,\"typeName\":\"头条\",\"url\":\"http://127.0.0.1/")
					.append(i).append("\",\"userLogo\":\"\",\"userLogo_code\":\"\",\"userName\":\"来源\"}");
		}
		File data = File.createTempFile("news", ".json");
		data.deleteOnExit();
		Files.write(data.toPath(), json.append("]").toString().getBytes(StandardCharsets.UTF_8));
		// Port 0 lets the system pick a free port, which is then read back for the list address.
		server = ShowApiServer.start(0, data);
		ConfigureApi.mFenLeiList = "http://127.0.0.1:" + server.getAddress().getPort() + "/582-2";
		for (int i = 0; i < 6; i++) {
			HomeHeader banner = new HomeHeader();
			// Five banner rows carry type "0" and one carries "1"; their titles end in their
			// index.
			banner.setType(i < 5 ? "0" : "1");
			banner.setTitle(i < 5 ? "横幅" + i : "其他");
			banner.setUrl("http://127.0.0.1/banner" + i);
			// The save results are ignored; the tests only need the rows to be readable by the
			// time the main screen asks for banners.
			banner.save(app, new SaveListener() {
				public void onSuccess() {
				}

				public void onFailure(int code, String msg) {
				}
			});
		}
		// The launcher intent is kept so the offline test can start a second main screen the same
		// way.
		launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		activity = controller.get();
		list = list(activity);
		Waits.until(() -> list.getAdapter() != null && list.getChildCount() > 3);
		// Child 1 holds the banner pager, its dots and the entry buttons used by both tests.
		header = list.getChildAt(1);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void browseRefreshLoadMoreAndOpen() throws Exception {
		// the banner: 4 rows of type "0", a dot each after the title, the title of the current page
		ViewPager pager = (ViewPager) header.findViewById(R.id.home_viewpager);
		ViewGroup dots = (ViewGroup) header.findViewById(R.id.viewGroup);
		assertEquals(4, pager.getAdapter().getCount());
		// The dot group's first child is the title view, so four pages give five children.
		assertEquals(5, dots.getChildCount());
		assertEquals("横幅" + pager.getCurrentItem(), ((TextView) dots.getChildAt(0)).getText().toString());

		// the first page the app asks for (20) is shown under the two header rows
		assertEquals("新闻380", title(2));
		// Page 20 holds items 380 to 399, so the first news row, at position 2, is 新闻380.
		assertEquals("新闻380", ((TextView) list.getChildAt(2).findViewById(R.id.title)).getText().toString());
		// Two header rows, 20 news rows and one footer give 23.
		assertEquals(2 + 20 + 1, list.getCount());

		// Position 2 is the first news row; clicking it starts DetailsActivity with its NewsList
		// under "news".
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertOpened("新闻380");
		// A banner page also opens DetailsActivity, with a NewsList built from the banner's title.
		pager.getChildAt(0).performClick();
		assertTrue(((NewsList) opened().getSerializableExtra("news")).getTitle().startsWith("横幅"));

		pull();
		// Refresh asks for page 10, whose first item is 180 = 9 x 20.
		Waits.until(() -> "新闻180".equals(title(2)));
		assertEquals("刷新完成", notice());
		pull();
		// A second pull straight after is refused with a notice and does not reach the server.
		assertEquals("亲你刷新的太快了！", notice());

		// scrolled to the last row, the list shows its footer and asks for the next page
		list.setSelection(list.getCount() - 2);
		// Load more appends page 30 (items 580 to 599), giving 2 + 40 + 1 = 43 rows. Position 21
		// is the last refreshed item, 2 + 19 -> 新闻199, and position 22 is the first new one,
		// 新闻580.
		Waits.until(() -> list.getCount() == 2 + 40 + 1);
		assertEquals("新闻199", title(21));
		assertEquals("新闻580", title(22));

		// leaving the app stops the banner's scrolling
		NewsFragment fragment = (NewsFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":0");
		controller.pause().stop().destroy();
		// The executor field is private, so it is read by reflection to check it was shut down in
		// the destroy path.
		Field scrolling = NewsFragment.class.getDeclaredField("scheduledExecutorService");
		scrolling.setAccessible(true);
		assertTrue(((ExecutorService) scrolling.get(fragment)).isShutdown());
	}

	@Test
	public void offlineRefusesToOpenOrRefresh() throws Exception {
		// Going offline before building a second main screen lets the test see the list load
		// without banners.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// started offline, the banners fail to come and the list loads without them
		ListView bare = list(Robolectric.buildActivity(MainActivity.class, launcher).setup().get());
		Waits.until(() -> bare.getAdapter() != null);
		// The header and list used from here on belong to setUp's screen, built online, so these
		// checks show the network is tested at click time.
		ViewPager pager = (ViewPager) header.findViewById(R.id.home_viewpager);
		View[] entries = { header.findViewById(R.id.rl_my_vido), header.findViewById(R.id.rl_free_course),
				header.findViewById(R.id.rl_class_message), pager.getChildAt(0) };
		for (View entry : entries) {
			// The toasts are cleared before each click, so the latest toast comes from that click
			// alone.
			ShadowToast.reset();
			entry.performClick();
			assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
		}
		ShadowToast.reset();
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		pull();
		assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
		// None of the refused clicks started an activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// back online, the next pull asks the server again (refresh asks for page 10); a second
		// passes first, so it is not taken for a double pull after the other test's
		Thread.sleep(1000);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Back online, this pull asks for page 10 again, so the first row returns to 新闻180.
		pull();
		Waits.until(() -> "新闻180".equals(title(2)));

		// a pull that the server fails ends like one with nothing new, and the next pull asks again
		View notice = ((View) list.getParent()).findViewById(R.id.notify_view);
		String address = ConfigureApi.mFenLeiList;
		// A path the server does not serve makes the refresh request fail.
		ConfigureApi.mFenLeiList = address.replace("582-2", "missing");
		// The test waits for the earlier notice to hide, so the wait for VISIBLE that follows sees
		// the notice from the new pull.
		Waits.until(() -> notice.getVisibility() == View.GONE);
		pull();
		Waits.until(() -> notice.getVisibility() == View.VISIBLE);
		assertEquals("刷新完成", notice());
		ConfigureApi.mFenLeiList = address;
		Waits.until(() -> notice.getVisibility() == View.GONE);
		// With the address restored, this pull is accepted again and shows the same done notice.
		pull();
		Waits.until(() -> notice.getVisibility() == View.VISIBLE);
		assertEquals("刷新完成", notice());
	}

	private static ListView list(MainActivity main) {
		// The fragment is looked up by its pager tag, and the ListView is found in its view.
		View page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":0").getView();
		return (ListView) page.findViewById(R.id.mListView);
	}

	private String title(int position) {
		// Adapter positions count the two header rows, so position 2 is the first news item.
		return ((NewsList) list.getItemAtPosition(position)).getTitle();
	}

	private String notice() {
		View root = (View) list.getParent();
		// The notice must be visible first, so that the text of an earlier, hidden notice is never
		// read.
		assertEquals(View.VISIBLE, root.findViewById(R.id.notify_view).getVisibility());
		return ((TextView) root.findViewById(R.id.notify_view_text)).getText().toString();
	}

	private Intent opened() {
		// Takes the next started intent and checks that it targets DetailsActivity.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private void assertOpened(String title) {
		assertEquals(title, ((NewsList) opened().getSerializableExtra("news")).getTitle());
	}

	/** A finger drags the list's rows down 170 px from the top and lets go. */
	private void pull() {
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		// The drag starts 10 px inside the first news row, so it begins on list content below the
		// headers.
		float y = list.getChildAt(2).getTop() + 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Four moves of 40 px each, 40 ms apart, then release at 170 px, 200 ms after the touch
		// went down.
		for (int dy = 40; dy <= 160; dy += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 170, 0));
	}
}
