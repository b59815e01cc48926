package com.zalrano.view.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrano.util.Logger;

final class CheckinButtonClickListener implements android.view.View.OnClickListener
{

   CheckinButtonClickListener(CheckinDetailActivity checkinDetailActivity)
   {
      super();
      this.activity = checkinDetailActivity;
   }

   /**
    * Nothing happens without a POI id. popupShown holds the canCheckin result set by
    * CheckinStateTask. When true, the photo check-in screen opens with TYPE 0 and request code
    * 100. When false, the reason canCheckin gave is shown if non-empty, and otherwise the click does nothing.
    */
   public final void onClick(View view)
   {
      Logger.info("CheckinDetailActivity", "\t checkin_btn on click ...");
      Logger.info("CheckinDetailActivity", new StringBuilder("isCanchekin is ").append(this.activity.popupShown).toString());
      if (this.activity.poiId != null && this.activity.poiId.length() != 0)
      {
         if (this.activity.popupShown)
         {
            Intent intent = new Intent(this.activity, EditCheckinPhotoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 0);
            bundle.putString("LAT", this.activity.lat);
            bundle.putString("LON", this.activity.lon);
            bundle.putString("POIID", this.activity.poiId);
            bundle.putString("ISFROMGYPSII", this.activity.isFromZalrano);
            intent.putExtras(bundle);
            this.activity.startActivityForResult(intent, 100);
         } else
         {
            String url = this.activity.detailModel.errorMessage;
            if (url != null && url.length() > 0)
            {
               CheckinDetailActivity.showMessage(this.activity, url);
               return;
            }
         }
      }
   }

   final CheckinDetailActivity activity;
}
