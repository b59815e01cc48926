/*
 * Binds EventFoot entries into rows of the foot item layout: place title, text with smiley spans,
 * creation time and thumbnail. Each text and the image are set first and then hidden when their
 * value is null or empty. The row's bottom area is tagged with its position so that one shared
 * click listener can find the entry.
 */
package com.zalrano.view.me;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.meview.EventFoot;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.emotion.input.SmileyParser;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.ArrayList;

public final class FootsAdapter extends AbstractListAdapter {

    private String tag = "MeFootsAdapter";

    private View.OnClickListener itemClickListener;

    Activity activity;

    public FootsAdapter(ListView p_listView, Activity activity, ArrayList<?> p_list) {
        super(p_listView, p_list, activity);
        this.activity = activity;
    }

    /**
     * Only rows bound after this call get the new listener. The listener just set is returned.
     */
    public final View.OnClickListener setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
        return this.itemClickListener;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.info(tag, "getView");
        // With a null or empty list, the recycled view is returned unbound, and it may be null.
        if (list == null || list.size() == 0) {
            return convertView;
        }
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.mefootview_item, null);
        }
        EventFoot bean = null;
        try {
            // If the get or the cast fails, the recycled view is returned as it was, and it may be
            // null.
            bean = (EventFoot) list.get(position);
        } catch (Exception exp) {
            exp.printStackTrace();
            return convertView;
        }

        TextView name = (TextView) view.findViewById(R.id.mefootview_item_name);
        TextView description = (TextView) view.findViewById(R.id.mefootview_content_txt);
        TextView datetime = (TextView) view.findViewById(R.id.mefootview_item_time);
        ImageView snapImg = (ImageView) view.findViewById(R.id.mefootview_content_img);

        // A null place leaves the recycled row's name text in place, and binding continues.
        try {
            name.setText(bean.annotations.title);
        } catch (Exception exp) {
            exp.printStackTrace();
            Logger.warn(tag, "\t ann is null maybe...");
        }

        // The description is set before its visibility is decided, so a recycled row always shows
        // this entry's text or is hidden below.
        description.setText(SmileyParser.getInstance().addSmileySpans(bean.text));
        datetime.setText(bean.createdAt);

        // The image request is made for every entry, and the check further down hides the view
        // when the URL is null or empty.
        ImageManager.getInstance().displayImageWithProgress(bean.thumbnailPic, snapImg, null,R.drawable.box78);
        
        // Text made only of whitespace counts as empty, so "  " hides the description. Time and
        // thumbnail below accept any non-empty string.
        if (bean.text != null && bean.text.trim().length() > 0){
            description.setVisibility(View.VISIBLE);
        }else {
            description.setVisibility(View.GONE);
        }
        if (bean.createdAt != null && bean.createdAt.length() > 0){
            datetime.setVisibility(View.VISIBLE);
        }else {
            datetime.setVisibility(View.GONE);
        }
        if (bean.thumbnailPic != null && bean.thumbnailPic.length() > 0){
            snapImg.setVisibility(View.VISIBLE);
        }else {
            snapImg.setVisibility(View.GONE);
        }
        
        // The bottom area, not the whole row, carries the position tag and the click listener.
        view.findViewById(R.id.mefootview_bottom_all).setTag(position);
        view.findViewById(R.id.mefootview_bottom_all).setOnClickListener(itemClickListener);

        return view;
    }

}
