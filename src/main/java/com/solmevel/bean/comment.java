/*
 * Bmob row for one comment: the author's name, the text, and a detailId that links it to a news
 * item; detailId has a setter but no getter.
 */
package com.solmevel.bean;

import cn.bmob.v3.BmobObject;

/**
 * Bmob row of the comment table: one comment on a news item, found by detailId.
 */
public class comment extends BmobObject {
	private static final long serialVersionUID = 1L;
	private String userName;
	private String content;
	private String detailId;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
}
