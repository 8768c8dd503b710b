/*
 * Receives WeChat SDK callbacks and forwards each one to the Umeng base activity first. For share
 * responses it shows a toast that matches the error code. A response of type 1 leaves the activity
 * open, while every other response ends in finish().
 */
package com.solmevel.cn.wxapi;

import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.solmevel.app.MyApplication;

public class WXEntryActivity extends WXCallbackActivity {

	@Override
	public void onReq(BaseReq baseReq) {
		super.onReq(baseReq);
	}

	/**
	 * 微信回调的响应
	 * @param baseResp
	 */
	@Override
	public void onResp(BaseResp baseResp) {
		super.onResp(baseResp);
		switch (baseResp.getType()) {
		case 1:
		//授权
			break;
		case 2:
		//分享
			Mymmshare(baseResp);
			break;
		default:
		 finish();
			break;
		}
	}
	
	/**分享的获取**/
	private void Mymmshare(BaseResp baseResp) {
		// Denied, cancelled and successful shares each get their own toast, and any other code
		// closes the activity without one.
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			// The application context lets the toast outlive this activity, which finishes next.
			Toast.makeText(MyApplication.getApp(), "分享拒绝！", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(MyApplication.getApp(), "分享取消！", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case BaseResp.ErrCode.ERR_OK:
			Toast.makeText(MyApplication.getApp(), "分享成功！", Toast.LENGTH_SHORT).show();
			finish();
			break;
			default:
				
				finish();
				break;

		}
	}
}
