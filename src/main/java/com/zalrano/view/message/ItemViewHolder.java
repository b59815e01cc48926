/*
 * Holds one list row's views so they are looked up only once.
 */
package com.zalrano.view.message;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	TextView nameView;
	TextView timeView;
	TextView noticeView;
	TextView messageView;
	ImageView headImage;
}
