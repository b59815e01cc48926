package com.zalrano.view.checkin;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Caches the four cells of one grid row, indexed by column offset 0 to 3.
 */
final class VisitorGridHolder {

    RelativeLayout layouts[];
    ImageView heads[];
    ImageView genders[];

}
