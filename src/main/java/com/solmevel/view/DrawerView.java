/*
 * Builds a left sliding menu around an activity, fills its header from the User object and routes
 * clicks on every menu row through one onClick switch keyed by view id. initSlidingMenu must run
 * first: it sets the menu layout, looks up and wires the views, and starts an update check, so
 * onClick and updateUser depend on it. Login state is read from the user id, where "0" means
 * nobody is logged in. Most rows need a network connection and show a toast instead of navigating
 * when there is none.
 */
package com.solmevel.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;
import com.solmevel.activity.MessActivity;
import com.solmevel.activity.ShoucangActivity;
import com.solmevel.activity.WebViewActivity;
import com.solmevel.cn.R;
import com.solmevel.tool.ImageUtils;
import com.solmevel.tool.NetworkUtils;
import com.solmevel.tool.ToastUtil;
import com.solmevel.tool.bmob.User;
import com.solmevel.tool.souhu.SouhuMainFramgent;
import com.solmevel.tool.umeng.ThreeLogin;
import com.solmevel.tool.umeng.UmengFeedbackActivity;
import com.solmevel.view.slidingmenu.SlidingMenu;

public class DrawerView implements View.OnClickListener{

	private final Activity activity;

	private User mUser;
	/**
	 * Created by initSlidingMenu and null before it, and every view lookup goes through it.
	 */
	SlidingMenu localSlidingMenu;
	private TextView top_message_count;
	private RelativeLayout message_btn;
	private CircularImage login_btn;
	private	TextView mName;
	private RelativeLayout app_activity_btn;
	private RelativeLayout appstore_btn;
	private RelativeLayout favorite_btn;
	private RelativeLayout search_btn;
	private RelativeLayout offline_btn;
	private TextView night_mode_text;
	private RelativeLayout feedback_btn;
	private RelativeLayout setting_btn;

	public DrawerView(Activity activity,User user) {
		this.activity = activity;
		mUser = user;
	}

	public SlidingMenu initSlidingMenu() {
		localSlidingMenu = new SlidingMenu(activity);
		localSlidingMenu.setMode(0);
		localSlidingMenu.setTouchModeAbove(0);
		localSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		localSlidingMenu.setShadowDrawable(R.drawable.shadow);
		localSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		localSlidingMenu.setFadeDegree(0.35F);
		localSlidingMenu.attachToActivity(activity, 0);
		// The menu layout is set here so that the findViewById calls in initView can find its
		// rows.
		localSlidingMenu.setMenu(R.layout.left_drawer_fragment);
		localSlidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);

