/*
 * Lists, page by page, the favorites stored in Bmob for the user id passed in the launching
 * intent. onCreate shows a loading dialog and calls initData, which queries favor rows by userId
 * and, on success, maps each row to a NewsList before posting the list to mHandler. The handler
 * appends to newstwos, creates or refreshes the adapter, and switches between the list and the
 * empty-state text. Scrolling to the end raises page by Limit and queries again, and tapping a row
 * opens DetailsActivity with that NewsList.
 */
package com.solmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.solmevel.adapter.NewsAdapter;
import com.solmevel.base.BaseActivity;
import com.solmevel.bean.NewsList;
import com.solmevel.bean.favor;
import com.solmevel.cn.R;
import com.solmevel.tool.bmob.User;
import com.solmevel.tool.dialog.SpotsDialog;
import com.solmevel.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShoucangActivity extends BaseActivity {
	private NewsAdapter mAdapter;
	/**
	 * A record offset passed to setSkip, not a page number: it goes 0, 10, 20 and so on.
	 */
	private int page=0;
	private int Limit=10;
	private SingleLayoutListView mListView;
	private TextView mNotpinglun;
	private String userId;
	private SpotsDialog dialog;
	/**
	 * Set after the first response so the loading dialog is dismissed only once.
	 */
	private boolean isshow;
	private User mUser;
	/**
	 * Holds every loaded page; the adapter reads this same list, so notifyDataSetChanged is enough
	 * after appending.
	 */
	ArrayList<NewsList> newstwos=new ArrayList<NewsList>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_list_activity);
        mPageName="ShoucangActivity";
        dialog=new SpotsDialog(this);
        mUser=new User(this);
        // The intent's "id" extra is the only filter of the query.
        userId=getIntent().getStringExtra("id");
        ((TextView)findViewById(R.id.title)).setText("我的收藏");
        mNotpinglun=(TextView)findViewById(R.id.notpinglun);
        mNotpinglun.setText("还没有任何收藏！");
        findViewById(R.id.fb_input_layout).setVisibility(View.GONE);
        mListView=(SingleLayoutListView) findViewById(R.id.mComentListView);
        mListView.setAutoLoadMore(true);
        mListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			public void onLoadMore() {
				// After a first load of 10 rows the skip becomes 10, requesting rows 11 to 20.
				page=page+Limit;
				initData();
			}});
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ShoucangActivity.this, DetailsActivity.class);
				Bundle cBundle = new Bundle();
				// Positions are shifted by one from the data, so position 1 reads newstwos index
				// 0.
				cBundle.putSerializable("news", newstwos.get(position-1));
				intent.putExtras(cBundle);
				ShoucangActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				
			}
		});
        dialog.show();
        initData();
    }
    private void initData() {
		BmobQuery<favor> query = new BmobQuery<favor>();
		query.addWhereEqualTo("userId",userId);
		query.setLimit(Limit);  
		query.setSkip(page);
		query.findObjects(this, new FindListener<favor>() {
			public void onError(int code, String message) {
				Message msg=new Message();
				msg.what=2;
				mHandler.sendMessage(msg);
			}
			@Override
			public void onSuccess(List<favor> object) {
				Message msg=new Message();
				if(object!=null && object.size()>0)
				{
					// Rows are converted inside the callback, so the handler only receives ready
					// NewsList items.
					ArrayList<NewsList> newslist=new ArrayList<NewsList>();
					for(int i=0;i<object.size();i++){
						NewsList list=new NewsList();
						list.setContentImg(object.get(i).getImg());
						list.setContentUrl(object.get(i).getUrl());
						list.setData(object.get(i).getTime());
						list.setId(object.get(i).getDetailId());
						list.setTitle(object.get(i).getTitle());
						newslist.add(list);
					}
					msg.obj=newslist;
					msg.what=1;
					mHandler.sendMessage(msg);
				}else{
					msg.what=2;
					mHandler.sendMessage(msg);
				}
			}
		});
	}
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				 if(msg.obj!=null)
				 {
					 newstwos.addAll((Collection<? extends NewsList>) msg.obj);
				 }
				 // Compares the accumulated total, not the page size: if the first page returns 7
				 // rows, 7 < 10 and the footer is removed as no more pages exist.
				 if(newstwos.size()<Limit){
					 mListView.removeFooter();
					 mListView.onLoadMoreComplete();
				  }
				 // The first successful response creates the adapter; later ones only notify it.
				 if(mAdapter!=null){
					 mAdapter.notifyDataSetChanged();
					 mListView.onLoadMoreComplete();
				 }else{
				 mAdapter= new NewsAdapter(ShoucangActivity.this,newstwos);
				 mListView.setAdapter(mAdapter);
				 }
				 if(!isshow){
				 dialog.dismiss();
				 isshow=true;
				 }
				 mListView.setVisibility(View.VISIBLE);
				 mNotpinglun.setVisibility(View.GONE);
				 break;
			case 2:
				// Any failure or empty page ends loading more by removing the footer.
				mListView.removeFooter();
				mListView.onLoadMoreComplete();
				if(!isshow){
				dialog.dismiss();
				isshow=true;
				}
				// The empty-state text appears only when nothing was loaded, so a failure after
				// earlier pages keeps the list visible.
				if(newstwos!=null&&newstwos.size()<=0){
					mNotpinglun.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		};
	};
	@Override
	public void doBack(View view) {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		super.doBack(view);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with the same animation as doBack, handling only the
		// first key event.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
