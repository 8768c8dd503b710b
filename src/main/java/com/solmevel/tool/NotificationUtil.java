/*
 * Builds Android notifications with NotificationCompat and posts them under NOTIFICATION_TAG. The
 * three public notify overloads differ in content: one opens a given Activity class with an
 * optional serialized NewsList, one shows big text for a caller's Intent, and one loads an image
 * URL through ImageUtils and shows it as a big picture, falling back to the text form. All end in
 * the private notify(Context, int, Notification), and each step first checks
 * ProfileUtil.isShowMessage. Sound and vibration come from checkNotifySound, which silences both
 * outside 08:00 to 21:59 local time.
 */
package com.solmevel.tool;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;

import com.solmevel.bean.NewsList;
import com.solmevel.cn.R;

import java.util.Calendar;

/**
 * 通知栏提醒的工具类
 */
public class NotificationUtil {

	/** 提醒的default_tag */
	public static final String NOTIFICATION_TAG = "Babyhealth";

	/**
	 * v4包的提醒方法
	 * 
	 * @param context
	 * @param cls
	 * @param ticker
	 * @param newMessageCount
	 * @param notifyContent
	 * @param data
	 *            将要发送的数据
	 * @param notifyID
	 */
	public static void notify(Context context, Class<?> cls, String ticker,
			int newMessageCount, String notifyContent, NewsList data, int notifyID) {
		// 是否提醒
		if (!ProfileUtil.isShowMessage(context)) {
			return;
		}
		Resources res = context.getResources();
		// Large icon is decoded straight from resources, unlike the other overloads, which go
		// through ImageUtils.
		Bitmap picture = BitmapFactory.decodeResource(res, R.drawable.icon);
		String notifyTitle = res.getString(R.string.app_name);
		
		final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
		style.bigText(notifyContent);

		// The data travels under the key "news"; with no data the Intent carries no extras.
		Intent intent = new Intent(context, cls);
		if(data!=null){
			Bundle bundle=new Bundle();
			bundle.putSerializable("news",data);
			intent.putExtras(bundle);
		}
		
        // A non-positive id is replaced by the hash of the current time, so each such call posts a
        // new notification instead of replacing one. The id is also the PendingIntent's request
        // code, so each notification keeps its own "news" extra.
        if(notifyID<=0){
            notifyID= Calendar.getInstance().getTime().hashCode();
        }

		// 通知数据
		int defaultFlags = checkNotifySound(context);
		// The later setDefaults(defaultFlags) replaces DEFAULT_ALL, so sound and vibration follow
		// checkNotifySound and default lights are not requested.
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context)
				.setDefaults(Notification.DEFAULT_ALL)
				.setSmallIcon(R.drawable.icon) // 设置通知显示的图标
				.setContentTitle(notifyTitle)// 设置通知的标题
				.setContentText(notifyContent)// 设置通知的内容
				.setPriority(NotificationCompat.PRIORITY_DEFAULT) // 设置通知的优先级别,使用常量填写
				.setLargeIcon(picture)
				.setTicker(
						TextUtils.isEmpty(ticker) ? (notifyTitle + notifyContent)
								: ticker)
				.setContentIntent(
						PendingIntent.getActivity(context, notifyID, intent,
								PendingIntent.FLAG_UPDATE_CURRENT)).setAutoCancel(true)// 默认通知被点击后消失
				.setStyle(style)//
				.setDefaults(defaultFlags);// 设置声音和震动

		// Zero leaves the number unset; any other value, negative included, is passed to
		// setNumber.
		if (newMessageCount != 0) {
			builder.setNumber(newMessageCount);
		}
		
