/*
 * Opens the POI's photo list screen, passing the activity's POI id under POIID. The id is read at
 * click time, so it reflects whatever the activity holds then.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class PhotosClickListener implements android.view.View.OnClickListener
{

   PhotosClickListener(CheckinDetailActivity checkinDetailActivity)
   {
      super();
      this.activity = checkinDetailActivity;
   }

   public final void onClick(View view)
   {
      Intent intent = new Intent(this.activity, CheckinDetailPhotosActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("POIID", this.activity.poiId);
      intent.putExtras(bundle);
      this.activity.startActivity(intent);
   }

   final CheckinDetailActivity activity;
}
