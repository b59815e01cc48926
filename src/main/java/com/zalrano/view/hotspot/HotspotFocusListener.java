/*
 * Moves the single popup bubble to whichever overlay item gains focus. The bubble is hidden,
 * placed at the item's point with its title, shown and tagged with the item's snippet, and then
 * the map animates to the point.
 */
package com.zalrano.view.hotspot;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

final class HotspotFocusListener implements ItemizedOverlay.OnFocusChangeListener {
   final HotspotActivity activity;

   HotspotFocusListener(HotspotActivity activity) {
      this.activity = activity;
   }

   public final void onFocusChanged(ItemizedOverlay overlay, OverlayItem item) {
      // The bubble is hidden first, so a null item, meaning focus was cleared, leaves it hidden.
      if(this.activity.popupView != null) {
         this.activity.popupView.setVisibility(8);
      }

      if(item != null) {
         MapView.LayoutParams layoutParams = (MapView.LayoutParams)this.activity.popupView.getLayoutParams();
         layoutParams.point = item.getPoint();
         this.activity.bubbleTitle.setText(item.getTitle());
         this.activity.mapView.updateViewLayout(this.activity.popupView, layoutParams);
         this.activity.popupView.setVisibility(0);
         String snippet = item.getSnippet();
         // An empty snippet is stored as a null tag, so readers check only for null.
         if(snippet != null && snippet.length() > 0) {
            this.activity.popupView.setTag(snippet);
         } else {
            this.activity.popupView.setTag((Object)null);
         }

         this.activity.mapView.getController().animateTo(item.getPoint());
      }

   }
}