		notify(context, notifyID, builder.build());
	}

	/**
	 * 文字样式的提醒
	 * 
     * @param context
     * @param intent
     * @param newMessageCount
     * @param notifyTitle
     * @param notifyContent
     * @param notifyId
     */
	public static void notify(Context context, Intent intent,
			int newMessageCount, String notifyTitle, String notifyContent,int notifyId) {
		// 是否提醒
		if (!ProfileUtil.isShowMessage(context)) {
			return;
		}
		// Large icon is the app icon fetched through ImageUtils at 144 by 144.
		Bitmap picture = ImageUtils.loadImageSync(ImageUtils.URI_PREFIX_DRAWABLE + R.drawable.icon,
			144, 144);
		final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
		style.bigText(notifyContent);

		// 通知数据
		int defaultFlags = checkNotifySound(context);
		// Unlike the first overload, notifyId is used as given: a zero or negative id is not
		// replaced, so repeated calls with one id replace the same notification, and
		// FLAG_UPDATE_CURRENT rewrites the extras of a matching PendingIntent.
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(R.drawable.icon) // 设置通知显示的图标
				.setContentTitle(notifyTitle)// 设置通知的标题
				.setContentText(notifyContent)// 设置通知的内容
				.setPriority(NotificationCompat.PRIORITY_DEFAULT) // 设置通知的优先级别,使用常量填写
				.setLargeIcon(picture)
				.setTicker(notifyContent)
				.setContentIntent(
						PendingIntent.getActivity(context, notifyId, intent,
								PendingIntent.FLAG_UPDATE_CURRENT)).setAutoCancel(true)// 默认通知被点击后消失
				.setStyle(style)//
				.setDefaults(defaultFlags);// 设置声音和震动

		if (newMessageCount != 0) {
			builder.setNumber(newMessageCount);
		}
		notify(context, notifyId, builder.build());
	}

	/**
	 * 带大图的提醒,图片为空或加载失败时改用文字样式
	 * 
	 * @param context
	 * @param intent
	 * @param newMessageCount
	 * @param notifyTitle
	 * @param notifyContent
	 * @param notifyId
	 * @param imgUrl
	 */
	public static void notify(final Context context, final Intent intent,
			final int newMessageCount, final String notifyTitle,
			final String notifyContent,final int notifyId, String imgUrl) {
		// 是否提醒
		if (!ProfileUtil.isShowMessage(context)) {
			return;
		}

		// A null or empty URL goes straight to the text overload.
		if (imgUrl == null || "".equals(imgUrl)) {
			notify(context, intent, newMessageCount, notifyTitle, notifyContent,notifyId);
			return;
		}
		// Fetched before the image load starts so the listener can use it as the large icon.
		final Bitmap picture = ImageUtils.loadImageSync(ImageUtils.URI_PREFIX_DRAWABLE + R.drawable.icon,
				144, 144);

		final NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
		ImageUtils.loadImage(imgUrl, new ImageUtils.ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
					}
					@Override
					public void onLoadingFailed(String imageUri, View view,
							ImageUtils.LoadingFailType failCause) {
						// A failed load posts the text form instead, with the same id and Intent.
						NotificationUtil.notify(context, intent, newMessageCount, notifyTitle,
								notifyContent, notifyId);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// The expanded view shows the title, the content as summary and the loaded
						// bitmap.
						style.setBigContentTitle(notifyTitle)
								.setSummaryText(notifyContent)
								.bigPicture(loadedImage);

						// 通知数据
						int defaultFlags = checkNotifySound(context);
						final NotificationCompat.Builder builder = new NotificationCompat.Builder(
								context)
								.setSmallIcon(R.drawable.icon) // 设置通知显示的图标
								.setContentTitle(notifyTitle)// 设置通知的标题
								.setContentText(notifyContent)// 设置通知的内容
								.setPriority(NotificationCompat.PRIORITY_DEFAULT) // 设置通知的优先级别,使用常量填写
								.setLargeIcon(picture)
								.setTicker(notifyContent)
								.setContentIntent(
										PendingIntent.getActivity(context, notifyId,
												intent,
												PendingIntent.FLAG_UPDATE_CURRENT))
								.setAutoCancel(true)// 默认通知被点击后消失
								.setStyle(style)//
								.setDefaults(defaultFlags);// 设置声音和震动
						if (newMessageCount != 0) {
							builder.setNumber(newMessageCount);
						}
						NotificationUtil.notify(context, notifyId, builder.build());

					}

					// A cancelled load posts nothing.
					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
	}

	private static void notify(Context context, int notifyId,
			Notification notification) {
		// 是否提醒
		if (!ProfileUtil.isShowMessage(context)) {
			return;
		}

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// From ECLAIR on, a notification is identified by tag and id, so different ids coexist;
		// before it, the tag's hash is the only id, so each post replaces the previous one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			mNotificationManager.notify(NOTIFICATION_TAG, notifyId,
					notification);
		} else {
			mNotificationManager
					.notify(NOTIFICATION_TAG.hashCode(), notification);
		}
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public static void cancel(Context context) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			// Removes only the notification with NOTIFICATION_TAG and id 0; those posted under any
			// other id, such as the time-hash ids of the first overload, stay.
			mNotificationManager.cancel(NOTIFICATION_TAG, 0);
		} else {
			mNotificationManager.cancel(NOTIFICATION_TAG.hashCode());
		}
	}

	/**
	 * 声音是否需要提醒
	 * 
	 * @param context
	 * @return
	 */
	private static int checkNotifySound(Context context) {
		// All three switches are fixed to true, so the result depends only on the hour: at 14 it
		// is DEFAULT_SOUND | DEFAULT_VIBRATE, which is 3; at 22 or at 7 both bits are cleared and
		// it is 0.
		int defaultFlags = 0;
		boolean notifySound = true;
		boolean notifyNightSound = true;

		boolean notifyViarate = true;
		if (notifySound) {
			defaultFlags |= Notification.DEFAULT_SOUND; // 声音提醒
		}
		if (notifyViarate) {
			defaultFlags |= Notification.DEFAULT_VIBRATE; // 震动提醒
		}
		if (notifyNightSound) { // 夜间提醒
			// Time with no argument uses the device's default time zone, so the quiet hours follow
			// local time.
			Time t = new Time();
			t.setToNow();
			if (t.hour < 22 && t.hour >= 8) {
				// 8点到22点之间提醒
				defaultFlags |= Notification.DEFAULT_SOUND; // 声音提醒
				defaultFlags |= Notification.DEFAULT_VIBRATE; // 震动提醒
			} else {
				// 22点到8点之间不响不震
				defaultFlags &= ~(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
			}
		}
		return defaultFlags;
	}

}
