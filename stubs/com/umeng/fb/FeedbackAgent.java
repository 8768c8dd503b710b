// Stand-in for Umeng feedback's SDK (com.umeng.fb): the agent holding the one conversation of the
// process and the user's info. Umeng's server is not here, so updateUserInfo sends nothing.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

	private static final Conversation conversation = new Conversation();
	private static UserInfo userInfo;

	/**
	 * The context is ignored; the conversation and user info are static, shared by every agent and
	 * held only in memory.
	 */
	public FeedbackAgent(Context context) {
	}

	public Conversation getDefaultConversation() {
		return conversation;
	}

	/** Developer replies are pushed by Umeng's server, which is not here: nothing to open. */
	public void openFeedbackPush() {
	}

	/** The welcome text belongs to Umeng's own feedback screen, which the app does not use. */
	public void setWelcomeInfo(String welcome) {
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo info) {
		userInfo = info;
	}

	/** Would send the user info to Umeng's server; there is none here. */
	public void updateUserInfo() {
	}
}
