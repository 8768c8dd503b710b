// Stand-in for Umeng feedback's SDK (com.umeng.fb.model): one reply of the conversation, with its
// text and who wrote it (type).
package com.umeng.fb.model;

public class Reply {

	public static final String TYPE_USER_REPLY = "user_reply";
	public static final String TYPE_DEV_REPLY = "dev_reply";

	public String content;
	public String type;

	Reply(String content, String type) {
		this.content = content;
		this.type = type;
	}
}
