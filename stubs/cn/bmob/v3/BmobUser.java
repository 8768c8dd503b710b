// Stand-in for Bmob's SDK (cn.bmob.v3): accounts in the in-process store. A user signed up is a row
// of its own class's table (MyUser signs up as MyUser, so a BmobQuery<MyUser> finds it); login makes
// the stored user current for the rest of the process, until logOut.
package cn.bmob.v3;

import java.util.List;

import android.content.Context;

import cn.bmob.v3.listener.SaveListener;

public class BmobUser extends BmobObject {

	private static final long serialVersionUID = 1L;
	private static BmobUser current;

	private String username;
	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** Refuses a name any stored user already has (202); otherwise saves this user. */
	public void signUp(Context context, final SaveListener listener) {
		if (find(username) != null) {
			post(new Runnable() {
				public void run() {
					listener.onFailure(202, "username '" + username + "' already taken.");
				}
			});
			return;
		}
		save(context, listener);
	}

	/** Refuses an unknown name or a wrong password (101); otherwise the stored user becomes current. */
	public void login(Context context, final SaveListener listener) {
		final BmobUser user = find(username);
		final boolean ok = user != null && user.password != null && user.password.equals(password);
		if (ok) current = user;
		post(new Runnable() {
			public void run() {
				if (ok) listener.onSuccess();
				else listener.onFailure(101, "username or password incorrect.");
			}
		});
	}

	public static <T> T getCurrentUser(Context context, Class<T> type) {
		return type.cast(current);
	}

	public static void logOut(Context context) {
		current = null;
	}

	private static BmobUser find(String name) {
		for (List<BmobObject> rows : TABLES.values()) {
			for (BmobObject row : rows) {
				if (row instanceof BmobUser && name != null && name.equals(((BmobUser) row).username)) {
					return (BmobUser) row;
				}
			}
		}
		return null;
	}
}
