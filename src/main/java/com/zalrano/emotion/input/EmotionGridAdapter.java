/*
 * Feeds one page of smiley icons to a GridView. The item count and each icon's image come from the
 * shared SmileyParser, chosen by page index and position. Each cell's ImageView gets an
 * EmotionGridClickListener, which reads this adapter's activity, inputText and pageIndex fields
 * and the static parser to insert the chosen smiley. Cells are recycled through a
 * GridItemViewHolder kept as the view's tag.
 */
package com.zalrano.emotion.input;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.util.Logger;

/**
 * The adapter of GridView (in emotion viewpager). Every emotion board may has many pages ,every page has a GridView ,and
 * one GridView has some emotion icons .
 */

public final class EmotionGridAdapter extends BaseAdapter {
    int pageIndex = 0;
    int count = 0;
    Activity activity;
    EditText inputText;
    /**
     * Static, so each new adapter reassigns the same reference; EmotionGridClickListener reads it
     * through the class.
     */
    static SmileyParser parser;

    public EmotionGridAdapter(Activity inputActivity, int inputPageIndex, EditText inputTextEdit) {

        parser = SmileyParser.getInstance();

        activity = inputActivity;
        inputText = inputTextEdit;
        pageIndex = inputPageIndex;

        // The count is taken once at construction and is not refreshed afterwards.
        count = parser.getEmotionCountInPage(pageIndex);
    }

    @Override
    public int getCount() {
        Logger.info("EmotionGridAdapter", "getCount");
        return (count);
    }

    @Override
    public Object getItem(int position) {
        Logger.info("EmotionGridAdapter", "getItem");
        // The item is the position itself, since icons are looked up by page and position.
        return (position);
    }

    @Override
    public long getItemId(int position) {
        Logger.info("EmotionGridAdapter", "getItemId");
        return (position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Logger.info("EmotionGridAdapter", "getView");

        View ret = convertView;
        // When the page has no icons, convertView is returned unchanged.
        if (getListSize() != 0) {
            if (ret == null) {
                ret = activity.getLayoutInflater().inflate(R.layout.emotion_grid_item, null);
                GridItemViewHolder holder = new GridItemViewHolder();
                holder.iconView = (ImageView) ret.findViewById(R.id.emotion_grid_item_image);
                ret.setTag(holder);
            }

            GridItemViewHolder holder = (GridItemViewHolder) ret.getTag();
            // The image and a new click listener are set on every bind, so a recycled cell shows
            // and inserts the smiley for its current position.
            holder.iconView.setImageResource(parser.getEmotionDrawableId(pageIndex, position));

            // set click listener
            holder.iconView.setOnClickListener(new EmotionGridClickListener(this, position));

        }

        return (ret);
    }

    private int getListSize() {
        Logger.info("EmotionGridAdapter", "getListSize");

        return (count);
    }

}
