/*
 * Builds each row of the home status list from a HomeViewDataStructureStatuses item. getView
 * inflates a row once, caches its child views in a HomeViewItemHolder stored as the view's tag,
 * and pulls that holder back on reuse, so each bind only sets text, visibility and images. For
 * each row it fills place, time, distance and description. When the item has a user, it also fills
 * the avatar, name, encounter count and gender/age badge, and attaches a
 * HomeViewAdapterUserHeadClickListener that opens that user's profile.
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
import com.zalrano.library.homeview.HomeViewDataStructureStatuses;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.ArrayList;

public final class HomeViewAdapter extends AbstractListAdapter {
	Activity activity;
	private final String logTag = "HomeViewAdapter";

	public HomeViewAdapter(ListView listView, ArrayList list, Activity activity) {
		super(listView, list, activity);
		this.activity = activity;
	}

	/**
	 * The holder is read back from the tag of a recycled row, so that tag must be the
	 * HomeViewItemHolder set when the row was inflated.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		// With a null or empty list, the given convertView is returned as is, without binding.
		if (this.list == null || this.list.size() == 0) {
			return convertView;
		}
		HomeViewItemHolder holder;
		if (convertView == null) {
			
			// Inflated with a null parent, so the row is not attached here; the list attaches the
			// returned view.
			convertView = this.activity.getLayoutInflater().inflate(R.layout.homeview_item_list, null);

			holder = new HomeViewItemHolder();
			holder.headImage = ((ImageView) convertView.findViewById(R.id.homeview_item_list_head_pic));
			holder.nameView = ((TextView) convertView.findViewById(R.id.homeview_item_list_name_textview));
			holder.pastByCountView = ((TextView) convertView.findViewById(R.id.homeview_item_list_pastby_others_counts_textview));
			holder.placeView = ((TextView) convertView.findViewById(R.id.homeview_item_list_place_textview));
			holder.genderAgeLayout = ((RelativeLayout) convertView.findViewById(R.id.homeview_item_list_gender_and_age_layout));
			holder.genderIcon = ((ImageView) convertView.findViewById(R.id.homeview_item_list_gender_icon));
			holder.genderAgeView = ((TextView) convertView.findViewById(R.id.homeview_item_list_gender_and_age_textview));
			holder.timeView = ((TextView) convertView.findViewById(R.id.homeview_item_list_time_textview));
			holder.distanceView = ((TextView) convertView.findViewById(R.id.homeview_item_list_distance_textview));
			holder.picImage = ((ImageView) convertView.findViewById(R.id.homeview_item_list_pic));
			holder.descriptionView = ((TextView) convertView.findViewById(R.id.homeview_item_list_description_textview));

			convertView.setTag(holder);
		} else {
			holder = (HomeViewItemHolder) convertView.getTag();
		}
		HomeViewDataStructureStatuses statuses = (HomeViewDataStructureStatuses) this.list.get(position);
		if (statuses == null) {
			return null;
		}
		try {
			// Place falls back to an empty string so a recycled row does not keep the previous
			// item's place.
			if (statuses.annotation != null) {
				holder.placeView.setText(statuses.annotation.title);
			} else {
				holder.placeView.setText("");
			}
			holder.timeView.setText(statuses.createdAt);
			holder.distanceView.setText(statuses.distance);
			
			// The picture view is shown only when thumbnailPic is non-empty; otherwise GONE
			// removes it from the layout.
			if (statuses.thumbnailPic != null && statuses.thumbnailPic.length() > 0) {
				holder.picImage.setVisibility(View.VISIBLE);
			}else{
				holder.picImage.setVisibility(View.GONE);
			}
			holder.descriptionView.setText(SmileyParser.getInstance().addSmileySpans(statuses.text));
			if (statuses.user != null) {
				//头像部分
				
				holder.headImage.setOnClickListener(new HomeViewAdapterUserHeadClickListener(this, statuses));
				
				try {
					// encounterCount is text. A null or non-numeric value throws and lands in the
					// catch, which treats it like zero.
					if (Integer.parseInt(statuses.user.encounterCount) > 0) {
						// With a positive count, the count label is shown and the name is capped
						// at sixty_dip to leave room for it. Otherwise the name gets the wider
						// ninty_two_dip cap and the label is hidden. Example: "3" shows the
						// formatted count, "0" hides it.
						holder.nameView.setMaxWidth(activity.getResources().getDimensionPixelSize(R.dimen.sixty_dip));
						holder.pastByCountView.setVisibility(View.VISIBLE);
						holder.pastByCountView.setText(String.format(activity.getResources().getString(R.string.TKN_text_format_meview_pastby_others_times_brief), statuses.user.encounterCount));
					} else {
						holder.nameView.setMaxWidth(activity.getResources().getDimensionPixelSize(R.dimen.ninty_two_dip));
						holder.pastByCountView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Logger.warn(logTag, "\t error in set data for past by times");
					// Same layout as the zero-count case.
					holder.nameView.setMaxWidth(activity.getResources().getDimensionPixelSize(R.dimen.ninty_two_dip));
					holder.pastByCountView.setVisibility(View.GONE);
				}
				
				
				holder.nameView.setText(statuses.user.name);
				
				// Gender "f" picks the female placeholder avatar, gender icon and text color; any
				// other value gets the male set.
				if(statuses.user.gender.equals("f")){
					ImageManager.getInstance().displayImageWithProgress(statuses.user.avatarLarge, holder.headImage, null, R.drawable.default_bighead_female);
					
					holder.genderIcon.setImageResource(R.drawable.icon_female);
					holder.genderAgeView.setTextColor(activity.getResources().getColor(R.color.color_female_text_color));
				}else{
					ImageManager.getInstance().displayImageWithProgress(statuses.user.avatarLarge, holder.headImage, null, R.drawable.default_bighead_male);
						
					holder.genderIcon.setImageResource(R.drawable.icon_male);
					holder.genderAgeView.setTextColor(activity.getResources().getColor(R.color.color_male_text_color));
				}
				// The age badge is shown only for a non-empty age string.
				if(statuses.user.age != null && statuses.user.age.length() > 0){
					holder.genderAgeView.setVisibility(View.VISIBLE);
					holder.genderAgeView.setText(statuses.user.age);
				}else{
					holder.genderAgeView.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			// Any exception during binding is logged here, and the row is still returned, possibly
			// only partly filled.
			Logger.error(logTag, "Error happended when set data to list item...");
			e.printStackTrace();
		}
		return convertView;
	}
}
