// Stand-in for WeChat's SDK (com.tencent.mm.sdk.modelbase): WeChat's answer to the app's request.
// getType() is the command answered (1 auth, 2 share); errCode one of ErrCode's values.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	/**
	 * WeChat's class also carries errStr and transaction.
	 */
	public int errCode;

	public abstract int getType();

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}
}
