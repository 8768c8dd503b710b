/*
 * Shows the Bmob comments for the item named by the "id" intent extra and posts new ones from the
 * input box. initData fetches one page and forwards the outcome to mHandler as a Message. The
 * handler owns all UI changes: it appends rows to newstwos, builds the adapter on first data, and
 * shows either the list or the empty-state text. Load-more raises the skip offset by one page and
 * fetches again.
 */
package com.solmevel.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.solmevel.adapter.CommentAdapter;
import com.solmevel.base.BaseActivity;
import com.solmevel.bean.comment;
import com.solmevel.cn.R;
import com.solmevel.tool.ToastUtil;
import com.solmevel.tool.bmob.User;
import com.solmevel.tool.dialog.SpotsDialog;
import com.solmevel.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListActivity extends BaseActivity {
	private CommentAdapter mAdapter;
	private SingleLayoutListView mListView;
	private String intentId;
	private TextView mNotpinglun;
	private Button mPinlun;
	private EditText mEditshuru;
	private SpotsDialog dialog;
	private User mUser;
	/**
	 * False until the first handler result; guards the single dismissal of the dialog opened in
	 * onCreate.
	 */
	private boolean isshow;
	/**
	 * Rows to skip in the query; grows by Limit with each load-more.
	 */
	private int page = 0;
	private int Limit = 10;

	ArrayList<comment> newstwos = new ArrayList<comment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list_activity);
		mPageName = "CommentListActivity";
		dialog = new SpotsDialog(this);
		mUser = new User(this);
		intentId = getIntent().getStringExtra("id");
		((TextView) findViewById(R.id.title)).setText("评 论"); // 标题设置
		mListView = (SingleLayoutListView) findViewById(R.id.mComentListView);
		mEditshuru = (EditText) findViewById(R.id.editshurunew);
		mPinlun = (Button) findViewById(R.id.pinlunnew);
		mNotpinglun = (TextView) findViewById(R.id.notpinglun);
		mPinlun.setOnClickListener(new Pinlunclick());
		mListView.setAutoLoadMore(true);
		mListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {

				// With Limit 10, the second fetch skips 10 rows and the third skips 20.
				page = page + Limit;
				initData();
			}
		});
		dialog.show();
		initData();

	}

	/**
	 * Queries comments whose detailId equals intentId, returning Limit rows after skipping page. A
	 * non-empty result becomes what 1 with the list attached; an empty result or an error becomes
	 * what 2.
	 */
	private void initData() {
		BmobQuery<comment> query = new BmobQuery<comment>();
		query.addWhereEqualTo("detailId", intentId);
		query.setLimit(Limit);
		query.setSkip(page);
		query.findObjects(this, new FindListener<comment>() {

			@Override
			public void onError(int code, String message) {
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onSuccess(List<comment> list) {
				Message msg = new Message();
				if (list != null && list.size() > 0) {
					msg.obj = list;
					msg.what = 1;
					mHandler.sendMessage(msg);
				} else {
					msg.what = 2;
					mHandler.sendMessage(msg);
				}
			}
		});

	}

	private Handler mHandler = new Handler() {
		// All view changes are made here: the query and save callbacks never touch views directly,
		// they only send messages to this handler.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					newstwos.addAll((Collection<? extends comment>) msg.obj);
				}
				System.out.println("-----bbbbbbbbbbb--------" + newstwos.size());
				// Uses the running total: with 4 comments loaded after the first page, the footer
				// is removed and automatic load-more ends.
				if (newstwos.size() < Limit) {
					mListView.removeFooter();
					mListView.onLoadMoreComplete();
				}
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
					mListView.onLoadMoreComplete();
				} else {
					mAdapter = new CommentAdapter(ListActivity.this, newstwos);
					mListView.setAdapter(mAdapter);
				}
				if (!isshow) {
					dialog.dismiss();
					isshow = true;
				}
				mListView.setVisibility(View.VISIBLE);
				mNotpinglun.setVisibility(View.GONE);
				break;
			case 2:
				mListView.removeFooter();
				mListView.onLoadMoreComplete();
				if (!isshow) {
					dialog.dismiss();
					isshow = true;
				}
				// The empty text replaces the list only when nothing has ever loaded; a failed
				// later page leaves the earlier rows shown.
				if (newstwos.size() <= 0) {
					mNotpinglun.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}

				break;
			}
		};
	};

	// 返回主界面
	public void doBack(View view) {
		finish();
		super.doBack(view);

	}

	/**
	 * Saves the typed text as a comment by the current user on intentId; empty input only shows a
	 * toast.
	 */
	class Pinlunclick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (TextUtils.isEmpty(mEditshuru.getText().toString())) {
				ToastUtil.show(ListActivity.this, "您还没有输入内容哦");
			} else {
				final comment mComment = new comment();
				mComment.setUserName(mUser.GetCurrentUserName());
				mComment.setContent(mEditshuru.getText().toString());
				mComment.setDetailId(intentId);
				mComment.save(ListActivity.this, new SaveListener() {

					@Override
					public void onSuccess() {
						Toast.makeText(ListActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
						comment mEditshurucomment = new comment();
						mEditshurucomment.setUserName(mUser.GetCurrentUserName());
						mEditshurucomment.setContent(mComment.getContent());
						if (mAdapter != null) {
							newstwos.add(mEditshurucomment);
							mAdapter.notifyDataSetChanged();
						} else {
							// Before any page has loaded there is no adapter, so the comment is
							// sent as a what 1 message, and the handler builds the adapter and
							// shows the list.
							List<comment> addList = new ArrayList<comment>();
							addList.add(mEditshurucomment);
							Message msg = new Message();
							if (addList != null && addList.size() > 0) {
								msg.obj = addList;
								msg.what = 1;
								mHandler.sendMessage(msg);
							} else {
								msg.what = 2;
								mHandler.sendMessage(msg);
							}
						}

						// Input is cleared and the keyboard hidden only on success; a failed save
						// keeps the text for another try.
						mEditshuru.setText("");
						// 隐藏软键盘
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mEditshuru.getWindowToken(), 0);

					}

					@Override
					public void onFailure(int code, String message) {
						Toast.makeText(ListActivity.this, code + "评论失败" + message, Toast.LENGTH_SHORT).show();

					}
				});

			}

		}

	}
}
