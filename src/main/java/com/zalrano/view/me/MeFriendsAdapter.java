/*
 * List adapter that renders MeFriend entries into mefriendview_item rows. getView reuses or
 * inflates a row and fills in the name, gender icon, age badge, description and avatar. It then
 * tags the row with its position and attaches the one click listener given through
 * setFriendClickListener, so that listener can tell rows apart.
 */
package com.zalrano.view.me;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.meview.MeFriend;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.ArrayList;

public final class MeFriendsAdapter extends AbstractListAdapter {
	private String logTag = "MeFriendsMyAdapter";
	/**
	 * One listener is shared by all rows; it is null until setFriendClickListener is called.
	 */
	private View.OnClickListener onItemClickListener;
	Activity activity;

	public MeFriendsAdapter(final ListView viewGroup, final Activity context,
			final ArrayList<MeFriend> mFriends) {
		super(viewGroup, mFriends, context);
		activity = context;
	}

	/**
	 * Only rows bound after this call get the listener; rows already on screen keep what they had
	 * until they are bound again.
	 */
	public View.OnClickListener setFriendClickListener(
			final View.OnClickListener onFriendClickListener) {
		onItemClickListener = onFriendClickListener;

		return onFriendClickListener;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		Logger.info(logTag, "getView");
		// With no data, the recycled view, which may be null, is returned unchanged.
		if ((list == null) || (list.size() == 0)) {
			return convertView;
		}
		View viewItem = convertView;

		// A recycled row is refilled in full below: every text and visibility is set again, so
		// nothing from its previous friend shows through.
		if (viewItem == null) {
			LayoutInflater mInflater = activity.getLayoutInflater();
			viewItem = mInflater.inflate(R.layout.mefriendview_item, null);
		}
		MeFriend meFriend = (MeFriend) list.get(position);
		TextView mName = (TextView) viewItem
				.findViewById(R.id.mefriend_list_item_name);
		TextView mAgeMale = (TextView) viewItem
				.findViewById(R.id.mefriend_list_item_age_male);
		TextView mAgeFemale = (TextView) viewItem
				.findViewById(R.id.mefriend_list_item_age_female);
		TextView descriptionText = (TextView) viewItem
				.findViewById(R.id.mefriend_list_itme_description);

		ImageView mImg = (ImageView) viewItem
				.findViewById(R.id.mefriend_list_itme_img);

		ImageView mHeadPic = (ImageView) viewItem
				.findViewById(R.id.mefriend_list_item_thumb_imageview);
		mName.setText(meFriend.name);
		// Only the exact value "m" counts as male. A null or any other gender takes the female
		// branch, with the female icon, age badge and default head.
		if ((meFriend.gender != null) && meFriend.gender.equals("m")) {
			mImg.setImageResource(R.drawable.icon_male);
			mAgeFemale.setVisibility(View.GONE);
			mAgeMale.setVisibility(View.VISIBLE);
			ImageManager.getInstance().displayImageWithProgress(
					meFriend.avatar, mHeadPic, null,
					R.drawable.default_bighead_male);
		} else {
			mImg.setImageResource(R.drawable.icon_female);
			mAgeFemale.setVisibility(View.VISIBLE);
			mAgeMale.setVisibility(View.GONE);
			ImageManager.getInstance().displayImageWithProgress(
					meFriend.avatar, mHeadPic, null,
					R.drawable.default_bighead_female);
		}

		// A missing or empty age hides both badges, overriding what the gender branch just set.
		// With an age, both badges get the text but only the gender's badge stays visible.
		if ((meFriend.age != null) && (meFriend.age.length() > 0)) {
			mAgeMale.setText(meFriend.age);
			mAgeFemale.setText(meFriend.age);
		} else {
			mAgeFemale.setVisibility(View.GONE);
			mAgeMale.setVisibility(View.GONE);
		}

		if ((meFriend.description != null) && (meFriend.description.length() > 0)) {
			descriptionText.setText(meFriend.description);
			descriptionText.setVisibility(View.VISIBLE);
		} else {
			descriptionText.setVisibility(View.GONE);
		}
		// The tag holds the row position as an Integer, which the shared listener needs to find
		// the tapped friend.
		viewItem.setTag(position);
		viewItem.setOnClickListener(onItemClickListener);
		return viewItem;
	}

}
