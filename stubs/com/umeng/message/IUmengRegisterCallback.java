// Stand-in for Umeng push's SDK (com.umeng.message): told the device token once registered.
package com.umeng.message;

public interface IUmengRegisterCallback {

	void onRegistered(String deviceToken);
}
