/*
 * Registration screen: it reads a user name and a password from two fields and, when the button is
 * pressed, validates them and signs up a new Bmob MyUser in the background. The checks run in
 * order: empty name, then empty password, then no network, and the first one that fails stops with
 * its own toast. On success the screen closes; on failure the server's message is appended to the
 * toast and the form stays open.
 */
package com.solmevel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.listener.SaveListener;

import com.solmevel.base.BaseActivity;
import com.solmevel.bean.MyUser;
import com.solmevel.cn.R;
import com.solmevel.tool.NetworkUtils;

public class RegistereActivity extends BaseActivity {
	private EditText mUserName;
	private EditText mPassWord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registere_activity);
		((TextView) findViewById(R.id.title)).setText("注 册"); // 标题设置
		mUserName = (EditText) findViewById(R.id.reg_username);
		mPassWord = (EditText) findViewById(R.id.reg_password);
		findViewById(R.id.reg_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				register();
			}
		});
	}

	/**
	 * Only the first failing check is reported; a name made only of spaces passes
	 * TextUtils.isEmpty and is sent unchanged.
	 */
	private void register() {
		String name = mUserName.getText().toString();
		String password = mPassWord.getText().toString();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!NetworkUtils.isNetworkConnected(this)) {
			Toast.makeText(this, "无网络", Toast.LENGTH_SHORT).show();
		} else {
			MyUser user = new MyUser();
			user.setUsername(name);
			user.setPassword(password);
			user.setFindpassword(password);
			user.signUp(this, new SaveListener() {
				@Override
				public void onSuccess() {
					Toast.makeText(RegistereActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
					// Only the success path closes the form.
					finish();
				}

				@Override
				public void onFailure(int code, String msg) {
					Toast.makeText(RegistereActivity.this, "注册失败" + msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
