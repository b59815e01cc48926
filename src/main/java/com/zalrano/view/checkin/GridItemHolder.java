/*
 * Caches a grid row's four cells and their head and gender images, each indexed by column.
 */
package com.zalrano.view.checkin;

import android.widget.ImageView;
import android.widget.RelativeLayout;

final class GridItemHolder
{
    GridItemHolder()
    {
    }
    
    RelativeLayout[] cells;
    ImageView[] headImages;
    ImageView[] genderImages;

}
