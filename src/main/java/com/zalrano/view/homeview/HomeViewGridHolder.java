/*
 * Caches a grid row's view references as four parallel arrays: avatar images, gender icons,
 * layouts and text views.
 */
package com.zalrano.view.homeview;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class HomeViewGridHolder {
	ImageView[] bigHeadImages;
	ImageView[] genderIcons;
	RelativeLayout[] layouts;
	TextView[] texts;
}
