/*
 * Login screen: initView binds the fields and buttons, and initClick routes their clicks to
 * onClick. The login button runs sendSms, which checks the inputs and the network before calling
 * User.Login with the loading dialog. Two other buttons open the password recovery and
 * registration screens with a slide-in transition.
 */
package com.solmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevel.base.BaseActivity;
import com.solmevel.cn.R;
import com.solmevel.tool.NetworkUtils;
import com.solmevel.tool.bmob.User;
import com.solmevel.tool.dialog.SpotsDialog;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText mUserName;
	private EditText mPassWord;
	private Button mLoginBt;
	private Button mWangji;
	private Button mZuce;
	private TextView mQqLigin;
	private TextView mWeixinLigin;
	private TextView mWeiboLigin;
	private SpotsDialog dialog;
	private User mUserLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUserLogin=new User(this);
		setContentView(R.layout.login_fragment);
		dialog=new SpotsDialog(this);
		((TextView) findViewById(R.id.title)).setText("登 录"); // 标题设置
	
		// initView must run first, since initClick sets listeners on the views it finds.
		initView();
		initClick();
		
	}

	private void initClick() {
		mLoginBt.setOnClickListener(this);
		mWangji.setOnClickListener(this);
		mZuce.setOnClickListener(this);
		mQqLigin.setOnClickListener(this);
		mWeixinLigin.setOnClickListener(this);
		mWeiboLigin.setOnClickListener(this);
	}

	private void initView() {
		mUserName = (EditText) findViewById(R.id.username);
		mPassWord = (EditText) findViewById(R.id.userpasword);
		mLoginBt = (Button) findViewById(R.id.loginbt);
		mWangji = (Button) findViewById(R.id.wangji);
		mZuce = (Button) findViewById(R.id.zhuce);
		mQqLigin = (TextView) findViewById(R.id.qq);
		mWeixinLigin = (TextView) findViewById(R.id.weixin);
		mWeiboLigin = (TextView) findViewById(R.id.weibo);
	}

	/**
	 * Dispatches on the clicked view's id to login, password recovery or registration.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginbt:
			sendSms();
			break;
		case R.id.wangji:
			startActivity(new Intent(this,FindPasswordActivity.class));
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.zhuce:
			startActivity(new Intent(this,RegistereActivity.class));
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		default:
			break;
		}

	}

	/**
	 * Checks the name first, then the password, showing a toast for the first empty field. With
	 * both filled it needs a connection, then shows the dialog and hands the credentials and the
	 * dialog to User.Login.
	 */
	private void sendSms() {
		String name = mUserName.getText().toString();
		String password = mPassWord.getText().toString();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			if(!NetworkUtils.isNetworkConnected(this)){
				Toast.makeText(this, "无网络", Toast.LENGTH_SHORT).show();
			}else{
				dialog.show();
				mUserLogin.Login(name, password,dialog);			
			}
	}

	}
	@Override
	public void doBack(View view) {
		// Finishes this screen before passing the click on to BaseActivity.doBack.
		finish();
		super.doBack(view);
	}
}
