/*
 * List adapter that renders passed-by people (PastByPeopleDataStructure) into meview_pastby_item
 * rows, reading items by position from the list held by AbstractListAdapter. getView fills in the
 * head picture, gender icon, age colour, name, a times-count line and a place line. It then puts a
 * new PassByClickListener on the row's root layout. That listener carries the person's id, name,
 * head, age, gender and constellation and opens MeActivity for that person.
 */
package com.zalrano.view.me;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.meview.PastByPeopleDataStructure;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.ArrayList;

public final class MePassByAdapter extends AbstractListAdapter {
	String logTag = "PassByAdapter";
	Activity activity;

	public MePassByAdapter(final ListView viewGroup,
			final ArrayList<? extends Object> list, final Activity context) {
		super(viewGroup, list, context);
		activity = context;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		Logger.info(logTag, "getView");
		// With no data, the given convertView, which may be null, is returned unchanged.
		if ((list == null) || (list.size() == 0)) {
			Logger.info(logTag, "\t mList==null || mList.size()==0");
			return convertView;
		}
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(R.layout.meview_pastby_item, null);
		}

		PastByPeopleDataStructure data = (PastByPeopleDataStructure) list
				.get(position);
		RelativeLayout gridLayout = (RelativeLayout) view
				.findViewById(R.id.meview_pastby_root_layout);
		ImageView headPic = (ImageView) view
				.findViewById(R.id.meview_pastby_list_item_head_pic);
		TextView nameTextView = (TextView) view
				.findViewById(R.id.meview_pastby_list_item_name_textview);
		TextView itemCountsTextView = (TextView) view
				.findViewById(R.id.meview_pastby_list_item_counts_textview);
		ImageView genderIcon = (ImageView) view
				.findViewById(R.id.meview_pastby_list_item_gender_icon);
		TextView ageTextView = (TextView) view
				.findViewById(R.id.meview_pastby_list_item_age_textview);
		TextView pastbyPlaceTextView = (TextView) view
				.findViewById(R.id.meview_pastby_list_item_pastby_place_textview);
		// A null item leaves the row as it was recycled and is only logged.
		if (data != null) {
			// get all data
			final String uid = data.userId;
			final String name = data.name;
			final String userHead = data.avatar;
			final String age = data.age;
			final String gender = data.gender;
			final String constellation = data.constellation;

			// Only the exact value "f" takes the female branch; any other gender gets the male
			// head, icon and age colour.
			if (data.gender.equals("f")) {
				ImageManager.getInstance().displayImageWithProgress(
						data.avatar, headPic, null,
						R.drawable.default_smallhead_female);
				genderIcon.setImageResource(R.drawable.icon_female);
				ageTextView.setTextColor(activity.getResources().getColor(
						R.color.color_female_text_color));
			} else {
				ImageManager.getInstance().displayImageWithProgress(
						data.avatar, headPic, null,
						R.drawable.default_smallhead_male);
				genderIcon.setImageResource(R.drawable.icon_male);
				ageTextView.setTextColor(activity.getResources().getColor(
						R.color.color_male_text_color));
			}
			nameTextView.setText(name);

			// count arrives as a string and is shown only when it parses to a positive int. For
			// example "3" shows the times line with "3", while "0", "-1", "" or non-numeric text
			// hide it through the else branch or the catch. The line shows the original string, so
			// "03" appears as "03".
			try {
				int countNum = Integer.parseInt(data.count);
				if (countNum > 0) {
					itemCountsTextView.setVisibility(View.VISIBLE);
					itemCountsTextView
							.setText(String
									.format(activity
											.getResources()
											.getString(
													R.string.TKN_text_format_meview_pastby_others_times_only_has_times),
											data.count));
				} else {
					itemCountsTextView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				itemCountsTextView.setVisibility(View.GONE);
			}
			ageTextView.setText(data.age);
			// poiTitle is put into the place template; unlike the count line, this line is never
			// hidden.
			pastbyPlaceTextView
					.setText(String.format(
							activity.getResources().getString(
									R.string.TKN_text_format_meview_pastby_place),
							data.poiTitle));
			// A fresh listener is made on each bind, so a recycled row always opens the person it
			// now shows, not the one it held before.
			gridLayout.setOnClickListener(new PassByClickListener(this, uid,
					name, userHead, age, gender, constellation));
		} else {
			Logger.error(logTag, "\t data==null");
		}
		return view;
	}
}
