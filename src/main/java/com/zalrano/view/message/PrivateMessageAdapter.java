package com.zalrano.view.message;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.SmileyParser;
import com.zalrano.im.TimeFormatter;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.library.message.MessageDataStructureContacts;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.List;

/**
 * Binds one conversation per row: avatar, name, preview, time, unread badge, gender and age, and
 * meet count.
 */
public final class PrivateMessageAdapter extends AbstractListAdapter {

	Activity activity = null;
	
	public PrivateMessageAdapter(ListView listview, List list, Activity activity) {
		super(listview, list, activity);
		this.activity = activity;
	}

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
	    
		Logger.info("MessageAdapterPrivate", "getView");
		// When the list is empty or null, nothing is bound and convertView is returned unchanged,
		// so it may be null.
		if(list != null && list.size() > 0){
			// Rows are reused. Every visibility and text set below must cover both branches, or
			// stale values from an earlier item stay on screen.
			if(convertView == null){
				convertView = activity.getLayoutInflater()
				.inflate(R.layout.message_item_private, null);
			}

			//Lists' element
			MessageDataStructureContacts item = (MessageDataStructureContacts) list.get(position);
			ImageView userheadView = (ImageView) convertView.findViewById(R.id.message_item_private_user_head_image);
	        ImageView genderIconImageView = (ImageView) convertView.findViewById(R.id.message_item_list_gender_icon);
			TextView usernameView = (TextView) convertView.findViewById(R.id.message_item_private_user_name_textview);
			TextView messageView = (TextView) convertView.findViewById(R.id.message_item_private_user_message_textview);
			TextView timeView = (TextView) convertView.findViewById(R.id.message_item_private_attime_textview);
			TextView noticetextview = (TextView) convertView.findViewById(R.id.message_private_icon_notice_me);
			TextView meetCountTextView = (TextView) convertView.findViewById(R.id.message_item_private_meets_counts_textview);
			final TextView genderAgeTextView = (TextView) convertView.findViewById(R.id.message_item_list_gender_and_age_textview);
	        
			
			if(item != null){
				
				try{
					
					// The listener is replaced on every bind so that a reused row opens the
					// current item's profile.
					userheadView.setOnClickListener(new PrivateUserHeadListener(this, item));
					usernameView.setText(item.name);
					
					// The preview is chosen in this order: image placeholder, then map
					// placeholder, then the text with smiley spans. The first non-empty field
					// wins.
					if(item.lastImgUrl != null && item.lastImgUrl.length() > 0){
						messageView.setText(R.string.TKN_text_message_private_img);
					}else if(item.lastMapUrl != null && item.lastMapUrl.length() > 0){
						messageView.setText(R.string.TKN_text_message_private_ditu);
					}else if(item !=null && item.lastMessage != null && item.lastMessage.length() > 0){
						CharSequence text = SmileyParser.getInstance().addSmileySpans(item.lastMessage);
						messageView.setText(text);
					}
					timeView.setText(TimeFormatter.formatChatTime(item.lastTime));
					
					// The badge shows only a positive count. Zero or a negative count hides it.
					if(item.unreadCount > 0){
						noticetextview.setText(String.valueOf(item.unreadCount));
						noticetextview.setVisibility(View.VISIBLE);
					}else{
						noticetextview.setVisibility(View.GONE);
					}
					
					if(item.genderAndAge != null && item.genderAndAge.length() > 0){
						genderAgeTextView.setVisibility(View.VISIBLE);
						genderAgeTextView.setText(item.genderAndAge);
					}else{
						genderAgeTextView.setVisibility(View.GONE);
					}

					//User head
					if("f".equals(item.gender)){
					    genderIconImageView.setImageResource(R.drawable.icon_female);
					    genderAgeTextView.setTextColor(activity.getResources().getColor(R.color.color_female_text_color));
					    // A URL of only whitespace counts as missing, so the default head is shown
					    // without a load.
					    if(item.headUrl != null && item.headUrl.trim().length() > 0) {
					        ImageManager.getInstance().displayImageWithProgress(item.headUrl, userheadView,
					                null, R.drawable.default_bighead_female);
					    } else {
					        userheadView.setImageDrawable(
					                activity.getResources().getDrawable(R.drawable.default_bighead_female));
					    }
					} else {
					    genderIconImageView.setImageResource(R.drawable.icon_male);
					    genderAgeTextView.setTextColor(activity.getResources().getColor(R.color.color_male_text_color));
                        if(item.headUrl != null && item.headUrl.trim().length() > 0) {
                            ImageManager.getInstance().displayImageWithProgress(item.headUrl, userheadView,
                                    null, R.drawable.default_bighead_male);
                        } else {
                            userheadView.setImageDrawable(
                                    activity.getResources().getDrawable(R.drawable.default_bighead_male));
                        }
					}
					
					if(item.encounterCount > 0){
					
						// The count is boxed because String.format takes Object arguments.
						Integer number = Integer.valueOf(item.encounterCount);
						meetCountTextView.setText(
								String.format(
										activity.getResources().getString(R.string.TKN_text_format_meview_pastby_others_times_brief),
										number));
						meetCountTextView.setVisibility(View.VISIBLE);
					
					}else{
						meetCountTextView.setVisibility(View.GONE);
					}
				}catch(Exception e){
					Logger.warn("MessageAdapterPrivate", "\t Error occured when set data to item");
				}

			}

		}else{
			Logger.debug("MessageAdapterPrivate", "\t list == null || list.size() <= 0 ,so return... ");
		}
		
		return convertView;
	}

}
