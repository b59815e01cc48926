/*
 * Holds the child views of one nearby-POI row so the adapter can find them again through the row's
 * tag.
 */
package com.zalrano.view.checkin;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SurpriseViewHolder
{
    LinearLayout titleLayout;
    ImageView poiPicView;
    TextView poiNameView;
    TextView poiAddressView;
    LinearLayout surprisesLayout;

}
