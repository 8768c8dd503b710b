/*
 * Bmob row for a home banner: title, image URL, link URL and name can be read and written, while
 * type can only be set.
 */
package com.solmevel.bean;

import cn.bmob.v3.BmobObject;

/**
 * 首页轮播图: a Bmob row; NewsFragment shows those of type "0".
 */
public class HomeHeader extends BmobObject {

	/**
	 * A fixed version id keeps serialized copies readable across builds of this class.
	 */
	private static final long serialVersionUID = 1L;
	private String type;
	private String title;
	private String img;
	private String url;
	private String name;

	public void setType(String type) {
		this.type = type;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
