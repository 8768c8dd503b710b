/*
 * Recovers a password in two steps: the confirm button looks up the entered user name through
 * User.findBmobUser, and the result arrives later as a broadcast caught by mReceiver. The receiver
 * reveals the returned password and a login button. Login then signs in with the name and that
 * password through User.Login. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.solmevel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevel.base.BaseActivity;
import com.solmevel.cn.R;
import com.solmevel.tool.BroadcastUtil;
import com.solmevel.tool.NetworkUtils;
import com.solmevel.tool.bmob.User;
import com.solmevel.tool.dialog.SpotsDialog;

public class FindPasswordActivity extends BaseActivity {
	/**
	 * Reacts only to BRODCAST_GETPASSWORD. A non-empty GETPASSWORD extra swaps the confirm button
	 * for the filled password field, the divider and the login button; an empty one leaves the
	 * screen as it is. The dialog is dismissed either way.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (null != intent
					&& BroadcastUtil.BRODCAST_GETPASSWORD.equals(intent
							.getAction())) {
				String message=intent.getStringExtra(BroadcastUtil.GETPASSWORD);
				if(!TextUtils.isEmpty(message)){
					mSure.setVisibility(View.GONE);
					mNewPassWord.setVisibility(View.VISIBLE);
					mNewPassWord.setText(message);
					mLine.setVisibility(View.VISIBLE);
					mLogin.setVisibility(View.VISIBLE);
				}
				dialog.dismiss();
			}
		}
	};
	private EditText mUserName;
	private EditText mNewPassWord;
	private Button mSure;
	private Button mLogin;
	private SpotsDialog dialog;
	private User mFindUser;
	private TextView mLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpass_activity);
		dialog=new SpotsDialog(this);
		mFindUser=new User(this);
		((TextView) findViewById(R.id.title)).setText("找回密码"); // 标题设置
        mUserName=(EditText) findViewById(R.id.fzusername);
        mNewPassWord=(EditText) findViewById(R.id.fzuserpasword);
        mSure=(Button) findViewById(R.id.zhaucebt);
        mLogin=(Button) findViewById(R.id.goLogin);
        mLine=(TextView) findViewById(R.id.linetwo);
        mSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty name shows a toast; with no network the lookup is skipped and no dialog
				// appears, so nothing is left waiting for a broadcast.
				if(!TextUtils.isEmpty(mUserName.getText().toString())){
					if(!NetworkUtils.isNetworkConnected(FindPasswordActivity.this)){
						Toast.makeText(FindPasswordActivity.this, "无网络", Toast.LENGTH_SHORT).show();
					}else{
						dialog.show();
						mFindUser.findBmobUser(mUserName.getText().toString());
					}
				}else{
					Toast.makeText(FindPasswordActivity.this,
							"用户名不能为空", Toast.LENGTH_LONG).show();
				}
			}
		});
        mLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Runs only when both the name and password fields have text; otherwise the click
				// does nothing.
				if(!TextUtils.isEmpty(mUserName.getText().toString())&&!TextUtils.isEmpty(mNewPassWord.getText().toString())){
					if(!NetworkUtils.isNetworkConnected(FindPasswordActivity.this)){
						Toast.makeText(FindPasswordActivity.this, "无网络", Toast.LENGTH_SHORT).show();
					}else{
						dialog.show();
						mFindUser.Login(mUserName.getText().toString(),mNewPassWord.getText().toString(), dialog);
					}
				}
			}
		});
        // Registered after the views are bound, since the receiver writes to mNewPassWord, mSure,
        // mLine and mLogin.
        IntentFilter filter = new IntentFilter(BroadcastUtil.BRODCAST_GETPASSWORD);
		BroadcastUtil.registerBroadcastReceiver(this, mReceiver, filter);
	}
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    		if (null != mReceiver) {
   	  BroadcastUtil.unregisterBroadcastReceiver(this,mReceiver);
   	}
   }
}
