/*
 * Handles each delivered push on the IntentService worker thread. It stores the raw body through
 * ProfileUtil first, then parses it into a NewsList. It hands that item, with its title, to
 * NotificationUtil and names DetailsActivity as the screen to open.
 */
package com.solmevel.tool.umeng;

import android.app.IntentService;
import android.content.Intent;

import com.solmevel.activity.DetailsActivity;
import com.solmevel.bean.NewsList;
import com.solmevel.tool.Constants;
import com.solmevel.tool.NotificationUtil;
import com.solmevel.tool.ProfileUtil;

/**
 * Receives pushed news items. The push SDK starts this service (registered with
 * PushAgent.setPushIntentServiceClass) with the message body, a JSON news item with type, id,
 * title, img, url, date and name, in the Intent extra "body". Umeng's own base class is not in
 * the push stand-in, so this is a plain IntentService and onHandleIntent reads the body itself.
 * The item is saved for MessActivity and shown as a notification that opens DetailsActivity.
 */
public class MyPushIntentService extends IntentService {

	public MyPushIntentService() {
		// The name only labels the worker thread that IntentService creates for onHandleIntent.
		super("MyPushIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String message = intent.getStringExtra("body");
		// The raw string is saved before it is parsed, so it is already stored by the time
		// getNewList runs on it.
		ProfileUtil.setSaveFood(this, message);
		NewsList news = Constants.getNewList(message);
		NotificationUtil.notify(this, DetailsActivity.class, news.getTitle(), 0, news.getTitle(), news, 0);
	}
}
