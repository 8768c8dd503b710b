/*
 * Exercises the feedback screen and its notifications through UmengFeedbackUtil's shared
 * conversation. Developer replies are queued with addDevReply, and then sending, pulling to
 * refresh or NotificationFeedback picks them up. Every check on the list or on a notification
 * waits, because those updates arrive later than the action that causes them.
 */
package com.solmevel.tool.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevel.Waits;
import com.solmevel.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UmengFeedbackActivityTest {

	// The stand-in's conversation is one per process and keeps earlier tests' replies: rows are
	// read from the end of the list.
	private static String[] row(ListView list, int fromEnd) {
		ListAdapter adapter = list.getAdapter();
		// fromEnd 1 is the last row: a count of 5 gives position 4.
		View v = adapter.getView(adapter.getCount() - fromEnd, null, list);
		return new String[] { ((TextView) v.findViewById(R.id.reply_from)).getText().toString(),
				((TextView) v.findViewById(R.id.content)).getText().toString() };
	}

	@Test
	public void userSendsFeedbackAndSeesDeveloperReplyAfterPull() throws Exception {
		UmengFeedbackActivity activity = Robolectric.buildActivity(UmengFeedbackActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.reply_list);
		EditText box = (EditText) activity.findViewById(R.id.feedback_content);
		// Counts are checked against this starting value, since the list already holds earlier
		// rows.
		final int before = list.getAdapter().getCount();

		// A developer reply is waiting on the server: 发送 syncs, so it comes back with no pull.
		UmengFeedbackUtil.mComversation.addDevReply("收到");
		box.setText("字太小了");
		activity.findViewById(R.id.send_btn).performClick();
		// The user's own row appears at once, before any answer comes, and the input box is
		// cleared.
		assertEquals(before + 1, list.getAdapter().getCount());
		assertEquals("我", row(list, 1)[0]);
		assertEquals("字太小了", row(list, 1)[1]);
		assertEquals("", box.getText().toString());
		// The queued reply comes back with the send's sync, which makes two new rows in all.
		Waits.until(() -> list.getAdapter().getCount() == before + 2);
		assertEquals("收到", row(list, 1)[1]);

		// The feedback server answers; the user pulls the list down.
		UmengFeedbackUtil.mComversation.addDevReply("下个版本放大");
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
		swipe.setRefreshing(true);
		// The refresh listener is read from SwipeRefreshLayout's private mListener field and
		// called directly, in place of a pull gesture.
		SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
		pull.onRefresh();
		Waits.until(() -> list.getAdapter().getCount() == before + 3);
		assertEquals("开发者", row(list, 1)[0]);
		assertEquals("下个版本放大", row(list, 1)[1]);
		// The screen ends the refresh once the reply has arrived.
		assertEquals(false, swipe.isRefreshing());
	}

	@Test
	public void emptyFeedbackIsRefused() {
		UmengFeedbackActivity activity = Robolectric.buildActivity(UmengFeedbackActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.reply_list);
		int before = list.getAdapter().getCount();
		((EditText) activity.findViewById(R.id.feedback_content)).setText("   ");
		// Input made only of spaces counts as empty: it shows a toast and adds no row.
		activity.findViewById(R.id.send_btn).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(before, list.getAdapter().getCount());
	}

	@Test
	public void developerRepliesAreNotifiedAndOpenTheFeedbackScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		UmengFeedbackUtil.mComversation.addDevReply("已修复");
		// With one pending reply, its text is the notification text and tapping the notification
		// opens the feedback screen.
		UmengFeedbackUtil.NotificationFeedback(context);
		Waits.until(() -> shadowOf(manager).getAllNotifications().size() == 1);
		Notification n = shadowOf(manager).getNotification(0);
		assertEquals("已修复", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertNotNull(n.contentIntent);
		assertEquals(UmengFeedbackActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// Several replies: a count instead of the text, replacing the earlier notification.
		UmengFeedbackUtil.mComversation.addDevReply("第一条");
		UmengFeedbackUtil.mComversation.addDevReply("第二条");
		// Two pending replies give the count text instead, and they replace the notification with
		// id 0, so there is still only one notification.
		UmengFeedbackUtil.NotificationFeedback(context);
		Waits.until(() -> shadowOf(manager).getNotification(0).extras
				.getCharSequence(Notification.EXTRA_TEXT).toString().equals("有 2条消息"));
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
	}
}
