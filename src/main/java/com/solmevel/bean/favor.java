/*
 * Bmob row for one favourite, filled by DetailsActivity from a NewsList: its id as detailId, image
 * URL, content URL, and date as time.
 */
package com.solmevel.bean;

import cn.bmob.v3.BmobObject;

/**
 * Bmob row of the favor table: a news item kept by the user userId.
 */
public class favor extends BmobObject {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the user's objectId; DetailsActivity returns before saving when the id is "0".
	 */
	private String userId;
	private String detailId;
	private String title;
	private String img;
	private String url;
	private String time;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
