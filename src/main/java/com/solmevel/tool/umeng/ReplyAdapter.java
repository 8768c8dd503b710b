/*
 * Reads the reply list straight from the static UmengFeedbackUtil.mComversation on every call and
 * keeps no copy, so the count and rows always reflect that one conversation. After the
 * conversation changes, notifyDataSetChanged must be called for the list to redraw. Row views are
 * reused through convertView.
 */
package com.solmevel.tool.umeng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevel.cn.R;
import com.umeng.fb.model.Reply;

/**
 * One row per reply of UmengFeedbackUtil.mComversation: who wrote it (我 or 开发者) and its text.
 */
public class ReplyAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	public ReplyAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Depends on mComversation having been assigned before this adapter is attached to a list.
		return UmengFeedbackUtil.mComversation.getReplyList().size();
	}

	@Override
	public Reply getItem(int position) {
		return UmengFeedbackUtil.mComversation.getReplyList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id names a place in the list, not a particular reply.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.feedback_reply_item, parent, false);
		}
		Reply reply = getItem(position);
		TextView from = (TextView) convertView.findViewById(R.id.reply_from);
		TextView content = (TextView) convertView.findViewById(R.id.content);
		// equals is called on the constant, so any other type, including a null one, is labelled
		// as the user's own reply.
		from.setText(Reply.TYPE_DEV_REPLY.equals(reply.type) ? "开发者" : "我");
		content.setText(reply.content);
		return convertView;
	}
}