		localSlidingMenu
		.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			public void onOpened() {
			}
		});
		localSlidingMenu
		.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			public void onClosed() {

			}
		});
		initView();
		// Starts an update check when the drawer is built, so a result may already be stored
		// before the update row is tapped.
		isUpdate();
		return localSlidingMenu;
	}

	private void initView(){
		top_message_count = (TextView) localSlidingMenu.findViewById(R.id.top_message_count);
		// The message badge always starts at 1 here.
		top_message_count.setText("1");
		message_btn = (RelativeLayout)localSlidingMenu.findViewById(R.id.message_btn);
		message_btn.setOnClickListener(this);
		app_activity_btn=(RelativeLayout)localSlidingMenu.findViewById(R.id.app_activity_btn);
		app_activity_btn.setOnClickListener(this);
		appstore_btn=(RelativeLayout)localSlidingMenu.findViewById(R.id.appstore_btn);
		appstore_btn.setOnClickListener(this);
		favorite_btn=(RelativeLayout) localSlidingMenu.findViewById(R.id.favorite_btn);
		favorite_btn.setOnClickListener(this);
		search_btn=(RelativeLayout)localSlidingMenu.findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		offline_btn=(RelativeLayout)localSlidingMenu.findViewById(R.id.offline_btn);
		offline_btn.setOnClickListener(this);
		feedback_btn=(RelativeLayout)localSlidingMenu.findViewById(R.id.feedback_btn);
		feedback_btn.setOnClickListener(this);
		setting_btn=(RelativeLayout)localSlidingMenu.findViewById(R.id.setting_btn);
		setting_btn.setOnClickListener(this);
		mName = (TextView)localSlidingMenu.findViewById(R.id.userName);
		login_btn=(CircularImage) localSlidingMenu.findViewById(R.id.login_btn);
		login_btn.setOnClickListener(this);
		String userImg=mUser.GetCurrentUserImg();
		// "kong" marks a user without an image and leaves the layout's default avatar;
		// GetCurrentUserImg must not return null, or equals throws.
		if(!userImg.equals("kong")){
			ImageUtils.displayImage(userImg, login_btn, R.drawable.default_round_head);
		}
		String userName =mUser.GetCurrentUserName();
		// The guest name keeps the layout's default text.
		if(!userName.equals("游客")){
			mName.setText(userName);
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.login_btn:
			if(!NetworkUtils.isNetworkConnected(activity)){
				ToastUtil.show(activity, "请检查网络");
				return;}
			// An id of "0" starts third-party login, and any other id only shows a toast.
			if(mUser.GetCurrentUserId().equals("0")){
				ThreeLogin.Login(activity);
			}else{ToastUtil.show(activity, "已登录登录哦");
			return;}
			break;	
		case R.id.search_btn:
			if(!NetworkUtils.isNetworkConnected(activity)){
				ToastUtil.show(activity, "请检查网络");
				return;}
			Intent search_intent = new Intent(activity, SouhuMainFramgent.class);
			activity.startActivity(search_intent);
			// overridePendingTransition follows startActivity so that the slide animation applies
			// to this launch.
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.favorite_btn:
			if(!NetworkUtils.isNetworkConnected(activity)){
				ToastUtil.show(activity, "请检查网络");
				return;}
			if(!mUser.GetCurrentUserId().equals("0")){
				Intent intent_shoucang = new Intent(activity,ShoucangActivity.class);
				// The collection screen gets the user id under the extra key "id".
				intent_shoucang.putExtra("id", mUser.GetCurrentUserId());
				activity.startActivity(intent_shoucang);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else {ToastUtil.show(activity, "还没有登录哦");
			return;}
			break;
		case R.id.message_btn:
			if(!NetworkUtils.isNetworkConnected(activity)){
				ToastUtil.show(activity, "请检查网络");
				return;}
			Intent intent_message = new Intent(activity, MessActivity.class);
			activity.startActivity(intent_message);
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.offline_btn:
			// isUpdate starts a new check but hands back the code stored by the last callback that
			// ran, or the initial 0. With 0 the update is forced, while 1, 2 and 3 only show a
			// toast.
			int updateResult=isUpdate();
			if(updateResult==0){
				UmengUpdateAgent.forceUpdate(activity);
			}else 
			if(updateResult==1){
				Toast.makeText(activity, "没有更新", Toast.LENGTH_SHORT).show();
			}else 
			if(updateResult==2){
				Toast.makeText(activity, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
			}else 
			if(updateResult==3){
				Toast.makeText(activity, "超时", Toast.LENGTH_SHORT).show();
			}
			break;	
		case R.id.app_activity_btn:
			ToastUtil.show(activity, "暂无活动");
			break;
		case R.id.feedback_btn:
			UmengFeedbackActivity.launch(activity);
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;	
		case R.id.setting_btn:
			break;
		case R.id.appstore_btn:
			activity.startActivity(new Intent(activity,WebViewActivity.class));
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		default:
			break;
		}


	}
	/**
	 * Holds 0 for an update, 1 for none, 2 for no Wi-Fi and 3 for a timeout, as set by the update
	 * listener, and starts at 0.
	 */
	private int updateResult=0;
	/**
	 * Replaces the global update listener, starts a check, and returns updateResult as it stands when
	 * the method returns.
	 */
	private int isUpdate(){

		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
				// Any other status leaves the stored code as it was.
				switch (updateStatus) {
				case UpdateStatus.Yes:
					updateResult=0;
					break;
				case UpdateStatus.No:
					updateResult=1;
					break;
				case UpdateStatus.NoneWifi:
					updateResult=2;
					break;
				case UpdateStatus.Timeout:
					updateResult=3;
					break;
				}
			}
		});
		UmengUpdateAgent.update(activity);
		return updateResult;
	}
	public void updateUser(String name,String img){
		// Both name and image must be non-empty, or the header keeps what it shows; the views come
		// from initSlidingMenu, which must have run.
		if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(img)){
			ImageUtils.displayImage(img, login_btn, R.drawable.default_round_head);
			mName.setText(name);
		}
	}

}
