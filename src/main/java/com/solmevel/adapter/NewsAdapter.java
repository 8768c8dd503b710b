/*
 * List adapter over an ArrayList of NewsList owned by the caller: it inflates news_item rows,
 * caches their four views in a ViewHolder stored as the row's tag, and binds title, image, date
 * and source on every call. The list is held by reference, so the caller changes it and then calls
 * notifyDataSetChanged to show the change.
 */
package com.solmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevel.bean.NewsList;
import com.solmevel.cn.R;
import com.solmevel.tool.ImageUtils;

import java.util.ArrayList;

/**
 * 新闻列表: one row per item with its title, image, date and source.
 */
public class NewsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The same list object as the caller's; the constructor does not copy it.
	 */
	private ArrayList<NewsList> newsList;

	public NewsAdapter(Context context, ArrayList<NewsList> newsList) {
		this.context = context;
		this.newsList = newsList;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first use of a row inflates it and stores its holder as the tag; recycled rows reuse
		// the holder and skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.news_item, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.source = (TextView) convertView.findViewById(R.id.source);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsList item = newsList.get(position);
		holder.title.setText(item.getTitle());
		// The image is bound on every call, because a recycled row may still show the previous
		// item's picture.
		ImageUtils.displayImage(item.getContentImg(), holder.img, R.drawable.default_image);
		// getData holds the date and getUserName holds the source.
		holder.time.setText(item.getData());
		holder.source.setText(item.getUserName());
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter; there is one holder per inflated row.
	 */
	static class ViewHolder {
		TextView title;
		ImageView img;
		TextView time;
		TextView source;
	}
}
