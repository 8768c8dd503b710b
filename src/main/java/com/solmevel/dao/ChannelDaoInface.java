/*
 * Contract for a cache of ChannelItem records. Its delete, update, view and list methods take a
 * where clause with an array of argument values, and clearFeedTable empties the table.
 */
package com.solmevel.dao;

import android.content.ContentValues;

import com.solmevel.bean.ChannelItem;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {

	public boolean addCache(ChannelItem values);

	public boolean deleteCache(String strWhereKey, String strWhereValue[]);

	public boolean updateCache(ContentValues values, String strWhere,
			String strWhereValue[]);

	public Map<String,String> viewCache(String strWhere, String strWhereValue[]);

	public List<Map<String,String>> listCache(String strWhere, String strWhereValue[]);
	
	public void clearFeedTable();

}
