/*
 * Caches one grid row's four slot layouts, avatar views and gender icons, indexed by slot.
 */
package com.zalrano.view.checkin;

import android.widget.ImageView;
import android.widget.RelativeLayout;

final class GridViewHolder
{

   GridViewHolder()
   {
      super();
   }

   ImageView headImages[];
   RelativeLayout pictureLayouts[];
   ImageView genderImages[];
}
