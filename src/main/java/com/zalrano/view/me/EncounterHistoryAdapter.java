/*
 * Binds encounter-history entries into rows of the shared foot item layout for a ListView. getView
 * reuses a recycled row when it gets one. It fills in the place title, the text with smiley spans,
 * the time and an optional thumbnail. It then tags the row's bottom area with its position, so
 * that one shared click listener can find the entry.
 */
package com.zalrano.view.me;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.meview.EncounterHistoryDataStructure;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.emotion.input.SmileyParser;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.ArrayList;

public final class EncounterHistoryAdapter extends AbstractListAdapter {

    private String tag = "MeFootsEncountHistoryAdapter";

    private View.OnClickListener itemClickListener;

    Activity activity;

    public EncounterHistoryAdapter(ListView p_listView, Activity activity, ArrayList<?> p_list) {
        super(p_listView, p_list, activity);
        this.activity = activity;
    }

    /**
     * The listener is attached on later getView calls, so rows that are already bound keep the old
     * one until they are rebound. The listener just set is returned.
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
        EncounterHistoryDataStructure bean = null;
        // If the get or the cast fails, the recycled view is returned as it was, and it may be
        // null.
        try {
            bean = (EncounterHistoryDataStructure) list.get(position);
        } catch (Exception exp) {
            exp.printStackTrace();
            return convertView;
        }

        TextView name = (TextView) view.findViewById(R.id.mefootview_item_name);
        TextView description = (TextView) view.findViewById(R.id.mefootview_content_txt);
        TextView datetime = (TextView) view.findViewById(R.id.mefootview_item_time);
        ImageView snapImg = (ImageView) view.findViewById(R.id.mefootview_content_img);

        // A failure anywhere in this block, such as a null place, skips the remaining binds for
        // this row, yet the tag and listener below are still set.
        try {
            name.setText(bean.poi.title);

            description.setText(SmileyParser.getInstance().addSmileySpans(bean.text));
            datetime.setText(bean.createdAt);
            // The thumbnail is shown only for a non-blank URL; otherwise it is hidden, so a
            // recycled row's picture does not stay visible.
            if (!AndroidUtil.isBlank(bean.thumbnailPic, true)){
                ImageManager.getInstance().displayImageWithProgress(bean.thumbnailPic, snapImg, null,R.drawable.box78);
                snapImg.setVisibility(View.VISIBLE);
            }else{
                snapImg.setVisibility(View.GONE);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
            Logger.warn(tag, "\t ann is null maybe...");
        }

        // FootsItemClickListener parses this position tag back into an index into the common foot
        // list.
        view.findViewById(R.id.mefootview_bottom_all).setTag(position);
        view.findViewById(R.id.mefootview_bottom_all).setOnClickListener(itemClickListener);

        return view;
    }

}
