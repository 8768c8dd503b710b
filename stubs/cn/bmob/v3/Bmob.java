// Stand-in for Bmob's SDK (cn.bmob.v3): the backend is not available here, so its rows live in this
// process (see BmobObject); initialize only records the app id and never clears the rows.
package cn.bmob.v3;

import android.content.Context;

public class Bmob {

	static String appId;

	public static void initialize(Context context, String applicationId) {
		appId = applicationId;
	}
}
