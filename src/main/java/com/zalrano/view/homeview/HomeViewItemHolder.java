/*
 * Caches one home list row's child views; HomeViewAdapter keeps it as the row's tag to rebind
 * recycled rows without findViewById.
 */
package com.zalrano.view.homeview;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class HomeViewItemHolder {
	TextView descriptionView;
	TextView distanceView;
	RelativeLayout genderAgeLayout;
	TextView genderAgeView;
	ImageView genderIcon;
	ImageView headImage;
	ImageView picImage;
	TextView placeView;
	TextView pastByCountView;
	TextView nameView;
	TextView timeView;
}
