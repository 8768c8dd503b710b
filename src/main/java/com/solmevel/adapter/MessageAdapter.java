package com.solmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevel.bean.MessageTop;
import com.solmevel.cn.R;
import com.solmevel.tool.ImageUtils;

import java.util.ArrayList;

/**
 * 
 *  消息适配器
 */

public class MessageAdapter extends BaseAdapter {

	/**
	 * mComment holds MessageTop items.
	 */
	private Context mContext;
	private ArrayList<MessageTop> mComment;
	LayoutInflater inflater = null;

	static class ViewHolder {
		TextView	titile;
		ImageView	content;
		TextView	time;
		TextView	praise;

	}

	/**
	 * The list is stored, not copied, so changes made to it later show after notifyDataSetChanged.
	 */
	public MessageAdapter(Context mContext, ArrayList<MessageTop> mComment) {
		this.mContext = mContext;
		this.mComment = mComment;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return mComment == null ? 0 : mComment.size();
	}

	@Override
	public Object getItem(int position) {
		return mComment == null || mComment.size() == 0 ? null : mComment.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder	mHolder;
		// The holder is created only when a view is inflated and is reused from the tag
		// afterwards. This keeps view lookups out of scrolling.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_item, null);
			mHolder = new ViewHolder();
			mHolder.titile = (TextView) convertView.findViewById(R.id.titletop);
			mHolder.time = (TextView) convertView.findViewById(R.id.time);
			mHolder.content = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		if (mComment.get(position).getTitle() != null)

			mHolder.titile.setText(mComment.get(position).getTitle());
		else
			mHolder.titile.setText("");

		// The image comes from getImg, and R.drawable.default_image is passed with it to
		// ImageUtils.
		ImageUtils.displayImage(mComment.get(position).getImg(), mHolder.content, R.drawable.default_image);
		return convertView;
	}
}
