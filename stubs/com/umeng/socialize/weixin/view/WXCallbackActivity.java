// Stand-in for Umeng social's WeChat callback activity (com.umeng.socialize.weixin.view): WeChat
// starts it with its response in the Intent; onCreate hands that response to onResp. The extras:
// EXTRA_TYPE ("_wxapi_command_type", int: 1 auth, 2 share) and EXTRA_ERR_CODE
// ("_wxapi_baseresp_errcode", int: a BaseResp.ErrCode value); both 0 when absent.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXCallbackActivity extends Activity {

	public static final String EXTRA_TYPE = "_wxapi_command_type";
	public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
		BaseResp resp = new BaseResp() {
			@Override
			public int getType() {
				return type;
			}
		};
		resp.errCode = getIntent().getIntExtra(EXTRA_ERR_CODE, 0);
		onResp(resp);
	}

	public void onReq(BaseReq req) {
	}

	/**
	 * Empty here; Umeng's own passes the response on to its WeChat handler.
	 */
	public void onResp(BaseResp resp) {
	}
}
