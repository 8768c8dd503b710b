/*
 * Static helpers around the Umeng feedback and push SDKs, sharing one FeedbackAgent and one
 * default Conversation held in static fields. CreateUmengComponent fills those fields and must run
 * before sync or addContent, because both dereference them. NotificationFeedback syncs its own
 * default conversation and turns developer replies into a system notification. sync refreshes the
 * shared conversation for a pull-to-refresh screen. addContent queues a user reply and uploads
 * user info on a worker thread.
 */
package com.solmevel.tool.umeng;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.SwipeRefreshLayout;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UmengFeedbackUtil {

	public static Conversation mComversation;
	public static FeedbackAgent agent;
	public static UserInfo info;

	public static void CreateUmengComponent(Context mContext) {
		agent = new FeedbackAgent(mContext);
		// Only the conversation is kept from this second agent, and sync and addContent use it as
		// the shared conversation.
		mComversation = new FeedbackAgent(mContext).getDefaultConversation();
		FeedbackPush.getInstance(mContext).init(false);
		AppPush.getInstance(mContext).init();
	}
	public static IUmengRegisterCallback mRegisterCallback;
	public static void OpenPush(Context mContext){
		FeedbackAgent fb = new FeedbackAgent(mContext);
		fb.openFeedbackPush();
		fb.setWelcomeInfo("用心聆听您的意见");
		PushAgent mPushAgent = PushAgent.getInstance(mContext);
		mPushAgent.enable();
		// Initialises feedback push with true once the push agent is enabled, where
		// CreateUmengComponent passes false.
		FeedbackPush.getInstance(mContext).init(true);
		PushAgent.getInstance(mContext).setPushIntentServiceClass(MyPushIntentService.class);
	}
	
	public static void NotificationFeedback(final Context mContext){
		Conversation comversation = new FeedbackAgent(mContext).getDefaultConversation();
		comversation.sync(new SyncListener() {

			@Override
			public void onSendUserReply(List<Reply> replies) {
			}

			@Override
			public void onReceiveDevReply(List<Reply> replylist) {
				try{
					// An empty list posts nothing, and a null list throws and lands in the catch
					// below.
					if (replylist.size()==0) return;
					String ticker = "";
					String text = "";
					// A single reply shows its own text, and three replies show the count text
					// with 3 in it.
					if (replylist.size()==1) text = replylist.get(0).content;
					else text = "有 "+replylist.size()+"条消息";	
					NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
					ticker = "轻日报的消息";
					Intent in = new Intent(mContext,UmengFeedbackActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					// The uptime in milliseconds, cast to int, gives a request code that changes
					// between calls.
					PendingIntent p_intent = PendingIntent.getActivity(mContext,(int) SystemClock.uptimeMillis(), in, PendingIntent.FLAG_UPDATE_CURRENT);
					// The icon is read from this app's own package info, and a failed lookup is
					// caught below like any other error.
					int icon =  mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).applicationInfo.icon;
					Notification mNotification = new NotificationCompat.Builder(mContext).setSmallIcon(icon).setDefaults(Notification.DEFAULT_VIBRATE).setContentTitle(ticker)
							.setTicker(ticker)
							.setContentText(text).setAutoCancel(true)
							.setContentIntent(p_intent).build();
					// The id is fixed at 0, so a newer reply notification replaces the previous
					// one.
					manager.notify(0, mNotification);
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	public static void sync(final SwipeRefreshLayout mSwipeRefreshLayout,final Handler mHandler,ReplyAdapter adapter) {
		mComversation.sync(new SyncListener() {

			@Override
			public void onSendUserReply(List<Reply> replies) {

			}

			@Override
			public void onReceiveDevReply(List<Reply> replies) {
				// Stops the refresh spinner and sends an empty message so the screen's handler can
				// react.
				mSwipeRefreshLayout.setRefreshing(false);
				mHandler.sendMessage(new Message());
				if (replies!=null&&replies.size()<1){}
			}
		});
		// Runs right after sync is started, outside the listener, not when replies arrive.
		adapter.notifyDataSetChanged();
	}

	public static void addContent(String content) {
		mComversation.addUserReply(content);
		// This local shadows the static info field, which is left unchanged.
		UserInfo info = agent.getUserInfo();
		if (info == null) {
			info = new UserInfo();
		}
		Map<String, String> contact = info.getRemark();
		// A missing remark map is replaced with an empty one, so the info that is set has a
		// non-null remark.
		if (contact == null) {
			contact = new HashMap<String, String>();
		}
		info.setRemark(contact);
		agent.setUserInfo(info);
		// updateUserInfo runs on a new thread so the caller's thread is not held during the
		// upload.
		new Thread(new Runnable() {
			@Override
			public void run() {
				agent.updateUserInfo();
			}
		}).start();
	}
}
