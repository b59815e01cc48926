/*
 * View holder kept in each FootprintAdapter row's tag, so that getView looks up a row's subviews
 * once when the row is inflated rather than on every reuse.
 */
package com.zalrano.view.me;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class FootViewHolder {

    public TextView  nameView;
    public TextView  contentView;
    public TextView  timeView;
    public TextView  emptyTextView;
    public ImageView photoView;
    public RelativeLayout bottomLayout;
    public RelativeLayout footLayout;
    public RelativeLayout noFootLayout;

}
