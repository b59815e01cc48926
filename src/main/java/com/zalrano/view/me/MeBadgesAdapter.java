/*
 * Lays badges out four to a row: each list row holds four cells, and cell i of row p shows badge
 * p*4+i. getCount rounds the badge count up to whole rows, and getView fills each cell with the
 * badge's picture and name, or makes the cell invisible when no badge is left for it. The listener
 * set through setBadgeClickListener goes on each picture, with the badge's index in the full list
 * as the tag.
 */
package com.zalrano.view.me;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.meview.MeBadge;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.List;

public final class MeBadgesAdapter extends AbstractListAdapter {

    private Activity              activity;
    private View.OnClickListener  badgeClickListener;

    public MeBadgesAdapter(ListView listView, List list, Activity activity) {
        super(listView, list, activity);
        this.activity = activity;
    }

    /**
     * Returns the listener passed in; the listener only reaches rows drawn after this call,
     * because getView attaches it as each row is filled.
     */
    public View.OnClickListener setBadgeClickListener(View.OnClickListener listener) {
        badgeClickListener = listener;
        return listener;
    }

    @Override
    public int getCount() {
        Logger.info("MeBadgesAdapter", "getCount");
        // four badges per row
        synchronized (list) {
            if (list != null) {
                int size = list.size() / 4;
                if ((list.size() % 4) != 0) {
                    size++;
                }
                return size;
            } else {
                return 0;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.info("MeBadgesAdapter", "getView");

        // Only the layout is reused; the cell views are looked up again on every call, because no
        // holder is kept.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.mebadges_item, null);
        }

        LinearLayout linearLayouts[] = new LinearLayout[4];

        linearLayouts[0] = (LinearLayout) convertView.findViewById(R.id.mephotos_item_grid_layout_first);
        linearLayouts[1] = (LinearLayout) convertView.findViewById(R.id.mephotos_item_grid_layout_second);
        linearLayouts[2] = (LinearLayout) convertView.findViewById(R.id.mephotos_item_grid_layout_third);
        linearLayouts[3] = (LinearLayout) convertView.findViewById(R.id.mephotos_item_grid_layout_forth);

        ImageView imageView[] = new ImageView[4];
        imageView[0] = (ImageView) convertView.findViewById(R.id.mephotos_item_grid_user_head_first);
        imageView[1] = (ImageView) convertView.findViewById(R.id.mephotos_item_grid_user_head_second);
        imageView[2] = (ImageView) convertView.findViewById(R.id.mephotos_item_grid_user_head_third);
        imageView[3] = (ImageView) convertView.findViewById(R.id.mephotos_item_grid_user_head_forth);

        TextView textViewes[] = new TextView[4];
        textViewes[0] = (TextView) convertView.findViewById(R.id.mephotos_textview_user_head_first);
        textViewes[1] = (TextView) convertView.findViewById(R.id.mephotos_textview_user_head_second);
        textViewes[2] = (TextView) convertView.findViewById(R.id.mephotos_textview_user_head_third);
        textViewes[3] = (TextView) convertView.findViewById(R.id.mephotos_textview_user_head_forth);

        for (int i = 0; i < textViewes.length; i++) {
            int index = position * 4 + i;
            Logger.info("MeBadgesAdapter", "list = " + list.size());
            // Cells past the end of the list get null and are made invisible rather than gone, so
            // the last row keeps its four-column spacing. Example: with 9 badges, row 2 shows
            // index 8 and hides the cells for indexes 9 to 11.
            MeBadge meBadges = (list != null && list.size() > index) ? (MeBadge) list.get(position * 4 + i) : null;
            if (meBadges != null) {
                linearLayouts[i].setVisibility(View.VISIBLE);
                ImageManager.getInstance().displayImageWithProgress(meBadges.picUrl, imageView[i], null, R.drawable.badgeview_default_img);
                // The tag is the badge's index in the whole list, not the cell number, so the
                // click listener can look the badge up directly.
                imageView[i].setTag(i + position * 4);
                imageView[i].setOnClickListener(badgeClickListener);
                // A missing or empty name hides the label, which matters on reused rows that
                // showed a name before.
                if (meBadges.name != null && meBadges.name.length() > 0) {
                    textViewes[i].setVisibility(View.VISIBLE);
                    textViewes[i].setText(meBadges.name);
                } else {
                    textViewes[i].setVisibility(android.view.View.GONE);
                }
            } else {
                linearLayouts[i].setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
