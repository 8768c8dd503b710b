// Stand-in for Umeng update's SDK (com.umeng.update): hears the result of an update check.
package com.umeng.update;

public interface UmengUpdateListener {

	/** updateInfo is null when there is no update. */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
