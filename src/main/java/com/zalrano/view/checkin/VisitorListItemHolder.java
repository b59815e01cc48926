/*
 * Caches a visitor row's child views so CheckinDetailVisitorAdapter finds them once and reuses
 * them through the row's tag.
 */
package com.zalrano.view.checkin;

import android.widget.ImageView;
import android.widget.TextView;

final class VisitorListItemHolder
{
    VisitorListItemHolder()
    {
    }

    ImageView headImage;
    TextView nameText;
    ImageView genderIcon;
    TextView genderAgeText;
    TextView timeText;
    ImageView picImage;
    TextView descriptionText;
}
