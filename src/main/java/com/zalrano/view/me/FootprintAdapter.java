/*
 * List adapter for a list of statuses that always adds one trailing row. Each row before it shows
 * one PeopleUser_Statuses with its place title, smiley-parsed text, time and thumbnail, and a
 * click on the row's bottom area goes to the item listener with the row index as the tag. The last
 * row shows a foot entry wired to the foot listener when statuses exist; otherwise it shows an
 * empty message whose text depends on isMe. Rows reuse their views through FootViewHolder.
 */
package com.zalrano.view.me;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.SmileyParser;
import com.zalrano.library.meview.PeopleUser_Statuses;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.ArrayList;

public final class FootprintAdapter extends BaseAdapter {

    private Activity              activity;
    private View.OnClickListener  itemClickListener;
    private View.OnClickListener  footClickListener;

    private boolean               isMe;
    /**
     * Raw list whose elements getView casts to PeopleUser_Statuses outside its try block, so an
     * element of another type throws ClassCastException.
     */
    private ArrayList             statuses;
    private String                logTag = "MeAdapter";

    public FootprintAdapter(Activity activity, ArrayList statuses, View.OnClickListener itemClickListener,
            View.OnClickListener footListener, boolean isMe) {
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.footClickListener = footListener;
        this.isMe = isMe;
        this.statuses = statuses;
    }

    /**
     * Swaps the list while holding the lock of the old list object; nothing here calls
     * notifyDataSetChanged, so the new list only shows once the adapter is told that its data
     * changed.
     */
    public void setStatuses(ArrayList statuses) {
        synchronized (this.statuses) {
            this.statuses = statuses;
        }
    }

    public void setMe(boolean isMe) {
        this.isMe = isMe;
    }

    @Override
    public int getCount() {
        // One extra row for the trailing foot row, so an empty list still gives a count of 1.
        // Example: 3 statuses give 4 rows, with rows 0 to 2 for statuses and row 3 for the foot.
        return statuses.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the status at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Logger.info(this.logTag, "getView");

        FootViewHolder holder;
        Log.i(this.logTag, "\t position = " + position);
        Log.i(this.logTag, "\t getCount = " + this.getCount());

        // Inflates the row layout only for a fresh row and stores its holder in the tag; recycled
        // rows get their holder back from that tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.meview_item, null);
            holder = new FootViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.meview_item_footview_item_name_one);
            holder.contentView = (TextView) convertView.findViewById(R.id.meview_item_footview_content_txt_one);
            holder.timeView = (TextView) convertView.findViewById(R.id.meview_item_footview_item_time_one);
            holder.emptyTextView = (TextView) convertView.findViewById(R.id.meview_item_no_foot_textview);
            holder.photoView = (ImageView) convertView.findViewById(R.id.meview_item_footview_content_img_one);
            holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.meview_item_footview_bottom_all_one);
            holder.footLayout = (RelativeLayout) convertView.findViewById(R.id.meview_item_footview_foot);
            holder.noFootLayout = (RelativeLayout) convertView.findViewById(R.id.meview_item_footview_no_foot);
            convertView.setTag(holder);
        } else {
            holder = (FootViewHolder) convertView.getTag();
        }

        // All three sections are hidden first because a recycled row may have shown any of them;
        // each branch below then turns on only the sections it needs.
        holder.footLayout.setVisibility(View.GONE);
        holder.bottomLayout.setVisibility(View.GONE);
        holder.noFootLayout.setVisibility(View.GONE);

        // The last position is the foot row; with n statuses it is position n.
        if ((position + 1) == getCount()) { // FootView

            Log.i(this.logTag, "\t foot has been set ...");
            Log.i(this.logTag, "\t set the footview entrance visible ...");

            // A count above 1 means at least one status exists; with an empty list the count is
            // exactly 1, so the empty message is shown instead.
            if (getCount() > 1) {
            	Log.i(this.logTag, "\t array's size > 1 ,has foot ...");
                // The foot area gets a String tag, while the item areas below get Integer
                // positions.
                holder.footLayout.setTag("SelfFoot");
                holder.footLayout.setOnClickListener(footClickListener);
                holder.footLayout.setVisibility(View.VISIBLE); 
            } else {
            	Log.i(this.logTag, "\t array's size < 1 ,no foot ...");
                if (isMe) {
                	Log.i(this.logTag, "\t me situation...");
                    holder.emptyTextView.setText(R.string.TKN_text_viewme_foot_check_me_none);
                } else {
                	Log.i(this.logTag, "\t not me situation ...");
                    holder.emptyTextView.setText(R.string.TKN_text_viewme_foot_check_ta_none);
                }
                holder.noFootLayout.setVisibility(View.VISIBLE);
            }            

        } else { // 以下 设置 footview 的具体内容

            Log.i(this.logTag, "\t set foot detail ...");

            holder.bottomLayout.setVisibility(View.VISIBLE);
            // The position is below the list size here because the last position went to the foot
            // branch.
            PeopleUser_Statuses status = (PeopleUser_Statuses) statuses.get(position);

            // A failure while filling the fields, such as a status whose poi is null, is caught
            // and printed, and the row keeps whatever was set before the failure.
            try {
                holder.nameView.setText(status.poi.title);
                holder.contentView.setText(SmileyParser.getInstance().addSmileySpans(status.text));
                holder.timeView.setText(status.createdAt);
                ImageManager.getInstance().displayImageWithProgress(status.thumbnailPic, holder.photoView, null,
                        R.drawable.box78);

                // Text counts as present only when it is non-null and not blank after trimming;
                // the time and thumbnail checks below do not trim.
                if (!(status.text == null || status.text.trim().length() <= 0)) {
                    holder.contentView.setVisibility(View.VISIBLE);
                } else {
                    holder.contentView.setVisibility(View.GONE);
                }
                if (!(status.createdAt == null || status.createdAt.length() <= 0)) {
                    holder.timeView.setVisibility(View.VISIBLE);
                } else {
                    holder.timeView.setVisibility(View.GONE);
                }

                if (!(status.thumbnailPic == null || status.thumbnailPic.length() <= 0)) {
                    holder.photoView.setVisibility(View.VISIBLE);
                } else {
                    holder.photoView.setVisibility(View.GONE);
                }

                // The row index goes in the tag so that one shared item listener can tell which
                // status was tapped.
                holder.bottomLayout.setTag(position);
                holder.bottomLayout.setOnClickListener(itemClickListener);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return convertView;
    }

}
