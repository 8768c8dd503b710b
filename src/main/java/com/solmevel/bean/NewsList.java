/*
 * Data holder for one news item, extending BaseModle. DetailsActivity casts it back from a
 * Serializable intent extra, so every field must stay serializable.
 */
package com.solmevel.bean;

import com.solmevel.adapter.BaseModle;

/**
 * One news item as ShowAPI lists it; also built from banners, messages, favourites and pushes, and
 * passed to DetailsActivity under "news".
 */
public class NewsList extends BaseModle {

	/**
	 * Keeps the serialized form stable, so an extra written by one screen reads back in another.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Sent to CommentListActivity as "id" and copied into a favourite's detailId.
	 */
	private String id;
	private String title;
	/**
	 * Image URL shown in list rows and copied into favourites.
	 */
	private String contentImg;
	/**
	 * The page that DetailsActivity loads in its WebView and saves as a favourite's url.
	 */
	private String contentUrl;
	// 日期
	private String data;
	// 来源
	private String userName;
	/**
	 * typeId, typeName, userLogo and userLogo_code have setters but no getters in this class.
	 */
	private int typeId;
	private String typeName;
	private String userLogo;
	private String userLogo_code;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContentImg() {
		return contentImg;
	}

	public void setContentImg(String contentImg) {
		this.contentImg = contentImg;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}

	public void setUserLogo_code(String userLogo_code) {
		this.userLogo_code = userLogo_code;
	}
}
