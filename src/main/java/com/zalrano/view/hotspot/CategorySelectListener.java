/*
 * Applies a category picked from the type activity's popup. The popup always closes, and a newly
 * picked category starts a fresh load.
 */
package com.zalrano.view.hotspot;

import android.view.View;

import com.zalrano.library.exploration.ExplorationCategory;

final class CategorySelectListener implements View.OnClickListener {
   final HotspotTypeActivity activity;
   final ExplorationCategory category;

   CategorySelectListener(HotspotTypeActivity activity, ExplorationCategory category) {
      this.activity = activity;
      this.category = category;
   }

   @Override
   public final void onClick(View view) {
      // Categories are matched by id. A tap while a load is running, or on the category already
      // shown, changes nothing else.
      if(this.activity.model.isLoading() || this.activity.category.id.equals(this.category.id)) {
         this.activity.popupWindow.dismiss();
      } else {
         this.activity.category = this.category;
         this.activity.popupWindow.dismiss();
         // The category and its label change before completeRefresh and startLoad run.
         this.activity.topBarPopupText.setText(this.category.name);
         HotspotTypeActivity.completeRefresh(this.activity);
         HotspotTypeActivity.startLoad(this.activity, true, false);
      }

   }
}
