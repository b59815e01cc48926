/*
 * Binds visitor check-in events to rows of a list. Each row shows the visitor's time, description
 * with smiley spans, name, gender-coloured age and avatar, and its head image opens that user's
 * profile through AdapterUserHeadClickListener. Rows are recycled through a VisitorListItemHolder
 * stored as the view tag, so the child views are looked up once per inflated row. The tag and
 * activity fields are package-visible because the click listener reads them.
 */
package com.zalrano.view.checkin;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.SmileyParser;
import com.zalrano.library.checkin.PoiEventsDataStructure;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.List;

public final class CheckinDetailVisitorAdapter extends AbstractListAdapter
{

    String tag = "CheckinDetailVisitorAdapter";
    Activity activity;
    public CheckinDetailVisitorAdapter(ListView listViewP, List mListP, Activity activityP)
    {
        super(listViewP, mListP,activityP);
        activity = activityP;
    }

    /**
     * With a null or empty list nothing is bound, and the view passed in is returned unchanged,
     * which is null on a first call. A null entry at the position returns null instead of a row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (list != null && list.size() != 0)
        {
            VisitorListItemHolder holder = null;
            // A new row is inflated and its child views are cached in a holder, while a recycled
            // row reuses the holder from its tag. Any field not set on a given path below keeps
            // the value from the visitor that last used this row.
            if (convertView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.checkin_detail_visitor_list_item, null);
                holder = new VisitorListItemHolder();
                holder.headImage = (ImageView)convertView.findViewById(R.id.checkin_detail_visitor_item_list_head_pic);
                holder.nameText = (TextView)convertView.findViewById(R.id.checkin_detail_visitor_item_list_name_textview);
                holder.genderIcon = (ImageView) convertView.findViewById(R.id.checkin_detail_visitor_item_list_gender_icon);
                holder.genderAgeText = (TextView)convertView.findViewById(R.id.checkin_detail_visitor_item_list_gender_and_age_textview);
                holder.timeText = (TextView)convertView.findViewById(R.id.checkin_detail_visitor_item_list_time_textview);
                holder.picImage = (ImageView)convertView.findViewById(R.id.checkin_detail_visitor_item_list_pic);
                holder.descriptionText = (TextView)convertView.findViewById(R.id.checkin_detail_visitor_item_list_description_textview);
                convertView.setTag(holder);
            }
            else
            {
                holder = (VisitorListItemHolder)convertView.getTag();
            }

            PoiEventsDataStructure visitor = (PoiEventsDataStructure)list.get(position);
            if (visitor == null)
            {
                convertView = null;
            }
            else
            {
                try
                {
                    holder.timeText.setText(visitor.createdAt);
                    // A thumbnail counts as present only when it is non-null and non-empty;
                    // otherwise the picture view takes no space in the row.
                    if (visitor.thumbnailPic != null && visitor.thumbnailPic.length() > 0)
                    {
                        holder.picImage.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        holder.picImage.setVisibility(View.GONE);
                    }
                    holder.descriptionText.setText(SmileyParser.getInstance().addSmileySpans(visitor.text));
                    // Without a user, the head click, name, avatar, gender and age views are left
                    // as they were set for this row's previous visitor.
                    if (visitor.user != null)
                    {
                        // A fresh listener on each bind ties the head image to the current visitor
                        // and replaces the listener from the row's last use.
                        holder.headImage.setOnClickListener(new AdapterUserHeadClickListener(this,visitor));
                        holder.nameText.setText(visitor.user.name);
                        // Only the exact string "f" selects the female placeholder, icon and text
                        // colour; any other value, the empty string included, takes the male
                        // branch. A null gender throws here and is caught below, which leaves the
                        // rest of the row unset.
                        if (visitor.user.gender.equals("f"))
                        {
                            ImageManager.getInstance().displayImageWithProgress(visitor.user.avatarUrl, holder.headImage, null, R.drawable.default_bighead_female);
                            holder.genderIcon.setImageResource(R.drawable.icon_female);
                            holder.genderAgeText.setTextColor(this.activity.getResources().getColor(R.color.color_female_text_color));
                        }
                        else
                        {
                            ImageManager.getInstance().displayImageWithProgress(visitor.user.avatarUrl, holder.headImage, null, R.drawable.default_bighead_male);
                            holder.genderIcon.setImageResource(R.drawable.icon_male);
                            holder.genderAgeText.setTextColor(this.activity.getResources().getColor(R.color.color_male_text_color));
                        }

                        // A null or empty age hides the text view instead of showing it
                        // blank.
                        if (visitor.user.age != null && visitor.user.age.length() > 0)
                        {
                            holder.genderAgeText.setVisibility(View.VISIBLE);
                            holder.genderAgeText.setText(visitor.user.age);
                        }
                        else
                        {
                            holder.genderAgeText.setVisibility(View.GONE);
                        }
                    }
                }
                catch (Exception exp)
                {
                    // Any exception while binding is logged, and the partly filled row is still
                    // returned to the list.
                    Logger.error(this.tag, "Error happended when set data to list item...");
                    exp.printStackTrace();
                }

            }
        }

        return convertView;
    }



}
