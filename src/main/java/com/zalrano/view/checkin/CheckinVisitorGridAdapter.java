/*
 * Lays out a flat list of visitor records as rows of four cells, so the list shows as a grid.
 * getCount turns the item count into a row count. getView maps each cell of a row back to a list
 * index through getData, fills in the avatar and gender icon, and hides cells past the end of the
 * list. An inflated row keeps its views in a VisitorGridHolder set as its tag, so a recycled row
 * skips the lookups. Each filled avatar gets a VisitorHeadClickListener that carries the record
 * and its flat index.
 */
package com.zalrano.view.checkin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.checkin.PoiUserTop;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.List;

public final class CheckinVisitorGridAdapter extends AbstractListAdapter {

    /**
     * Used to inflate rows and load drawables, and by VisitorHeadClickListener to start the
     * profile screen.
     */
    Activity activity;

    public CheckinVisitorGridAdapter(ListView listView, List list,Activity activity) {

        super(listView, list, activity);
        this.activity = activity;

    }

    /**
     * Rounds the item count up to whole rows of four: 8 items give 2 rows, 9 give 3, and an empty
     * list gives 0.
     */
    @Override
    public final int getCount() {

        Logger.info("CheckinDetailVisitorAdapterGrid", "getCount");
        synchronized (list) {
            if (list != null) {
                if (list.size() % 4 == 0) {
                    return list.size() / 4;
                } else {
                    return list.size() / 4 + 1;
                }
            }
            return 0;
        }
    }

    /**
     * Returns the item at the given position, or null when it is out of range.
     */
    private Object getData(int position) {

        Logger.info("CheckinDetailVisitorAdapterGrid", "getData");
        // Only the upper bound is checked. getView never passes a negative index, because both row
        // and offset are at least zero.
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public final View getView(int row, View header, ViewGroup parent) {

        Logger.info("CheckinDetailVisitorAdapterGrid", "getView");
        VisitorGridHolder holder = null;
        /**
         * Initial header : holder
         * */
        if (header == null) {

            // A row is inflated only when there is no view to reuse. Its four cell layouts,
            // avatars and gender icons are looked up once and stored in the holder.
            header = activity.getLayoutInflater().inflate(
                    R.layout.checkin_detail_visitor_item_grid, null);
            holder = new VisitorGridHolder();
            holder.layouts = new RelativeLayout[] {
                    (RelativeLayout) header.findViewById(R.id.checkin_detail_visitor_item_grid_layout_first),
                    (RelativeLayout) header.findViewById(R.id.checkin_detail_visitor_item_grid_layout_second),
                    (RelativeLayout) header.findViewById(R.id.checkin_detail_visitor_item_grid_layout_third),
                    (RelativeLayout) header.findViewById(R.id.checkin_detail_visitor_item_grid_layout_fourth) };
            holder.heads = new ImageView[] {
                    (ImageView) header.findViewById(R.id.checkin_detail_visitor_item_grid_user_head_first),
                    (ImageView) header.findViewById(R.id.checkin_detail_visitor_item_grid_user_head_second),
                    (ImageView) header.findViewById(R.id.checkin_detail_visitor_item_grid_user_head_third),
                    (ImageView) header.findViewById(R.id.checkin_detail_visitor_item_grid_user_head_fourth) };
            holder.genders = new ImageView[] {
                    (ImageView) header.findViewById(R.id.checkin_detail_visitor_item_grid_gender_image_first),
                    (ImageView) header.findViewById(R.id.checkin_detail_visitor_item_grid_gender_image_second),
                    (ImageView) header.findViewById(R.id.checkin_detail_visitor_item_grid_gender_image_third),
                    (ImageView) header.findViewById(R.id.checkin_detail_visitor_item_grid_gender_image_fourth) };
            header.setTag(holder);

        } else {
            // A reused row already carries its holder, so its cells are only rebound below.
            holder = (VisitorGridHolder) header.getTag();
        }
        for (int offset = 0; offset < 4; offset++) {
            // Cell offset of row r maps to list index 4r + offset, so row 2, offset 1 reads item
            // 9.
            int realRow = 4 * row + offset;
            PoiUserTop item = (PoiUserTop) getData(4 * row + offset);
            // Cells past the end of the list become invisible rather than gone, so the row keeps
            // its four-column spacing.
            if (item != null) {

                try {

                    holder.layouts[offset].setVisibility(View.VISIBLE);
                    // Only the value "f" picks the female icon and placeholder, and any other
                    // gender value takes the male branch. A null gender throws here and is caught
                    // below, which leaves the rest of that cell unbound.
                    if (item.gender.equals("f")) {
                        holder.genders[offset].setImageDrawable(activity.getResources()
                                .getDrawable(R.drawable.icon_female));
                        ImageManager.getInstance().displayImageWithProgress(item.profileImageUrl,
                                holder.heads[offset], null, R.drawable.default_verybighead_female);

                    } else {
                        holder.genders[offset].setImageDrawable(activity.getResources()
                                .getDrawable(R.drawable.icon_male));
                        ImageManager.getInstance().displayImageWithProgress(item.profileImageUrl,
                                holder.heads[offset], null, R.drawable.default_verybighead_male);

                    }
                    // A new listener is set on each bind, so a recycled avatar opens the record it
                    // shows now.
                    holder.heads[offset].setOnClickListener(new VisitorHeadClickListener(this, item,
                            realRow));
                } catch (Exception e) {
                    Logger.error("CheckinDetailVisitorAdapterGrid",
                            "\t something error when set data to view");
                    e.printStackTrace();
                }
            } else {

                holder.layouts[offset].setVisibility(View.INVISIBLE);

            }

        }
        return header;
    }
}
