/*
 * Handles a click on one avatar in the visitor grid. It refreshes the owning screen and, when the
 * entry has a user id, opens that user's profile with name, age, gender, head image, the grid's
 * page name and the entry's list index.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.view.View;

import com.zalrano.library.checkin.PoiUserNew;
import com.zalrano.util.Logger;
import com.zalrano.view.me.MeActivity;

final class UserHeadClickListener implements android.view.View.OnClickListener
{

   UserHeadClickListener(CheckinDetailHereGridAdapter gridAdapter, PoiUserNew poiUserNew, int i)
   {
      super();
      this.adapter = gridAdapter;
      this.poiUser = poiUserNew;
      this.index = i;
   }

   public final void onClick(View view)
   {
      Logger.info(this.adapter.logTag, "\t userHead on Click");
      ((CheckinDetailNowHereActivity)this.adapter.activity).refreshData();
      Intent intent = new Intent(this.adapter.activity, MeActivity.class);
      // A null user or user id stops here, so only the refresh happens.
      if (this.poiUser.user != null && this.poiUser.user.id != null)
      {
         intent.putExtra("UID", String.valueOf(this.poiUser.user.id));
         intent.putExtra("USER_NAME", this.poiUser.user.name);
         intent.putExtra("USER_AGE", this.poiUser.user.age);
         intent.putExtra("USER_GENDER", this.poiUser.user.gender);
         intent.putExtra("USER_HEAD", this.poiUser.profileImageUrl);
         intent.putExtra("LAST_PAGE_NAME", "CheckinDetailHereAdapterGrid");
         intent.putExtra("USER_INDEX", index);
         this.adapter.activity.startActivity(intent);
      }
   }

   final CheckinDetailHereGridAdapter adapter;
   final int index;
   final PoiUserNew poiUser;
}
