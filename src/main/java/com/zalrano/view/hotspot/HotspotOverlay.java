/*
 * Holds map markers in a list behind a Google Maps ItemizedOverlay. Each addItem appends an
 * OverlayItem and calls populate, which makes the overlay read size and createItem again.
 */
package com.zalrano.view.hotspot;

import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public final class HotspotOverlay extends ItemizedOverlay {
   private ArrayList items;

   public HotspotOverlay(Drawable drawable) {
      // boundCenterBottom anchors the bottom center of the marker image on the item's point.
      super(boundCenterBottom(drawable));
      this.items = new ArrayList();
      this.populate();
   }

   public final void addItem(GeoPoint point, String title, String snippet) {
      this.items.add(new OverlayItem(point, title, snippet));
      this.populate();
   }

   protected final OverlayItem createItem(int index) {
      return (OverlayItem)this.items.get(index);
   }

   public final int size() {
      return this.items.size();
   }
}
