/*
 * Drives DetailsActivity, the two comment screens and ShoucangActivity through Robolectric, using
 * the Bmob calls the app makes. Each test starts signed out and puts System.nanoTime into names
 * and item ids, so rows saved by other tests or runs never match. Background results are awaited
 * with Waits.until. Screens opened by clicks are read back from the shadow's next started intent
 * and built as new activities. Row checks go through the adapter inside HeaderViewListAdapter, so
 * their positions leave out header rows.
 */
package com.solmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.SaveListener;

import com.solmevel.Waits;
import com.solmevel.bean.MyUser;
import com.solmevel.bean.NewsList;
import com.solmevel.bean.comment;
import com.solmevel.cn.R;
import com.solmevel.tool.bmob.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/** Reading an item, its comments, and keeping it as a favourite. */
@RunWith(RobolectricTestRunner.class)
public class DetailsCommentsTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Every test starts with no current user; the refusal test relies on that.
		BmobUser.logOut(app);
	}

	@Test
	public void detailsShowsPageAndOpensComments() {
		DetailsActivity details = openDetails(news("d-page", "页面标题", "http://127.0.0.1/d-page.html"));
		assertEquals("页面标题", text(details, R.id.title));
		WebView web = (WebView) details.findViewById(R.id.webview);
		// The shadow records the URL last passed to loadUrl.
		assertEquals("http://127.0.0.1/d-page.html", shadowOf(web).getLastLoadedUrl());

		details.findViewById(R.id.comment_btn).performClick();
		Intent started = shadowOf(details).getNextStartedActivity();
		assertEquals(CommentListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("d-page", started.getStringExtra("id"));
	}

	@Test
	public void favouriteSavedForSignedInUserThenListedAndOpened() throws Exception {
		// A unique name keeps signUp from colliding with an account made in another run.
		String name = "fav" + System.nanoTime();
		signIn(name);
		DetailsActivity details = openDetails(news("d-fav", "收藏的新闻", "http://127.0.0.1/d-fav.html"));
		details.findViewById(R.id.favor_btn).performClick();
		// Saving is asynchronous; the success toast is the signal the test waits on.
		Waits.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		// The side menu opens the favourites with the signed-in user's id.
		Intent intent = new Intent(app, ShoucangActivity.class);
		intent.putExtra("id", new User(app).GetCurrentUserId());
		ShoucangActivity favs = Robolectric.buildActivity(ShoucangActivity.class, intent).setup().get();
		ListView list = (ListView) favs.findViewById(R.id.mComentListView);
		// The adapter being set and the list shown together mark the query's return.
		Waits.until(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
		// Exactly one favourite, because the user was just created.
		assertEquals(1, wrapped(list).getCount());

		// performItemClick takes a list position, which counts any header row; position 1 is the
		// single favourite here.
		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(favs).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), open.getComponent().getClassName());
		NewsList kept = (NewsList) open.getSerializableExtra("news");
		assertEquals("d-fav", kept.getId());
		assertEquals("收藏的新闻", kept.getTitle());
		assertEquals("http://127.0.0.1/d-fav.html", kept.getContentUrl());
		// All four fields set by news() come back through the saved favourite.
		assertEquals("2015-06-01", kept.getData());
	}

	@Test
	public void favouriteRefusedForNobodyAndNoFavouritesNotice() throws Exception {
		DetailsActivity details = openDetails(news("d-nobody", "无人", "http://127.0.0.1/x.html"));
		details.findViewById(R.id.favor_btn).performClick();
		// The refusal is immediate, so the toast is read without waiting.
		assertEquals("还没有登录哦", ShadowToast.getTextOfLatestToast());

		Intent intent = new Intent(app, ShoucangActivity.class);
		// No favourite was ever saved under this id, so the query finds nothing.
		intent.putExtra("id", "nobody-" + System.nanoTime());
		ShoucangActivity favs = Robolectric.buildActivity(ShoucangActivity.class, intent).setup().get();
		TextView none = (TextView) favs.findViewById(R.id.notpinglun);
		Waits.until(() -> none.getVisibility() == View.VISIBLE);
		assertEquals("还没有任何收藏！", none.getText().toString());
		assertEquals(View.GONE, favs.findViewById(R.id.fb_input_layout).getVisibility());
	}

	@Test
	public void commentsListedForTheirItemAndPostedUnderUserName() throws Exception {
		// A unique item id keeps comments from other tests and runs out of this list.
		String item = "c-item-" + System.nanoTime();
		save(comment(item, "alice", "第一条"));
		// A null user name is expected to show as 游客.
		save(comment(item, null, "第二条"));
		// Shares the prefix but not the whole id; it must not be listed.
		save(comment(item + "-other", "bob", "别的新闻"));
		String name = "cu" + System.nanoTime();
		signIn(name);

		CommentListActivity comments = openComments(CommentListActivity.class, item);
		ListView list = (ListView) comments.findViewById(R.id.mComentListView);
		Waits.until(() -> list.getAdapter() != null);
		// Two, not three: the other item's comment is filtered out.
		assertEquals(2, wrapped(list).getCount());
		// Floor numbers start at 1 and follow the order in which rows were saved.
		assertRow(list, 0, "1楼  alice", "第一条");
		assertRow(list, 1, "2楼  游客", "第二条");

		((EditText) comments.findViewById(R.id.editshurunew)).setText("我的看法");
		comments.findViewById(R.id.pinlunnew).performClick();
		Waits.until(() -> wrapped(list).getCount() == 3);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The posted row carries the signed-in name, not 游客.
		assertRow(list, 2, "3楼  " + name, "我的看法");
		// 刚刚 is the time text expected for a comment just posted.
		assertEquals("刚刚", text(row(list, 2), R.id.time));
		// The input box is emptied after a successful post.
		assertEquals("", text(comments, R.id.editshurunew));

		// ListActivity is the same screen: it finds the saved comment too.
		ListActivity again = openComments(ListActivity.class, item);
		ListView list2 = (ListView) again.findViewById(R.id.mComentListView);
		Waits.until(() -> list2.getAdapter() != null);
		assertEquals(3, wrapped(list2).getCount());
		assertRow(list2, 2, "3楼  " + name, "我的看法");
	}

	@Test
	public void noCommentsNoticeEmptyInputRefusedThenFirstCommentShown() throws Exception {
		CommentListActivity comments = openComments(CommentListActivity.class, "c-none-" + System.nanoTime());
		ListView list = (ListView) comments.findViewById(R.id.mComentListView);
		TextView none = (TextView) comments.findViewById(R.id.notpinglun);
		Waits.until(() -> none.getVisibility() == View.VISIBLE);
		assertEquals("还没有评论", none.getText().toString());
		// The list stays hidden while there are no comments.
		assertEquals(View.GONE, list.getVisibility());

		comments.findViewById(R.id.pinlunnew).performClick();
		// Empty input is refused at once, with no wait needed.
		assertEquals("您还没有输入内容哦", ShadowToast.getTextOfLatestToast());
		// No adapter has been set, because nothing was posted.
		assertNull(list.getAdapter());

		((EditText) comments.findViewById(R.id.editshurunew)).setText("沙发");
		comments.findViewById(R.id.pinlunnew).performClick();
		// The first comment brings an adapter, and the notice and the list then swap visibility.
		Waits.until(() -> list.getAdapter() != null);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, none.getVisibility());
		// Posted while signed out, so the row is labelled 游客.
		assertRow(list, 0, "1楼  游客", "沙发");
	}

	private DetailsActivity openDetails(NewsList item) {
		Intent intent = new Intent(app, DetailsActivity.class);
		intent.putExtra("news", item);
		// setup() runs onCreate, onStart and onResume, so views can be read as soon as it returns.
		return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
	}

	/** Opens the comments the way a user does: from the item's details screen. */
	private <T extends Activity> T openComments(Class<T> screen, String itemId) {
		DetailsActivity details = openDetails(news(itemId, "评论的新闻", "http://127.0.0.1/c.html"));
		details.findViewById(R.id.comment_btn).performClick();
		Intent intent = shadowOf(details).getNextStartedActivity();
		// setClass changes only the target, so both comment screens receive the same extras that
		// DetailsActivity put in.
		intent.setClass(app, screen);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static NewsList news(String id, String title, String url) {
		NewsList item = new NewsList();
		item.setId(id);
		item.setTitle(title);
		item.setContentUrl(url);
		item.setContentImg("");
		// A fixed date that the favourite test expects to come back unchanged.
		item.setData("2015-06-01");
		return item;
	}

	private static comment comment(String detailId, String userName, String content) {
		comment c = new comment();
		c.setDetailId(detailId);
		c.setUserName(userName);
		c.setContent(content);
		return c;
	}

	private void signIn(String name) throws Exception {
		MyUser user = new MyUser();
		user.setUsername(name);
		user.setPassword("pw123");
		// signUp and login both report through a SaveListener, so the same run helper waits on
		// each of them.
		run(done -> user.signUp(app, done));
		MyUser login = new MyUser();
		login.setUsername(name);
		login.setPassword("pw123");
		run(done -> login.login(app, done));
		// Confirms that the app's User helper reports the freshly logged-in name.
		assertEquals(name, new User(app).GetCurrentUserName());
	}

	private void save(BmobObject row) throws Exception {
		run(done -> row.save(app, done));
	}

	/**
	 * Lets run start any call that reports back through a SaveListener.
	 */
	interface Call {
		void start(SaveListener done);
	}

	private static void run(Call call) throws Exception {
		// An AtomicBoolean, because the lambda passed to Waits.until reads what the callback
		// writes.
		AtomicBoolean ok = new AtomicBoolean();
		call.start(new SaveListener() {
			@Override
			public void onSuccess() {
				ok.set(true);
			}

			@Override
			public void onFailure(int code, String message) {
				// Failure throws with the service's code and message; if neither callback ever
				// runs, Waits.until fails after about 10 seconds.
				throw new AssertionError(code + " " + message);
			}
		});
		Waits.until(ok::get);
	}

	private static Adapter wrapped(ListView list) {
		Adapter a = list.getAdapter();
		// ListView wraps its adapter once headers or footers exist; unwrapping it makes counts and
		// positions leave those rows out.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static View row(ListView list, int i) {
		// Builds a fresh row from the adapter instead of reading laid-out children, so rows that
		// are off screen can be checked too.
		return wrapped(list).getView(i, null, list);
	}

	private static void assertRow(ListView list, int i, String title, String content) {
		View row = row(list, i);
		assertEquals(title, text(row, R.id.title));
		assertEquals(content, text(row, R.id.content));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
