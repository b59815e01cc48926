/*
 * Binds each PoiUserNew in the adapter's list to a row showing the poster's avatar, name,
 * gender-coloured age, time, smiley-decorated text and whether a picture exists. Rows are inflated
 * once and then reused through convertView. Each avatar is tagged with its position, so one shared
 * click listener can tell which entry was tapped; that listener is set through
 * setHeadClickListener.
 */
package com.zalrano.view.checkin;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.SmileyParser;
import com.zalrano.library.checkin.PoiUserNew;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.List;

public final class CheckinDetailHereListAdapter extends AbstractListAdapter{
	
	private String tag="CheckinDetailHereListAdapter";
	
	private Activity activity;
	
	public CheckinDetailHereListAdapter(ListView listView, List list,
			Activity activity) {
		super(listView, list, activity);
		this.activity=activity;
	}
	
	/**
	 * Shared by every row's avatar; each getView copies the current value onto the avatar, so rows
	 * bound before setHeadClickListener is called keep the earlier listener, possibly null.
	 */
	private View.OnClickListener headClickListener;
	
	public void setHeadClickListener(View.OnClickListener l)
	{
		this.headClickListener=l;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With a null or empty list nothing is bound, and convertView is returned as given, which
		// may be null.
		if (list!=null&&list.size()!=0) {
			if (convertView==null) {
				convertView=LayoutInflater.from(getContext()).inflate(R.layout.checkin_detail_hereing_listitem, null);
			}
			PoiUserNew dataNew=(PoiUserNew) list.get(position);
			
			// A null entry yields a null row view instead of a reused one.
			if (dataNew==null) {
				convertView=null;
			}else {
				ImageView headImage=(ImageView) convertView.findViewById(R.id.checkin_detail_here_item_list_head_pic);
				TextView nameText=(TextView) convertView.findViewById(R.id.checkin_detail_here_item_list_name_textview);
				RelativeLayout picsLayout=(RelativeLayout) convertView.findViewById(R.id.checkin_detail_here_item_list_pic_layout);
				convertView.findViewById(R.id.checkin_detail_here_item_list_gender_and_age_layout);
				ImageView genderIcon=(ImageView) convertView.findViewById(R.id.checkin_detail_here_item_list_gender_icon);
				TextView genderAndAgeText=(TextView) convertView.findViewById(R.id.checkin_detail_here_item_list_gender_and_age_textview);
				TextView timeText=(TextView) convertView.findViewById(R.id.checkin_detail_here_item_list_time_textview);
				TextView descText=(TextView) convertView.findViewById(R.id.checkin_detail_here_item_list_description_textview);
				
				// Any failure while filling the row, such as a null user or gender, is logged here
				// and leaves the row partly filled.
				try {
					timeText.setText(dataNew.createdAt);
					descText.setText(SmileyParser.getInstance().addSmileySpans(dataNew.text));
					headImage.setTag(position);
					headImage.setOnClickListener(headClickListener);
					nameText.setText(dataNew.user.name);
					// Only "f" counts as female; any other gender value, including an empty
					// string, gets the male placeholder, icon and text colour.
					if (dataNew.user.gender.equals("f")) {
						ImageManager.getInstance().displayImageWithProgress(dataNew.user.profileImageUrl, headImage, null, R.drawable.default_bighead_female);
						genderIcon.setImageResource(R.drawable.icon_female);
						genderAndAgeText.setTextColor(activity.getResources().getColor(R.color.color_female_text_color));
					}else {
						ImageManager.getInstance().displayImageWithProgress(dataNew.user.profileImageUrl, headImage, null, R.drawable.default_bighead_male);
						genderIcon.setImageResource(R.drawable.icon_male);
						genderAndAgeText.setTextColor(activity.getResources().getColor(R.color.color_male_text_color));
					}
					// The age text is hidden when age is null or empty, so "" hides it while "23"
					// shows it.
					if (dataNew.user.age==null||dataNew.user.age.length()==0) {
						genderAndAgeText.setVisibility(View.GONE);
					}else {
						genderAndAgeText.setText(dataNew.user.age);
						genderAndAgeText.setVisibility(View.VISIBLE);
					}
					
					// The picture area only signals that bmiddlePic is present; no image is loaded
					// into it here.
					if (dataNew.bmiddlePic==null||dataNew.bmiddlePic.length()==0) {
						picsLayout.setVisibility(View.GONE);
					}else {
						picsLayout.setVisibility(View.VISIBLE);
					}
					
				} catch (Exception e) {
					Logger.error(tag, "Error happended when set data to list item...");
					e.printStackTrace();
				}
				
			}
			
		}
		return convertView;
	}
	
	
	
}
