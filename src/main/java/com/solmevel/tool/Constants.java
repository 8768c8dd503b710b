/*
 * Turns JSON text into NewsList and NewsEntity beans and supplies a fixed city list, alongside
 * plain int constants. getNewList reads one flat object, while getNewsList walks the showapi
 * envelope, showapi_res_body then pagebean, copying its counts and one NewsList per contentlist
 * element. Neither method throws on bad input: parse errors are printed and the caller gets a bean
 * filled only as far as parsing reached.
 */
package com.solmevel.tool;

import com.solmevel.bean.CityEntity;
import com.solmevel.bean.NewsEntity;
import com.solmevel.bean.NewsList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Constants {
	public static final int CHANNEL_CITY = 3;
	
	public static final int mark_recom = 0;
	public static final int mark_hot = 1;
	public static final int mark_frist = 2;
	public static final int mark_exclusive = 3;
	public static final int mark_favor = 4;
	
	
	/**
	 * Setters run in order, so a missing key or a non-numeric type stops at that field: earlier
	 * fields keep their values and later ones are never set. Text that is not a JSON object
	 * returns a NewsList with nothing set.
	 */
	public static NewsList getNewList(String json) {
		NewsList textImageList = new NewsList();

		try {

			JSONObject ItemJson = new JSONObject(json);

			textImageList.setTypeId(ItemJson.getInt("type"));
			textImageList.setId(ItemJson.getString("id"));
			textImageList.setTitle(ItemJson.getString("title"));
			textImageList.setContentImg(ItemJson.getString("img"));
			textImageList.setContentUrl(ItemJson.getString("url"));
			textImageList.setData(ItemJson.getString("date"));
			textImageList.setUserName(ItemJson.getString("name"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return textImageList;
	}
	
	public static NewsEntity getNewsList(String json){
		System.out.println("-----------------json"+json);
		NewsEntity news = new NewsEntity();
		ArrayList<NewsList> newstwos = new ArrayList<NewsList>();
		
		NewsList newsList;		
		try {
		JSONObject Benjson = new JSONObject(json);
		JSONObject body=Benjson.getJSONObject("showapi_res_body");
		JSONObject bodyjson=body.getJSONObject("pagebean");
		int allNum=bodyjson.getInt("allNum");
		int allPages=bodyjson.getInt("allPages");
		
		news.setAllNum(allNum);
		news.setAllPages(allPages);
		
		JSONArray jsonArray = bodyjson.getJSONArray("contentlist");
		for (int i = 0; i < jsonArray.length(); i++) {
			newsList = new NewsList();
			// An element that is not a JSONObject fails this cast with ClassCastException, which
			// the inner catch does not handle, so the outer catch ends the whole loop.
			JSONObject ItemJson = (JSONObject) jsonArray.opt(i);
			// An item missing a key or holding a mistyped value is skipped; the others are kept.
			try {
			newsList.setContentImg(ItemJson.getString("contentImg"));
			newsList.setData(ItemJson.getString("date"));
			newsList.setId(ItemJson.getString("id"));
			newsList.setTitle(ItemJson.getString("title"));
			newsList.setTypeId(ItemJson.getInt("typeId"));
			newsList.setTypeName(ItemJson.getString("typeName"));
			newsList.setContentUrl(ItemJson.getString("url"));
			newsList.setUserLogo(ItemJson.getString("userLogo"));
			newsList.setUserLogo_code(ItemJson.getString("userLogo_code"));
			newsList.setUserName(ItemJson.getString("userName"));
			// An item is added only after all ten reads succeed; for example a typeId of "news"
			// fails at getInt and the item is dropped, while "5" is accepted by getInt as 5.
			newstwos.add(newsList);	
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached only when no outer error occurred; otherwise leibiao is never set on the
		// returned entity.
		news.setLeibiao(newstwos);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return news;
	}
	
	/**
	 * Builds a fresh list on each call: 13 entries with ids 1 to 13, placed in A to Z order of
	 * their char.
	 */
	public static ArrayList<CityEntity> getCityList(){
		ArrayList<CityEntity> cityList = new ArrayList<CityEntity>();
		

		CityEntity city = new CityEntity(1, "安吉", 'A');
		CityEntity city2 = new CityEntity(2, "北京", 'B');
		CityEntity city3 = new CityEntity(3, "长春", 'C');
		CityEntity city4 = new CityEntity(4, "长沙", 'C');
		CityEntity city5 = new CityEntity(5, "大连", 'D');
		CityEntity city6 = new CityEntity(6, "哈尔滨", 'H');
		CityEntity city7 = new CityEntity(7, "杭州", 'H');
		CityEntity city8 = new CityEntity(8, "金沙江", 'J');
		CityEntity city9 = new CityEntity(9, "江门", 'J');
		CityEntity city10 = new CityEntity(10, "山东", 'S');
		CityEntity city11 = new CityEntity(11, "三亚", 'S');
		CityEntity city12 = new CityEntity(12, "义乌", 'Y');
		CityEntity city13 = new CityEntity(13, "舟山", 'Z');
		cityList.add(city);
		cityList.add(city2);
		cityList.add(city3);
		cityList.add(city4);
		cityList.add(city5);
		cityList.add(city6);
		cityList.add(city7);
		cityList.add(city8);
		cityList.add(city9);
		cityList.add(city10);
		cityList.add(city11);
		cityList.add(city12);
		cityList.add(city13);
		return cityList;
	}
	

	
}
