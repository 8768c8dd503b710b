/*
 * Wraps Bmob's cached current user for one context. The getters return fixed placeholders when
 * nobody is signed in. Login signs in and broadcasts the new name and avatar, and findBmobUser
 * looks up a user by name and broadcasts the result. Both listeners use the stored context for
 * toasts and broadcasts after the call returns, so that context has to outlive the request.
 */
package com.solmevel.tool.bmob;

import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.solmevel.bean.MyUser;
import com.solmevel.tool.BroadcastUtil;
import com.solmevel.tool.ToastUtil;
import com.solmevel.tool.dialog.SpotsDialog;

/**
 * The signed-in Bmob user: name, id and avatar, login, and the find-password lookup.
 */
public class User {
	private Context context;

	public User(Context context) {
		this.context = context;
	}

	/**
	 * A guest gets the placeholder "游客" instead of null.
	 */
	public String GetCurrentUserName() {
		MyUser user = BmobUser.getCurrentUser(context, MyUser.class);
		return user == null ? "游客" : user.getUsername();
	}

	/**
	 * A guest gets "0", which DetailsActivity checks before saving a favourite.
	 */
	public String GetCurrentUserId() {
		MyUser user = BmobUser.getCurrentUser(context, MyUser.class);
		return user == null ? "0" : user.getObjectId();
	}

	/**
	 * A guest and a user with an empty or unset avatar URL both get "kong", so callers compare
	 * against that string.
	 */
	public String GetCurrentUserImg() {
		MyUser user = BmobUser.getCurrentUser(context, MyUser.class);
		if (user == null || TextUtils.isEmpty(user.getUserUrl())) {
			return "kong";
		}
		return user.getUserUrl();
	}

	public void Login(final String name, String password, final SpotsDialog dialog) {
		MyUser user = new MyUser();
		user.setUsername(name);
		user.setPassword(password);
		user.login(context, new SaveListener() {
			@Override
			public void onSuccess() {
				// The dialog is dismissed first on both outcomes.
				dialog.dismiss();
				ToastUtil.show(context, "登录成功");
				// Runs after login succeeds, so GetCurrentUserImg already reads the new user;
				// MainActivity's receiver updates the drawer from this broadcast.
				BroadcastUtil.sendBroadcastUser(context, name, GetCurrentUserImg());
				// Only an Activity context is closed; any other context just gets the toast.
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				dialog.dismiss();
				ToastUtil.show(context, "登录失败" + msg);
			}
		});
	}

	public void findBmobUser(String name) {
		BmobQuery<MyUser> query = new BmobQuery<MyUser>();
		query.addWhereEqualTo("username", name);
		query.findObjects(context, new FindListener<MyUser>() {
			@Override
			public void onSuccess(List<MyUser> list) {
				// Usernames are matched exactly and only the first match is used.
				if (list.size() > 0) {
					BroadcastUtil.sendBroadcastPraise(context, list.get(0).getFindpassword());
				} else {
					ToastUtil.show(context, "用户不存在");
					// Not found and a query error both broadcast an empty string, so the receiver
					// gets the same result for either case.
					BroadcastUtil.sendBroadcastPraise(context, "");
				}
			}

			@Override
			public void onError(int code, String msg) {
				BroadcastUtil.sendBroadcastPraise(context, "");
			}
		});
	}
}
