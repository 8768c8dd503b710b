/*
 * Shows a fixed video page inside the app: it inflates the shared webview layout, sets the title,
 * and loads the address held in ConfigureApi.mSouhuVideo with JavaScript on.
 */
package com.solmevel.tool.souhu;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solmevel.base.BaseActivity;
import com.solmevel.cn.R;
import com.solmevel.systemapi.ConfigureApi;

/**
 * 搜狐视频: Sohu's mobile video page in a WebView (the menu's search entry).
 */
public class SouhuMainFramgent extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);
		((TextView) findViewById(R.id.title)).setText("搜狐视频"); // 标题设置
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps links followed inside this WebView instead of handing them
		// to an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(ConfigureApi.mSouhuVideo);
	}
}
