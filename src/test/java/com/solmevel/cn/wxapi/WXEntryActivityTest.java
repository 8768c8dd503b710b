/*
 * Feeds responses to WXEntryActivity through the Intent extras that WXCallbackActivity reads, then
 * checks which answers finish the screen and which toast they show. The activity is only created,
 * so onCreate alone handles each response. Type 2 answers finish with one toast per known error
 * code, type 1 stays open, and other types close silently.
 */
package com.solmevel.cn.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/** Starts the callback screen the way WeChat does, with its response in the Intent. */
	private static WXEntryActivity answer(int type, int errCode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra(WXCallbackActivity.EXTRA_TYPE, type)
				.putExtra(WXCallbackActivity.EXTRA_ERR_CODE, errCode);
		// Only create() runs, so isFinishing is read straight after onCreate has handled the
		// response.
		return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
	}

	@Test
	public void shareResultsAreToldAndTheScreenCloses() {
		assertTrue(answer(2, BaseResp.ErrCode.ERR_OK).isFinishing());
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(answer(2, BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
		assertEquals("分享取消！", ShadowToast.getTextOfLatestToast());
		assertTrue(answer(2, BaseResp.ErrCode.ERR_AUTH_DENIED).isFinishing());
		assertEquals("分享拒绝！", ShadowToast.getTextOfLatestToast());
		// An unknown error code still closes the screen without a toast, so the count stays at the
		// three toasts from the known codes.
		assertTrue(answer(2, -1).isFinishing());
		assertEquals(3, ShadowToast.shownToastCount());
	}

	@Test
	public void authorisationStaysOpenAndOtherAnswersClose() {
		assertFalse(answer(1, BaseResp.ErrCode.ERR_OK).isFinishing());
		assertTrue(answer(5, BaseResp.ErrCode.ERR_OK).isFinishing());
		// Neither the type-1 nor the type-5 answer showed a toast.
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
