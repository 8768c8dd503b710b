/*
 * Public static, non-final strings read elsewhere: a showapi app id and secret, a showapi
 * category-list endpoint, another app id in mBombAppId and two mobile web addresses.
 */
package com.solmevel.systemapi;

public class ConfigureApi {

	public static String mAppId = "YOUR_SHOWAPI_APP_ID";
	public static String mSecret = "YOUR_SHOWAPI_SECRET";
	public static String mFenLeiList = "http://route.showapi.com/582-2";
	public static String mBombAppId = "YOUR_BMOB_APP_ID";
	public static String mAppRecommend = "http://m.app.so.com/";
	public static String mSouhuVideo = "http://m.tv.sohu.com/";

}
