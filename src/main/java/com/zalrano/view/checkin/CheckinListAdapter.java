/*
 * Binds places to rows of a check-in list. Each row shows the place's image with a fallback
 * drawable, its title, its address, a formatted check-in count, and a marker when the place has a
 * camp or a surprise. Rows are recycled, but the child views are looked up with findViewById on
 * every bind.
 */
package com.zalrano.view.checkin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.checkin.Poi;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;

import java.util.List;

@SuppressWarnings("unchecked")
public final class CheckinListAdapter extends AbstractListAdapter
{
    private String tag = "CheckinListAdapter";

    public CheckinListAdapter(ListView listView, List tempList, Context contextPara)
    {
        super(listView, tempList, contextPara);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // With a null or empty list nothing is bound, and the passed-in view, possibly null, is
        // returned.
        if (list != null && list.size() != 0)
        {
            if (convertView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.checkin_list_item, null);
            }

            Poi item = (Poi)list.get(position);

            TextView placeNameText = (TextView)convertView.findViewById(R.id.checkin_list_item_name);
            TextView addressText = (TextView)convertView.findViewById(R.id.checkin_list_item_address);
            TextView checkinNumText = (TextView)convertView.findViewById(R.id.checkin_list_item_checkin_num);
            ImageView placeImagePlaceholder = (ImageView)convertView.findViewById(R.id.checkin_list_item_thumb_imageview);
            ImageView campImage = (ImageView) convertView.findViewById(R.id.checkin_list_item_camp_img);

            ImageManager.getInstance().displayImageWithProgress(item.poiImgUrl, placeImagePlaceholder, null, R.drawable.box78);

            placeNameText.setText(item.title);

            addressText.setText(item.address);
            // The count is substituted into a format string from resources. String.format throws
            // if that string's specifier does not fit the type of checkinUserNum.
            checkinNumText.setText(String.format(getContext().getResources().getString(R.string.TKN_text_checkin_persion_num), item.checkinUserNum));
            // Both flags are strings, and the marker shows when either equals "true" ignoring
            // case. Null or any other text counts as false, because equalsIgnoreCase is called on
            // the literal.
            if("true".equalsIgnoreCase(item.haveCamp) || "true".equalsIgnoreCase(item.hasSurprise))
            {
                campImage.setVisibility(View.VISIBLE);
            }
            else
            {
                campImage.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

}
