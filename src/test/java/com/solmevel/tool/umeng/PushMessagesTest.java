/*
 * Drives pushed news through MyPushIntentService and checks what follows: the notification, the
 * intent behind it, DetailsActivity and MessActivity showing the item, and NotificationUtil's text
 * and picture forms. setUp turns messages on and takes the shadow notification manager that every
 * test reads. push starts the service with a body, waits until the service stops itself, and
 * checks that ProfileUtil kept that body. pushedAt shifts the default time zone so the service
 * sees a chosen local hour. message and save put MessageTop rows into the Bmob store for the
 * messages list.
 */
package com.solmevel.tool.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.format.Time;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.listener.SaveListener;

import com.solmevel.Waits;
import com.solmevel.activity.DetailsActivity;
import com.solmevel.activity.MessActivity;
import com.solmevel.bean.MessageTop;
import com.solmevel.bean.NewsList;
import com.solmevel.cn.R;
import com.solmevel.tool.NotificationUtil;
import com.solmevel.tool.ProfileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

/** Pushed news, its notification, the messages screen, and NotificationUtil's forms. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

	/**
	 * The pushed JSON body; the other pushes are made from it by replacing its id and its title
	 * text.
	 */
	private static final String PUSHED = "{\"type\":1,\"id\":\"p-1\",\"title\":\"推送的新闻\","
			+ "\"img\":\"\",\"url\":\"http://127.0.0.1/p-1.html\",\"date\":\"2015-06-02\",\"name\":\"编辑部\"}";

	private Application app;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Messages are switched on so pushes post notifications; nothingPostedWhenMessagesAreOff
		// switches them off to check the opposite.
		ProfileUtil.setIsShowMessage(app, true);
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void pushNotifiesAndMessagesShowItOnTop() throws Exception {
		push(PUSHED);
		assertEquals(1, notifications.getAllNotifications().size());
		Notification n = notifications.getAllNotifications().get(0);
		assertEquals("推送的新闻", n.tickerText.toString());
		assertEquals("推送的新闻", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Tapping the notification opens the item.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(DetailsActivity.class.getName(), tap.getComponent().getClassName());
		NewsList item = (NewsList) tap.getSerializableExtra("news");
		assertEquals("p-1", item.getId());
		assertEquals("http://127.0.0.1/p-1.html", item.getContentUrl());
		// Building DetailsActivity from the same intent checks that the item really opens, not
		// just that it is attached.
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, tap).setup().get();
		assertEquals("推送的新闻", ((TextView) details.findViewById(R.id.title)).getText().toString());

		// The messages screen shows the last pushed item on top and opens it.
		MessActivity mess = Robolectric.buildActivity(MessActivity.class).setup().get();
		assertEquals("推送的新闻", ((TextView) mess.findViewById(R.id.titletop)).getText().toString());
		// Clicking the top row must start an activity carrying the pushed item, including the name
		// field from the JSON.
		mess.findViewById(R.id.mainlayout).performClick();
		NewsList top = (NewsList) shadowOf(mess).getNextStartedActivity().getSerializableExtra("news");
		assertEquals("p-1", top.getId());
		assertEquals("编辑部", top.getUserName());

		// A second push: each notification still opens its own item.
		push(PUSHED.replace("p-1", "p-2").replace("推送的新闻", "第二条推送"));
		assertEquals(2, notifications.getAllNotifications().size());
		for (Notification each : notifications.getAllNotifications()) {
			NewsList opens = (NewsList) shadowOf(each.contentIntent).getSavedIntent().getSerializableExtra("news");
			assertEquals(each.tickerText.toString(), opens.getTitle());
		}

		// Sound and vibration from 8 to 22 o'clock only.
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, pushedAt(12, "p-noon").defaults);
		assertEquals(0, pushedAt(2, "p-night").defaults);
	}

	@Test
	public void messagesListTopRowsAndOpenTheTappedOne() throws Exception {
		// The saved pushed body is cleared, so the top row falls back to its placeholder text.
		ProfileUtil.setSaveFood(app, "");
		// A unique tag picks this test's rows out of rows that earlier tests left in the
		// in-process store.
		String tag = "m" + System.nanoTime();
		save(message("0", tag + "-a", "http://127.0.0.1/a.html"));
		// A row with detailId 7 must not be listed: every data row below is asserted to have
		// detailId 0.
		save(message("7", tag + "-hidden", "http://127.0.0.1/h.html"));
		save(message("0", tag + "-b", "http://127.0.0.1/b.html"));

		MessActivity mess = Robolectric.buildActivity(MessActivity.class).setup().get();
		assertEquals("敬请期待", ((TextView) mess.findViewById(R.id.titletop)).getText().toString());
		ListView list = (ListView) mess.findViewById(R.id.toplist);
		// The list is filled asynchronously, so the test waits for an adapter before it reads any
		// rows.
		Waits.until(() -> list.getAdapter() != null);
		// Header and footer views are skipped, so only data rows are cast to MessageTop.
		int first = list.getHeaderViewsCount();
		int mine = -1;
		for (int i = first; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			MessageTop row = (MessageTop) list.getAdapter().getItem(i);
			assertEquals("0", row.getDetailId());
			if ((tag + "-b").equals(row.getTitle())) {
				mine = i;
			}
		}
		// mine stays -1 unless the -b row was found among the data rows.
		assertTrue(mine >= first);
		assertEquals(tag + "-b", ((TextView) list.getAdapter().getView(mine, null, list)
				.findViewById(R.id.titletop)).getText().toString());

		// performItemClick takes the adapter position with headers counted, so mine can be passed
		// as it is.
		list.performItemClick(null, mine, 0);
		Intent open = shadowOf(mess).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), open.getComponent().getClassName());
		NewsList item = (NewsList) open.getSerializableExtra("news");
		assertEquals(tag + "-b", item.getTitle());
		assertEquals("http://127.0.0.1/b.html", item.getContentUrl());
		assertNotNull(item.getData());
	}

	@Test
	public void textAndBigPictureFormsWithFallback() throws Exception {
		Intent intent = new Intent(app, MessActivity.class);
		// Id 11 gets the plain-text form, and the number argument 2 ends up in the notification's
		// number field.
		NotificationUtil.notify(app, intent, 2, "标题", "文字提醒", 11);
		assertTemplate(11, Notification.BigTextStyle.class, "文字提醒");
		assertEquals(2, notifications.getNotification(NotificationUtil.NOTIFICATION_TAG, 11).number);

		// An empty picture URL falls back to the big-text form.
		NotificationUtil.notify(app, intent, 0, "标题", "没有图片", 12, "");
		assertTemplate(12, Notification.BigTextStyle.class, "没有图片");

		// A picture that cannot be loaded also falls back to big text; it is posted later, so the
		// test waits for the notification.
		NotificationUtil.notify(app, intent, 0, "标题", "图片坏了", 13, "file:///no/such/picture.png");
		Waits.until(() -> notifications.getNotification(NotificationUtil.NOTIFICATION_TAG, 13) != null);
		assertTemplate(13, Notification.BigTextStyle.class, "图片坏了");

		// A real 20 by 10 PNG in the cache directory gives a URL that loads, so this notification
		// takes the big-picture form.
		File png = new File(app.getCacheDir(), "pushed.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		NotificationUtil.notify(app, intent, 0, "标题", "有图片", 14, "file://" + png.getAbsolutePath());
		Waits.until(() -> notifications.getNotification(NotificationUtil.NOTIFICATION_TAG, 14) != null);
		assertTemplate(14, Notification.BigPictureStyle.class, "有图片");
	}

	@Test
	public void nothingPostedWhenMessagesAreOff() throws Exception {
		// With messages off, neither the push service nor either NotificationUtil.notify form may
		// post anything.
		ProfileUtil.setIsShowMessage(app, false);
		push(PUSHED.replace("p-1", "p-off"));
		NotificationUtil.notify(app, new Intent(), 0, "标题", "文字", 21);
		NotificationUtil.notify(app, new Intent(), 0, "标题", "图片", 22, "");
		assertEquals(0, notifications.getAllNotifications().size());
	}

	/** Delivers a pushed message the way the push SDK does: starts the registered service with it. */
	private void push(String body) throws Exception {
		Intent intent = new Intent(app, MyPushIntentService.class);
		intent.putExtra("body", body);
		ServiceController<MyPushIntentService> service =
				Robolectric.buildService(MyPushIntentService.class, intent).create().startCommand(0, 1);
		// The service has finished once it stops itself; only then are its notification and the
		// saved body checked.
		Waits.until(() -> shadowOf(service.get()).isStoppedBySelf());
		// The service keeps the raw body in ProfileUtil, and MessActivity reads it for its top
		// row.
		assertEquals(body, ProfileUtil.getSaveFood(app));
	}

	/** Pushes an item while the local clock shows the hour; returns its notification. */
	private Notification pushedAt(int hour, String id) throws Exception {
		TimeZone zone = TimeZone.getDefault();
		Time utc = new Time("UTC");
		utc.setToNow();
		// This is the offset in hours that brings local time to the wanted hour, folded into
		// -12..11. For example, wanted 2 with UTC at 20 gives (2-20+36)%24-12 = 18-12 = 6, and
		// 20+6 = 26, which is 2 o'clock.
		int offset = (hour - utc.hour + 36) % 24 - 12;
		// Etc/GMT zone names have the sign reversed: Etc/GMT-6 is six hours ahead of UTC, so a
		// positive offset uses '-'.
		TimeZone.setDefault(TimeZone.getTimeZone(offset == 0 ? "Etc/GMT" : "Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset)));
		try {
			push(PUSHED.replace("p-1", id).replace("推送的新闻", id));
		} finally {
			// The default zone is restored even if the push fails, so later code sees the usual
			// clock.
			TimeZone.setDefault(zone);
		}
		// The id is also pushed as the title, which is how its notification is found by its ticker
		// text.
		for (Notification n : notifications.getAllNotifications()) {
			if (id.equals(n.tickerText.toString())) {
				return n;
			}
		}
		throw new AssertionError(id + " not posted");
	}

	private void assertTemplate(int id, Class<?> style, String text) {
		Notification n = notifications.getNotification(NotificationUtil.NOTIFICATION_TAG, id);
		// EXTRA_TEMPLATE holds the style's class name, which tells the big-text form from the
		// big-picture form.
		assertEquals(style.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
		assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	/** MessageTop rows are entered on the backend, not by the app, so the test fills the fields. */
	private static MessageTop message(String detailId, String title, String url) throws Exception {
		MessageTop row = new MessageTop();
		String[][] values = { { "detailId", detailId }, { "title", title }, { "url", url },
				{ "img", "" }, { "name", "运营" } };
		for (String[] v : values) {
			// getDeclaredField finds only fields declared in MessageTop itself; an unknown name
			// throws NoSuchFieldException and fails the test.
			Field f = MessageTop.class.getDeclaredField(v[0]);
			f.setAccessible(true);
			f.set(row, v[1]);
		}
		return row;
	}

	private void save(MessageTop row) throws Exception {
		AtomicBoolean ok = new AtomicBoolean();
		row.save(app, new SaveListener() {
			@Override
			public void onSuccess() {
				ok.set(true);
			}

			@Override
			public void onFailure(int code, String message) {
				// A failed save fails the test from inside the callback.
				throw new AssertionError(message);
			}
		});
		// save reports back through the listener, so the test waits for the flag before it relies
		// on the row.
		Waits.until(ok::get);
	}
}
