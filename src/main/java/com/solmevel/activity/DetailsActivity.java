/*
 * Shows one news item received through the intent: it sets the title bar text, loads the item's
 * content URL in a WebView inside this screen, and wires two buttons. The comment button opens
 * CommentListActivity for the item's id. The favourite button copies the item into a favor row for
 * the current Bmob user and saves it in the background, then reports the outcome with a toast. The
 * "news" extra must be present, because every step after reading it calls a method on it.
 */
package com.solmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.bmob.v3.listener.SaveListener;

import com.solmevel.base.BaseActivity;
import com.solmevel.bean.NewsList;
import com.solmevel.bean.favor;
import com.solmevel.cn.R;
import com.solmevel.tool.ToastUtil;
import com.solmevel.tool.bmob.User;

/**
 * One news item, passed as the NewsList extra "news": its page in a WebView, a button to its
 * comments and one to keep it as a favourite of the signed-in user.
 */
public class DetailsActivity extends BaseActivity {
	/**
	 * Set once in onCreate from the intent, then read by both click handlers.
	 */
	private NewsList news;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_activity);
		// Replaces BaseActivity's default page name; onCreate runs before the first onResume, so
		// Umeng tracking sees this value.
		mPageName = "DetailsActivity";
		news = (NewsList) getIntent().getSerializableExtra("news");
		((TextView) findViewById(R.id.title)).setText(news.getTitle());
		mWebView = (WebView) findViewById(R.id.webview);
		// With a WebViewClient set, links clicked inside the page load in this view instead of in
		// an external browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(news.getContentUrl());
		findViewById(R.id.comment_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(DetailsActivity.this, CommentListActivity.class);
				// CommentListActivity receives only the item's id, under the key "id".
				intent.putExtra("id", news.getId());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		findViewById(R.id.favor_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// User returns "0" when nobody is signed in, which is what the check below tests.
				String userId = new User(DetailsActivity.this).GetCurrentUserId();
				if ("0".equals(userId)) {
					ToastUtil.show(DetailsActivity.this, "还没有登录哦");
					return;
				}
				favor mFavor = new favor();
				mFavor.setUserId(userId);
				mFavor.setDetailId(news.getId());
				mFavor.setTitle(news.getTitle());
				mFavor.setImg(news.getContentImg());
				mFavor.setUrl(news.getContentUrl());
				// The item's data field holds its date, which becomes the favourite's time.
				mFavor.setTime(news.getData());
				// save runs in the background; each outcome only shows a toast, and nothing is
				// retried.
				mFavor.save(DetailsActivity.this, new SaveListener() {
					@Override
					public void onSuccess() {
						ToastUtil.show(DetailsActivity.this, "收藏成功");
					}

					@Override
					public void onFailure(int code, String message) {
						ToastUtil.show(DetailsActivity.this, "收藏失败");
					}
				});
			}
		});
	}
}
