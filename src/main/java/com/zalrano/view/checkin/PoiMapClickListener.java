/*
 * Opens a map showing the POI next to the user's own position. It picks one of two map activities
 * depending on whether Google Maps is available. Both points are parsed from strings, and the map
 * opens only when each point has a nonzero coordinate.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrano.mapview.google.LingdiMapView;
import com.zalrano.util.AndroidUtil;

final class PoiMapClickListener implements android.view.View.OnClickListener
{

   PoiMapClickListener(CheckinDetailActivity checkinDetailActivity)
   {
      super();
      this.activity = checkinDetailActivity;
   }

   public final void onClick(View view)
   {
      // Zero means no coordinate. Values that are missing or fail to parse stay at zero, and a
      // point at exactly 0,0 counts as missing.
      Double poiLat = 0.0;
      Double poiLon = 0.0;
      Double selfLat = 0.0;
      Double selfLon = 0.0;
      try
      {
         // A null own latitude or longitude leaves the user's point at 0,0, and that later keeps
         // the map from opening.
         if (this.activity.lat != null && this.activity.lon != null)
         {
            selfLat = Double.parseDouble(this.activity.lat);
            selfLon = Double.parseDouble(this.activity.lon);
         }
         // The POI is parsed after the user's point, so a bad own value throws first and leaves
         // the POI at zero. For example, own lat "31.2" with lon "x" gives selfLat 31.2, poiLat 0
         // and poiLon 0, and no map opens.
         poiLat = Double.parseDouble(this.activity.detailModel.getPoiDetail().lat);
         poiLon = Double.parseDouble(this.activity.detailModel.getPoiDetail().lon);
      }
      catch (Exception exception)
      {
         // coordinates that cannot be parsed stay at zero
      }
      if ((poiLat.doubleValue() != 0.0 || poiLon.doubleValue() != 0.0) && (selfLat.doubleValue() != 0.0 || selfLon.doubleValue() != 0.0))
      {
         Intent intent;
         if (AndroidUtil.isGoogleMapsAvailable())
         {
            intent = new Intent(this.activity, LingdiMapView.class);
         } else
         {
            intent = new Intent(this.activity, com.zalrano.mapview.zalrano.LingdiMapView.class);
         }
         Bundle bundle = new Bundle();
         bundle.putDouble("LAT", poiLat);
         bundle.putDouble("LON", poiLon);
         bundle.putDouble("LATSELF", selfLat);
         bundle.putDouble("LONSELF", selfLon);
         bundle.putString("POINAME", this.activity.detailModel.getPoiDetail().title);
         bundle.putString("POIADDRESS", this.activity.detailModel.getPoiDetail().address);
         intent.putExtras(bundle);
         this.activity.startActivity(intent);
      }
   }

   final CheckinDetailActivity activity;
}
