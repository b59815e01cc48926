/*
 * Keeps the views of one POI list row, including four avatar slots, so HotspotListAdapter can
 * reuse them.
 */
package com.zalrano.view.hotspot;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class HotspotItemHolder
{
	TextView nameText, hereCountText, distanceText, personCountText;
	RelativeLayout itemLayout;
	ImageView personIcon;
	ImageView[] avatarIcons = new ImageView[4];
}
