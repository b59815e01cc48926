/*
 * Binds each PoiUserTop to a reusable row whose child views are looked up once and cached in a
 * DetailViewHolder kept in the view's tag. A row shows the user's avatar, name, gender icon and
 * colour, age and visit count, plus the latest status's time, text and whether it has a picture.
 * Each avatar gets its own VisitorUserHeadClickListener built from that row's user fields.
 */
package com.zalrano.view.checkin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.SmileyParser;
import com.zalrano.library.checkin.PoiUserTop;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.List;

public final class CheckinDetailTopListAdapter extends AbstractListAdapter
{
  String tag = "CheckinDetailTopListAdapter";
  Activity activity;

  public CheckinDetailTopListAdapter(ListView listView, List list, Activity activity)
  {
    super(listView, list, activity);
    this.activity = activity;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Logger.info(this.tag, "getView");
    DetailViewHolder holder;
    if ((this.list == null) || (this.list.size() == 0)) {
      Logger.info(this.tag, "\t mList==null || mList.size()==0");

      return convertView;
    }

    // A new view gets its holder built and stored in its tag; a reused view gets its holder back
    // from the tag, so every view passed in must come from this adapter.
    if (convertView == null) {
      convertView = this.activity.getLayoutInflater().inflate(R.layout.checkin_detail_tophere_item_list, null);

      holder = new DetailViewHolder();
      holder.itemLayout = ((RelativeLayout)convertView.findViewById(R.id.checkin_detail_top_here_item_list_pic_layout));
      holder.headImage = ((ImageView)convertView.findViewById(R.id.checkin_detail_top_here_item_list_head_pic));
      holder.nameText = ((TextView)convertView.findViewById(R.id.checkin_detail_top_here_item_list_name_textview));

      // The holder names differ from the views they hold: genderAgeText is the visit-count view,
      // genderIcon the time view and timeText the gender-and-age view, as the setText calls below
      // show.
      holder.genderAgeText = ((TextView)convertView.findViewById(R.id.checkin_detail_top_here_item_list_comes_times_textview));

      holder.genderIcon = ((TextView)convertView.findViewById(R.id.checkin_detail_top_here_item_list_time_textview));

      holder.genderImage = ((ImageView)convertView.findViewById(R.id.checkin_detail_top_here_item_list_gender_icon));

      holder.timeText = ((TextView)convertView.findViewById(R.id.checkin_detail_top_here_item_list_gender_and_age_textview));

      holder.descriptionText = ((TextView)convertView.findViewById(R.id.checkin_detail_top_here_item_list_description_textview));

      convertView.setTag(holder);
    }
    else {
      holder = (DetailViewHolder)convertView.getTag();
    }

    PoiUserTop top = (PoiUserTop)this.list.get(position);

    // A null entry returns the row still showing whatever its reused holder last displayed.
    if (top == null) {
      Logger.error(this.tag, "\t data==null");

      return convertView;
    }

    // The uid is passed as text; these values are captured for the avatar click listener built at
    // the end.
    String uid = String.valueOf(top.uid);
    String name = top.name;
    String headUrl = top.profileImageUrl;
    String age = top.age;
    String gender = top.gender;

    if (top.gender.equals("f")) {
      ImageManager.getInstance().displayImageWithProgress(top.profileImageUrl, holder.headImage, null, R.drawable.default_smallhead_female);

      holder.genderImage.setImageResource(R.drawable.icon_female);
      holder.timeText.setTextColor(this.activity.getResources().getColor(R.color.color_female_text_color));
    }
    else {
      ImageManager.getInstance().displayImageWithProgress(top.profileImageUrl, holder.headImage, null, R.drawable.default_smallhead_male);

      holder.genderImage.setImageResource(R.drawable.icon_male);
      holder.timeText.setTextColor(this.activity.getResources().getColor(R.color.color_male_text_color));
    }

    holder.nameText.setText(top.name);
    try
    {
      // A count such as "5" fills the placeholder of the visit-count string resource. A blank
      // count or a formatting failure sets visibility 4, which is INVISIBLE, so the view still
      // takes up space.
      if (!AndroidUtil.isBlank(top.checkinTotalDay, false)) {
        holder.genderAgeText.setVisibility(0);
        holder.genderAgeText.setText(String.format(this.activity.getResources().getString(R.string.TKN_text_format_checkin_detail_often_here_comed_times), new Object[] { top.checkinTotalDay }));
      }
      else
      {
        holder.genderAgeText.setVisibility(4);
      }
    } catch (Exception e) {
      holder.genderAgeText.setVisibility(4);
    }
    // From here on top.status must be non-null, because its time, picture and text are read
    // without a check.
    holder.timeText.setText(top.age);
    holder.genderIcon.setText(top.status.createdAt);
    // The picture area is shown (0) or removed (8) only by whether the status has a bmiddlePic; no
    // image is loaded into it.
    if (!AndroidUtil.isBlank(top.status.bmiddlePic, true)) {
      holder.itemLayout.setVisibility(0);
    }
    else {
      holder.itemLayout.setVisibility(8);
    }

    if (!AndroidUtil.isBlank(top.status.text, false)) {
      holder.descriptionText.setVisibility(0);
      holder.descriptionText.setText(SmileyParser.getInstance().addSmileySpans(top.status.text));
    }
    else
    {
      holder.descriptionText.setVisibility(8);
    }

    // A new listener is set on each bind, replacing the one left from the row's previous entry.
    holder.headImage.setOnClickListener(new VisitorUserHeadClickListener(this, uid, name, headUrl, age, gender));

    return convertView;
  }
}
