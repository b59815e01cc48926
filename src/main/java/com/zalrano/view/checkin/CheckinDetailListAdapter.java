/*
 * Binds each PoiUserTop in the list to a row with the profile image, name, a gender-coloured badge
 * showing the age, time and description. Rows are inflated only when no view is supplied for
 * reuse, and every call looks up the child views again.
 */
package com.zalrano.view.checkin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.checkin.PoiUserTop;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;

import java.util.List;

public final class CheckinDetailListAdapter extends AbstractListAdapter{
	
	private String tag="CheckinDetailListAdapter";
	
	public CheckinDetailListAdapter(ListView listView, List list,
			Context context) {
		super(listView, list, context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null or empty list returns the supplied view untouched, which may be null.
		if (this.list==null||this.list.size()==0) {
			return convertView;
		}
		if (convertView==null) {
			convertView=LayoutInflater.from(getContext()).inflate(R.layout.checkin_detail_list_item, null);
		}
		ImageView bigPic=(ImageView) convertView.findViewById(R.id.checkin_detail_thumb);
		TextView usernameText=(TextView) convertView.findViewById(R.id.checkin_detail_text_content);
		RelativeLayout genderAndAgeLayout=(RelativeLayout) convertView.findViewById(R.id.checkin_detail_item_visitor_list_gender_and_age_layout);
		TextView genderText=(TextView) convertView.findViewById(R.id.checkin_detail_people_gender);
		TextView timeText=(TextView) convertView.findViewById(R.id.checkin_detail_people_time);
		TextView descText=(TextView) convertView.findViewById(R.id.checkin_detail_content_text);
		// Entries and their gender must be non-null, since neither is checked before use.
		PoiUserTop top=(PoiUserTop) list.get(position);
		ImageManager.getInstance().displayImageWithProgress(top.profileImageUrl, bigPic, null, R.drawable.box78);
		usernameText.setText(top.name);
		// Only "f" picks the female background; every other value picks the male one.
		if (top.gender.equals("f")) {
			genderAndAgeLayout.setBackgroundResource(R.drawable.homeview_background_item_list_female);
		}else {
			genderAndAgeLayout.setBackgroundResource(R.drawable.homeview_background_item_list_male);
		}
		
		// The age view is hidden for a null or empty age, so a value left from a reused row never
		// shows.
		if (top.age==null||top.age.length()==0) {
			genderText.setVisibility(View.GONE);
		}else {
			genderText.setText(top.age);
			genderText.setVisibility(View.VISIBLE);
		}
		timeText.setText(top.createdAt);
		descText.setText(top.description);
		
		return convertView;
	}
	
}
