/*
 * Binds MessageTop items to message_item rows, each showing a title and an image. Row views are
 * recycled with a ViewHolder kept in the view tag, and the count and item lookups treat a null
 * list as empty.
 */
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

	private Context mContext;
	private ArrayList<MessageTop> mMessages;
	LayoutInflater inflater = null;

	static class ViewHolder {
		TextView	titile;
		ImageView	img;
		TextView	time;
		TextView	praise;

	}

	public MessageAdapter(Context mContext, ArrayList<MessageTop> mMessages) {
		this.mContext = mContext;
		this.mMessages = mMessages;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mMessages == null ? 0 : mMessages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list rather than calling get on it.
		return mMessages == null || mMessages.size() == 0 ? null : mMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder	mHolder;
		// Only a fresh row is inflated and searched for its title, time and image views, while a
		// recycled row reuses the holder from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_item, null);
			mHolder = new ViewHolder();
			mHolder.titile = (TextView) convertView.findViewById(R.id.titletop);
			mHolder.time = (TextView) convertView.findViewById(R.id.time);
			mHolder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// A null title is set to an empty string, so a recycled row does not keep the previous
		// item's title.
		if (mMessages.get(position).getTitle() != null)

			mHolder.titile.setText(mMessages.get(position).getTitle());
		else
			mHolder.titile.setText("");

		// The image is loaded through ImageUtils, which is given the item's image value, the row's
		// view and the default_image drawable.
		ImageUtils.displayImage(mMessages.get(position).getImg(), mHolder.img, R.drawable.default_image);
		return convertView;
	}
}
