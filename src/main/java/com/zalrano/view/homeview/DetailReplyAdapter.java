/*
 * Binds each reply to a list row with the replier's name, smiley-parsed text, time and avatar.
 * Rows are recycled through a ReplyViewHolder kept in the view tag. The avatar and the whole row
 * carry their position as a tag, so shared click listeners can find the reply.
 */
package com.zalrano.view.homeview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.SmileyParser;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.library.homeview.HomeViewReplyDataEventTalk;
import com.zalrano.library.homeview.HomeViewReplyUser;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.ArrayList;

public final class DetailReplyAdapter extends AbstractListAdapter {
	Activity activity;
	private String tag = "HomeViewDetailAdapter";

	public DetailReplyAdapter(ListView lv, Activity activity, ArrayList<?> dataList) {
		super(lv, dataList, activity);
		this.activity = activity;
	}

	private View.OnClickListener imageClickListener;

	/**
	 * Returns the listener it stores. Only rows bound after this call get it, so set it before the
	 * list is shown.
	 */
	public final View.OnClickListener setImageClickListener(View.OnClickListener l) {
		return imageClickListener = l;
	}

	private View.OnClickListener rowClickListener;

	public final View.OnClickListener setRowClickListener(View.OnClickListener l) {
		return rowClickListener = l;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Logger.info(tag, "");
		// With no data, the recycled view is returned unchanged, and it may be null.
		if (list == null || list.size() == 0)
			return convertView;
		ReplyViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the root element's layout params are not resolved
			// against the ListView.
			convertView = activity.getLayoutInflater().inflate(R.layout.homeview_detail_list_item, null);
			holder = new ReplyViewHolder((byte) 0);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.homeview_list_item_detail_thumb_imageview);
			holder.nameView = (TextView) convertView.findViewById(R.id.homeview_detail_item_name);

			holder.timeView = (TextView) convertView.findViewById(R.id.homeview_detail_item_reply_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.homeview_detail_item_reply_content);

			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rel_item_all);
			convertView.setTag(holder);
		} else {
			holder = (ReplyViewHolder) convertView.getTag();
		}

		HomeViewReplyDataEventTalk talk = (HomeViewReplyDataEventTalk) list.get(position);
		HomeViewReplyUser user = talk.user;
		holder.nameView.setText(user.name);
		holder.contentView.setText(SmileyParser.getInstance().addSmileySpans(talk.text));
		holder.timeView.setText(talk.createdAt);
		ImageManager.getInstance().displayImageWithProgress(user.profileImageUrl, holder.thumbView, null, R.drawable.box78);

		// The position is stored as an Integer. ReplyItemClickListener and ReplyUserClickListener
		// parse it to index detailModel.getComments(), so this list's order must match that one.
		holder.thumbView.setTag(Integer.valueOf(position));
		holder.thumbView.setOnClickListener(imageClickListener);
		holder.itemLayout.setTag(Integer.valueOf(position));
		holder.itemLayout.setOnClickListener(rowClickListener);
		return convertView;
	}
}
