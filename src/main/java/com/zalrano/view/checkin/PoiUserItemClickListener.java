/*
 * Opens the profile screen for a tapped entry in the POI's top-user list, passing uid, name, head
 * image, age and gender as extras.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrano.library.checkin.PoiUserTop;
import com.zalrano.view.me.MeActivity;

final class PoiUserItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

   PoiUserItemClickListener(CheckinDetailActivity checkinDetailActivity)
   {
      super();
      this.activity = checkinDetailActivity;
   }

   public final void onItemClick(AdapterView adapterView, View view, int i, long l)
   {
      // The item id, not the position, picks the user, so the adapter's ids must be indexes into
      // getTopUsers; a negative id does nothing.
      if (l >= 0L)
      {
         PoiUserTop topUser = (PoiUserTop)this.activity.detailModel.getTopUsers().get((int)l);
         Intent intent = new Intent(this.activity, MeActivity.class);
         intent.putExtra("UID", String.valueOf(topUser.uid));
         intent.putExtra("USER_NAME", topUser.name);
         intent.putExtra("USER_HEAD", topUser.profileImageUrl);
         intent.putExtra("USER_AGE", topUser.age);
         intent.putExtra("USER_GENDER", topUser.gender);
         this.activity.startActivity(intent);
      }
   }

   final CheckinDetailActivity activity;
}
