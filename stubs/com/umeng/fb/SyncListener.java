// Stand-in for Umeng feedback's SDK (com.umeng.fb): what Conversation.sync reports, on the main thread.
package com.umeng.fb;

import java.util.List;

import com.umeng.fb.model.Reply;

public interface SyncListener {

	/** The user's replies sent by this sync (may be empty). */
	void onSendUserReply(List<Reply> replies);

	/** The developer replies that arrived since the last sync (may be empty). */
	void onReceiveDevReply(List<Reply> replies);
}
