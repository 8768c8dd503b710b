/*
 * One page of a ShowAPI response: allNum and allPages give the totals, and leibiao holds this
 * page's NewsList items.
 */
package com.solmevel.bean;

import java.util.ArrayList;

/**
 * One ShowAPI page: the totals and the items of the page (leibiao).
 */
public class NewsEntity {

	private int allNum;
	private int allPages;
	private ArrayList<NewsList> leibiao;

	public int getAllNum() {
		return allNum;
	}

	public void setAllNum(int allNum) {
		this.allNum = allNum;
	}

	public void setAllPages(int allPages) {
		this.allPages = allPages;
	}

	public ArrayList<NewsList> getLeibiao() {
		return leibiao;
	}

	public void setLeibiao(ArrayList<NewsList> leibiao) {
		this.leibiao = leibiao;
	}
}
