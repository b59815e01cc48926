/*
 * Groups references to the child views of one detail row, namely its layout, head, name, gender,
 * age, time and description views, so they can be found once and reused.
 */
package com.zalrano.view.checkin;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class DetailViewHolder
{
    DetailViewHolder()
    {
    }

    RelativeLayout itemLayout;
    /**
     * holder of the listItem
     */
    ImageView headImage;
    TextView nameText;
    ImageView genderImage;
    TextView genderAgeText;
    TextView timeText;
    TextView descriptionText;

    TextView genderIcon;
}
