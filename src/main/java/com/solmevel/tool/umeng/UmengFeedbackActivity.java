/*
 * Binds a ReplyAdapter to the list and routes both the send button and the pull-down gesture to
 * UmengFeedbackUtil.sync. Each call passes the refresh layout, the handler and the adapter. The
 * handler only tells the adapter its data changed, so any message posted to it redraws the list
 * from the shared conversation. Sending appends the trimmed text with addContent first, then
 * syncs, then clears the box.
 */
package com.solmevel.tool.umeng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.solmevel.base.BaseActivity;
import com.solmevel.cn.R;
import com.solmevel.tool.ToastUtil;

/**
 * 意见反馈: the default conversation's replies, a send box, and pull down to sync with Umeng.
 */
public class UmengFeedbackActivity extends BaseActivity {

	private SwipeRefreshLayout mSwipeRefreshLayout;
	private ListView mListView;
	private EditText mContent;
	private ReplyAdapter adapter;

	/**
	 * Created on the main thread, so handleMessage runs there and a sync callback from another
	 * thread can trigger the redraw through it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			adapter.notifyDataSetChanged();
		}
	};

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, UmengFeedbackActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		mListView = (ListView) findViewById(R.id.reply_list);
		mContent = (EditText) findViewById(R.id.feedback_content);
		Button send = (Button) findViewById(R.id.send_btn);

		adapter = new ReplyAdapter(this);
		mListView.setAdapter(adapter);

		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = mContent.getText().toString().trim();
				// Blank or whitespace-only input is refused before anything is added to the
				// conversation.
				if (TextUtils.isEmpty(content)) {
					ToastUtil.show(UmengFeedbackActivity.this, "请输入内容");
					return;
				}
				UmengFeedbackUtil.addContent(content);
				UmengFeedbackUtil.sync(mSwipeRefreshLayout, mHandler, adapter);
				mContent.setText("");
			}
		});

		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// No text is added on a pull; only sync is called with the same three arguments.
				UmengFeedbackUtil.sync(mSwipeRefreshLayout, mHandler, adapter);
			}
		});
	}
}
