// Stand-in for WeChat's SDK (com.tencent.mm.sdk.modelbase): a request WeChat sends to the app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public abstract int getType();
}
