package com.solmevel.bean;

import cn.bmob.v3.BmobObject;

/**
 * 超级文章
 * 
 */
public class SuperNessay extends BmobObject {

	private static final long serialVersionUID = 1L;
	private	String userId;
	private String nessayLine;// 文章
	/**
	 * isPrize and repeat are boxed and may be null when unset. Unboxing a null throws
	 * NullPointerException.
	 */
	private Boolean isPrize;// 是否是获奖文章
	/**
	 * The reward is kept as text, not as a number.
	 */
	private String price;// 奖励
	private Boolean repeat;// 是否重复出现
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * Static accessor that only exposes the serialVersionUID constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * 获取文章
	 * 
	 * @return nessayLine
	 */
	public String getNessayLine() {
		return nessayLine;
	}

	/**
	 * 设置文章内容
	 * 
	 * @param nessayLine
	 */
	public void setNessayLine(String nessayLine) {
		this.nessayLine = nessayLine;
	}

	/**
	 * 是否是获奖文章
	 * 
	 * @return isPrize
	 */
	public Boolean getIsPrize() {
		return isPrize;
	}

	/**
	 * 获奖设置
	 * 
	 * @param isPrize
	 */
	public void setIsPrize(Boolean isPrize) {
		this.isPrize = isPrize;
	}

	/**
	 * 获取奖励
	 * 
	 * @return price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * 设置奖励
	 * 
	 * @param price
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * 是否重复
	 * 
	 * @return repeat
	 */
	public Boolean getRepeat() {
		return repeat;
	}

	/**
	 * 设置是否重复
	 * 
	 * @param repeat
	 */
	public void setRepeat(Boolean repeat) {
		this.repeat = repeat;
	}

}
