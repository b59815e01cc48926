/*
 * Grid adapter for the background chooser that draws each entry's thumbnail and shows a check
 * button on the selected entry. The row count comes from the list, but getItem and getItemId
 * return the position itself, so callers such as the grid click handler get the position, not the
 * data object. getView reads each entry's thumbnailResId and selectState from the shared list,
 * which the adapter does not copy.
 */
package com.zalrano.view.more;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.more.BackgroundsImagesDataStructure;
import com.zalrano.util.Logger;

import java.util.ArrayList;

public final class ChangeMeViewBackgroundAdapter extends BaseAdapter {

    /**
     * Raw list whose elements are cast to BackgroundsImagesDataStructure in getView; null is
     * treated as empty.
     */
    private ArrayList list;

    private Activity activity;

    public ChangeMeViewBackgroundAdapter(ArrayList arrayList, Activity activity) {
        this.activity = activity;
        this.list = arrayList;
    }

    /**
     * A null list counts as size 0, so getCount never throws when the adapter was built with null.
     */
    private int getListSize() {
        Logger.info("ChangeMeViewBackgroundAdapter", "getListSize");
        if (this.list != null) {
            Logger.info("ChangeMeViewBackgroundAdapter", "\t return " + this.list.size());
            return this.list.size();
        }
        Logger.info("ChangeMeViewBackgroundAdapter", "\t return 0");
        return 0;
    }

    @Override
    public final int getCount() {
        Logger.info("ChangeMeViewBackgroundAdapter", "getCount");
        return getListSize();
    }

    @Override
    public final Object getItem(int position) {
        Logger.info("ChangeMeViewBackgroundAdapter", "getItem");
        // Returns the boxed position, not the list element; e.g. position 3 gives Integer 3.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        Logger.info("ChangeMeViewBackgroundAdapter", "getItemId");
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Logger.info("ChangeMeViewBackgroundAdapter", "getView");
        View view = convertView;
        // With a null or empty list the convertView is returned as given, which may be null.
        if (this.list != null && getListSize() != 0) {
            if (view == null) {
                // Inflated with no parent, so the layout's root layout parameters are not applied
                // from a parent.
                view = this.activity.getLayoutInflater().inflate(R.layout.change_meview_background_item, null);
            }
            // The result of this lookup is discarded.
            view.findViewById(R.id.change_meview_background_item_layout);
            ImageView imageView = (ImageView) view.findViewById(R.id.change_meview_background_item_image_imageview);
            Button selectedButton = (Button) view.findViewById(R.id.change_meview_background_item_selected_button);
            try {
                Logger.info("ChangeMeViewBackgroundAdapter", "\t position = " + position);
                // A wrong element type or an out-of-range position throws here and is caught
                // below, leaving the row as it was.
                BackgroundsImagesDataStructure backgroundsImagesDataStructure = (BackgroundsImagesDataStructure) this.list.get(position);
                if (backgroundsImagesDataStructure != null) {
                    imageView.setImageResource(backgroundsImagesDataStructure.thumbnailResId);
                    // 8 is View.GONE and 0 is View.VISIBLE; selectState values other than 0 or 1
                    // leave the button as the recycled row had it.
                    if (backgroundsImagesDataStructure.selectState == 0) {
                        selectedButton.setVisibility(8);
                    } else if (backgroundsImagesDataStructure.selectState == 1) {
                        selectedButton.setVisibility(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.warn("ChangeMeViewBackgroundAdapter", "Error occur when set data to item");
            }
        }
        return view;
    }
}
