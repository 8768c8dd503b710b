// Stand-in for Umeng feedback's SDK (com.umeng.fb.model): the feedback conversation. The user's
// replies wait until sync sends them; developer replies come from Umeng's server, which is not here,
// so only a test's own addDevReply call brings one, and the next sync delivers it.
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

public class Conversation {

	private final List<Reply> replies = new ArrayList<Reply>();
	private final List<Reply> unsent = new ArrayList<Reply>();
	private final List<Reply> arrived = new ArrayList<Reply>();

	public void addUserReply(String content) {
		Reply reply = new Reply(content, Reply.TYPE_USER_REPLY);
		replies.add(reply);
		unsent.add(reply);
	}

	/** Every reply shown so far, oldest first: the user's at once, the developer's once synced. */
	public List<Reply> getReplyList() {
		return replies;
	}

	/** What Umeng's server would deliver to the next sync; only tests call it. */
	public void addDevReply(String content) {
		arrived.add(new Reply(content, Reply.TYPE_DEV_REPLY));
	}

	/** Sends the unsent user replies and takes the developer replies; the listener hears later, on the main thread. */
	public void sync(final SyncListener listener) {
		// The queues are copied and cleared now, so replies added before the callback runs wait
		// for the next sync; developer replies join getReplyList only in the callback.
		final List<Reply> sent = new ArrayList<Reply>(unsent);
		final List<Reply> received = new ArrayList<Reply>(arrived);
		unsent.clear();
		arrived.clear();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				replies.addAll(received);
				listener.onSendUserReply(sent);
				listener.onReceiveDevReply(received);
			}
		});
	}
}
