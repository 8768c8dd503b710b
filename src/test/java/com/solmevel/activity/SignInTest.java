/*
 * Exercises registration, sign-in and password recovery against the user backend reached through
 * BmobUser, checking toasts, the progress dialog and the stored current user. Each test starts
 * signed out. The news list address is pointed at a port that refuses connections, so any main
 * screen built here fails its list load quickly. The package-visible register helpers fill both
 * fields, press the button and return only once the registration screen is finishing, which the
 * tests take as a completed registration. Refusals for empty fields and for no network are checked
 * before any dialog appears.
 */
package com.solmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.BmobUser;

import com.solmevel.Waits;
import com.solmevel.cn.R;
import com.solmevel.systemapi.ConfigureApi;
import com.solmevel.tool.bmob.User;

/** Register, sign in, find a password, and the refusals. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/**
	 * The Robolectric application, used for the connectivity service and for reading the stored
	 * current user through User.
	 */
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Logging out first makes User report id "0" and the guest name until a test signs in.
		BmobUser.logOut(context);
		ConfigureApi.mFenLeiList = "http://127.0.0.1:1/582-2"; // news list refused at once
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * A refused registration leaves the screen open, so this wait only ends normally on success.
	 */
	static void register(Activity reg, String name, String password) throws Exception {
		type(reg, R.id.reg_username, name);
		type(reg, R.id.reg_password, password);
		reg.findViewById(R.id.reg_button).performClick();
		Waits.until(reg::isFinishing);
	}

	static void register(String name, String password) throws Exception {
		register(Robolectric.buildActivity(RegistereActivity.class).setup().get(), name, password);
	}

	private LoginActivity login(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, name);
		type(login, R.id.userpasword, password);
		login.findViewById(R.id.loginbt).performClick();
		return login;
	}

	@Test
	public void registerThenSignInShowsTheNameInTheSideMenu() throws Exception {
		// The main screen is built before signing in so that its side-menu name can be watched
		// changing from the guest label.
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView menuName = (TextView) main.findViewById(R.id.userName);
		assertEquals("游客", menuName.getText().toString());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The register link starts RegistereActivity; building it from the started intent gives it
		// what the login screen passed.
		login.findViewById(R.id.zhuce).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		register(Robolectric.buildActivity(RegistereActivity.class, next).setup().get(), "lin7a", "pw7a");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		// The same login screen is reused after registration, as a user returning from the
		// register screen would.
		type(login, R.id.username, "lin7a");
		type(login, R.id.userpasword, "pw7a");
		login.findViewById(R.id.loginbt).performClick();
		Waits.until(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// By the time login finishes, the progress dialog it showed has been dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("lin7a", new User(context).GetCurrentUserName());
		// Polled, because the side menu is updated after the login screen finishes rather than at
		// the moment of the assertion.
		Waits.until(() -> "lin7a".equals(menuName.getText().toString()));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		register("lin7b", "pw7b");
		LoginActivity login = login("lin7b", "wrong");
		// The login reply comes back asynchronously, so the test waits for the dialog to close
		// before reading the toast. A failed login keeps the screen open and leaves the stored
		// user at id "0" and the guest name.
		Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
		assertFalse(login.isFinishing());
		assertEquals("0", new User(context).GetCurrentUserId());
		assertEquals("游客", new User(context).GetCurrentUserName());
	}

	@Test
	public void findPasswordShowsItAndSignsIn() throws Exception {
		register("lin7c", "pw7c");
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		EditText found = (EditText) find.findViewById(R.id.fzuserpasword);
		type(find, R.id.fzusername, "lin7c");
		find.findViewById(R.id.zhaucebt).performClick();
		// The recovered password field stays hidden until the lookup returns, then shows the
		// registered password. goLogin signs in with it and finishes the screen.
		Waits.until(() -> found.getVisibility() == View.VISIBLE);
		assertEquals("pw7c", found.getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		find.findViewById(R.id.goLogin).performClick();
		Waits.until(find::isFinishing);
		assertEquals("lin7c", new User(context).GetCurrentUserName());
	}

	@Test
	public void findPasswordForAnUnknownNameShowsNothing() throws Exception {
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		type(find, R.id.fzusername, "nobody7d");
		find.findViewById(R.id.zhaucebt).performClick();
		// The dialog is shown synchronously on the click and closes when the lookup finds no such
		// user. The password field stays GONE and the request button stays visible.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, find.findViewById(R.id.fzuserpasword).getVisibility());
		assertEquals(View.VISIBLE, find.findViewById(R.id.zhaucebt).getVisibility());
	}

	@Test
	public void emptyFieldsAndNoNetworkAreRefused() throws Exception {
		// The name is checked before the password: the first call gives only a password and gets
		// the empty-name toast, and the second gives only a name and gets the empty-password
		// toast.
		login("", "pw");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		login("lin7e", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

		RegistereActivity reg = Robolectric.buildActivity(RegistereActivity.class).setup().get();
		reg.findViewById(R.id.reg_button).performClick();
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.reg_username, "lin7e");
		reg.findViewById(R.id.reg_button).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.reg_password, "pw7e");
		// A null active network makes the shadow report no connection, so registration is refused
		// before any request and the screen stays open. The setting lasts for the rest of this
		// test.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		reg.findViewById(R.id.reg_button).performClick();
		assertEquals("无网络", ShadowToast.getTextOfLatestToast());
		assertFalse(reg.isFinishing());

		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		find.findViewById(R.id.zhaucebt).performClick();
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		// No dialog was ever shown in this test, because every refusal happened before a request
		// would start.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
