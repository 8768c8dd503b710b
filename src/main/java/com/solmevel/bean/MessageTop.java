/*
 * Getters only: detailId, title, image, URL and name come from fetched rows, and the app sets none
 * of them through this class.
 */
package com.solmevel.bean;

import cn.bmob.v3.BmobObject;

/**
 * Bmob row of the MessageTop table: a message entry (rows with detailId "0" are listed by
 * MessActivity). Rows are entered on the backend, so the app only reads them.
 */
public class MessageTop extends BmobObject {
	private static final long serialVersionUID = 1L;
	private String detailId;
	private String title;
	private String img;
	private String url;
	private String name;

	public String getDetailId() {
		return detailId;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}
}
