/*
 * Binds a list of comment beans to comment_item rows for a ListView. Row views are recycled
 * through a ViewHolder stored in each view's tag. The count and item lookups treat a null list as
 * empty, but getView reads the list directly. Each row shows a floor number with the author, a
 * time, and the comment body.
 */
package com.solmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevel.bean.comment;
import com.solmevel.cn.R;

import java.util.ArrayList;

/**
 * 官方评论适配器
 */

public class CommentAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<comment> mComment;
	LayoutInflater inflater = null;

	static class ViewHolder {
		TextView	titile;
		TextView	content;
		TextView	time;
		TextView	praise;

	}

	public CommentAdapter(Context mContext, ArrayList<comment> mComment) {
		this.mContext = mContext;
		this.mComment = mComment;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mComment == null ? 0 : mComment.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list instead of indexing into it.
		return mComment == null || mComment.size() == 0 ? null : mComment.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder	mHolder;
		// Views are inflated and looked up only once per row, and recycled views take the holder
		// back from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_item, null);
			mHolder = new ViewHolder();
			mHolder.titile = (TextView) convertView.findViewById(R.id.title);
			mHolder.time = (TextView) convertView.findViewById(R.id.time);
			mHolder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Floors count from one, so position 0 shows as 1楼 followed by the user name, or 游客 when
		// the name is null.
		if (mComment.get(position).getUserName() != null)
			mHolder.titile.setText((position + 1) + "楼  " + mComment.get(position).getUserName());
		else
			mHolder.titile.setText((position + 1) + "楼  " + "游客");

		// A null creation time shows 刚刚; any other value is turned into text by string
		// concatenation.
		if (mComment.get(position).getCreatedAt() == null)
			mHolder.time.setText("刚刚");
		else
			mHolder.time.setText(mComment.get(position).getCreatedAt() + "");

		mHolder.content.setText(mComment.get(position).getContent());
		return convertView;
	}
}
