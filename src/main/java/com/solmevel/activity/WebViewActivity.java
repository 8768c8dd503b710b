/*
 * Sets the title text and loads ConfigureApi.mAppRecommend into a WebView with JavaScript enabled,
 * keeping navigation inside the view.
 */
package com.solmevel.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solmevel.base.BaseActivity;
import com.solmevel.cn.R;
import com.solmevel.systemapi.ConfigureApi;

/**
 * 应用推荐: the app-recommendation page in a WebView.
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);
		((TextView) findViewById(R.id.title)).setText("应用推荐"); // 标题设置
		WebView webView = (WebView) findViewById(R.id.webview);
		// Enabled before loadUrl, so the page's scripts run from the first load.
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of opening an
		// external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(ConfigureApi.mAppRecommend);
	}
}
