/*
 * List adapter for recommended apps that fills each row with picture, title and description from a
 * FriendlyRecommendDataStructure. Rows with a product URL get a
 * FriendlyRecommendDownloadClickListener, which reads this adapter's tag and activity to log and
 * open that URL. The first row gets a top-corner background and every other row a bottom-corner
 * one.
 */
package com.zalrano.view.more;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.more.FriendlyRecommendDataStructure;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.ArrayList;

public final class FriendlyRecommendAdapter extends AbstractListAdapter {

    /**
     * Log tag, also read by FriendlyRecommendDownloadClickListener.
     */
    String tag = "FriendlyRecommendAdapter";

    /**
     * Used to inflate rows and, through the click listener, to start the view intent.
     */
    Activity activity;

    public FriendlyRecommendAdapter(ListView listView, ArrayList arrayList, Activity activity) {
        super(listView, arrayList, activity);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Logger.info(this.tag, "getView");
        View view;
        // With no data the given convertView is returned unchanged, which may be null.
        if (this.list == null || this.list.size() == 0) {
            Logger.info(this.tag, "\t mList==null || mList.size()==0");
            view = convertView;
            return view;
        }
        if (convertView == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.more_friendly_recommend_item, null);
        } else {
            view = convertView;
        }
        // Position 0 is styled as the top of the rounded group, e.g. in a three-row list row 0 is
        // top-rounded and rows 1 and 2 bottom-rounded.
        if (position == 0) {
            view.setBackgroundResource(R.drawable.more_background_top_cornor);
        } else {
            view.setBackgroundResource(R.drawable.more_background_bottom_cornor);
        }
        FriendlyRecommendDataStructure friendlyRecommendDataStructure = (FriendlyRecommendDataStructure) this.list.get(position);
        LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.friendly_recommend_item_root);
        ImageView picImageView = (ImageView) view.findViewById(R.id.friendly_recommend_item_pic);
        TextView nameTextView = (TextView) view.findViewById(R.id.friendly_recommend_item_name);
        TextView descriptionTextView = (TextView) view.findViewById(R.id.friendly_recommend_item_description);
        if (friendlyRecommendDataStructure != null) {
            // A null or empty picUrl leaves the image view as it is, so a recycled row keeps its
            // earlier picture.
            if (friendlyRecommendDataStructure.picUrl != null && friendlyRecommendDataStructure.picUrl.length() > 0) {
                ImageManager.getInstance().displayImageWithProgress(friendlyRecommendDataStructure.picUrl, picImageView, null, R.drawable.box78);
            }
            // Null title or description likewise leave the recycled text untouched.
            if (friendlyRecommendDataStructure.title != null) {
                nameTextView.setText(friendlyRecommendDataStructure.title);
            }
            if (friendlyRecommendDataStructure.description != null) {
                descriptionTextView.setText(friendlyRecommendDataStructure.description);
            }
            // Without productUrl the row's listener is cleared.
            if (friendlyRecommendDataStructure.productUrl != null && friendlyRecommendDataStructure.productUrl.length() > 0) {
                String str = friendlyRecommendDataStructure.productUrl;
                // Each row gets its own listener holding that row's URL, replacing any listener
                // from recycling.
                rootLayout.setOnClickListener(new FriendlyRecommendDownloadClickListener(this, str));
            } else {
                rootLayout.setOnClickListener(null);
            }
            return view;
        }
        // A null element returns the inflated or recycled row without filling it.
        Logger.error(this.tag, "\t data==null");
        return view;
    }
}
