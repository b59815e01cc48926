/*
 * Caches one reply row's views in its tag, so DetailReplyAdapter looks them up once per inflated
 * row.
 */
package com.zalrano.view.homeview;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ReplyViewHolder {
	TextView nameView;
	ImageView thumbView;
	TextView contentView;
	RelativeLayout itemLayout;
	TextView timeView;

	private ReplyViewHolder() {
	}

	ReplyViewHolder(byte marker) {
		this();
	}
}
