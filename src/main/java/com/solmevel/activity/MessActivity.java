/*
 * Shows a news screen: a header item decoded from a locally saved string, above a list of
 * MessageTop records fetched from Bmob whose detailId equals "0". onCreate binds the header, then
 * initData starts an asynchronous query whose callbacks post a message to mHandler. Case 1 turns
 * each record into a matching NewsList and attaches the adapter, and case 2 shows a toast. Tapping
 * the header or a row opens DetailsActivity with the matching NewsList as the "news" extra, and
 * back finishes with a slide-out animation.
 */
package com.solmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.solmevel.adapter.MessageAdapter;
import com.solmevel.base.BaseActivity;
import com.solmevel.bean.MessageTop;
import com.solmevel.bean.NewsList;
import com.solmevel.cn.R;
import com.solmevel.tool.Constants;
import com.solmevel.tool.ImageUtils;
import com.solmevel.tool.ProfileUtil;
import com.solmevel.tool.ToastUtil;
import com.solmevel.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MessActivity extends BaseActivity{
	private MessageAdapter mAdapter;
	private TextView mTitle,mTime;
	private ImageView mImgView;
	private RelativeLayout mTopLayout;
	private SingleLayoutListView mListView;
	/**
	 * Header item, decoded in onCreate and passed as-is to DetailsActivity when the header is
	 * tapped.
	 */
	private NewsList touMess;
	/**
	 * Skip offset for the query; nothing in this class changes it, so only the first Limit records
	 * are ever requested.
	 */
	private int page=0;
	private int Limit=10;
	/**
	 * newstwos feeds the adapter, while newslist holds NewsList copies at the same indexes so a
	 * tapped row can be turned into a detail item.
	 */
	private ArrayList<MessageTop> newstwos=new ArrayList<MessageTop>();
	private ArrayList<NewsList> newslist=new ArrayList<NewsList>();
	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		// Later lines call getters on touMess directly, so decoding must yield a non-null item.
		String data=ProfileUtil.getSaveFood(this);
		touMess=Constants.getNewList(data);
		((TextView)findViewById(R.id.title)).setText("最新消息");
		TextView  back=((TextView)findViewById(R.id.back));
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MessActivity.this.finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		mTopLayout=(RelativeLayout) findViewById(R.id.mainlayout);
		mImgView=(ImageView)findViewById(R.id.img);
		ImageUtils.displayImage(touMess.getContentImg(), mImgView, R.drawable.login_background_introduce);
		mTitle=(TextView) findViewById(R.id.titletop);
		// TextUtils.isEmpty also covers a null title, so both cases get the placeholder text.
		if(!TextUtils.isEmpty(touMess.getTitle())){
			mTitle.setText(touMess.getTitle());
		}else{
			mTitle.setText("敬请期待");
		}
		mListView=(SingleLayoutListView) findViewById(R.id.toplist);
		// The query is asynchronous, so rows appear, and can be tapped, only after mHandler
		// attaches the adapter.
		initData();
		mTopLayout.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(MessActivity.this, DetailsActivity.class);
				Bundle cBundle = new Bundle();
				cBundle.putSerializable("news", touMess);
				intent.putExtras(cBundle);
				MessActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MessActivity.this, DetailsActivity.class);
				Bundle cBundle = new Bundle();
				// The list reports positions shifted by one from the data, so position 1 reads
				// newslist index 0.
				cBundle.putSerializable("news", newslist.get(position-1));
				intent.putExtras(cBundle);
				MessActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				
			}
		});
	}

	private void initData() {
		BmobQuery<MessageTop> query = new BmobQuery<MessageTop>();
		query.addWhereEqualTo("detailId","0");
		query.setLimit(Limit);  
		query.setSkip(page);
		// Results arrive through the callback and are forwarded as messages: what=1 carries the
		// record list, what=2 signals failure or no rows.
		query.findObjects(this, new FindListener<MessageTop>() {
			public void onError(int code, String message) {
				Message msg=new Message();
				msg.what=2;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onSuccess(List<MessageTop> object) {
				Message msg=new Message();
				// An empty or null result is handled the same as an error.
				if(object!=null && object.size()>0)
				{
					msg.obj=object;
					msg.what=1;
					mHandler.sendMessage(msg);
				}else{
					msg.what=2;
					mHandler.sendMessage(msg);
				}
				
			}
		});
		
	}
	/**
	 * Created in a field initializer while the activity is constructed, so this Handler runs on
	 * the main thread and may touch views.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(msg.obj!=null)
				{
					
					// The loop then walks all of newstwos and adds one NewsList per record,
					// keeping newslist index i aligned with newstwos index i for the single load
					// made here.
					newstwos.addAll((Collection<? extends MessageTop>) msg.obj);
					for(int i=0;i<newstwos.size();i++){
						NewsList list=new NewsList();
						list.setId(newstwos.get(i).getDetailId());
						list.setTitle(newstwos.get(i).getTitle());
						list.setContentImg(newstwos.get(i).getImg());
						list.setContentUrl(newstwos.get(i).getUrl());
						list.setData(newstwos.get(i).getCreatedAt());
						list.setUserName(newstwos.get(i).getName());
						newslist.add(list);
					}
				}
				if(newstwos.size()>0)
				{
				// The adapter shows newstwos, while row clicks read newslist.
				mAdapter= new MessageAdapter(MessActivity.this,newstwos);
				mListView.setAdapter(mAdapter);
				}
				break;
			case 2:
				ToastUtil.show(MessActivity.this, "ssss");
				break;

			default:
				break;
			}
		};
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key event (repeat count 0) closes the screen; repeats of a held key go to
		// the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			MessActivity.this.finish();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
