/*
 * Opens the profile screen for the user behind a tapped avatar. The row position is read from the
 * view's tag, and the user's id, name, avatar URL, age and gender are passed as extras.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.view.View;

import com.zalrano.library.checkin.PoiUserNew;
import com.zalrano.view.me.MeActivity;

final class NowHereUserClickListener implements View.OnClickListener {
    final CheckinDetailNowHereActivity activity;
    NowHereUserClickListener(CheckinDetailNowHereActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
      int i;
      Intent intent;
      try {
         i = ((Integer)view.getTag()).intValue();
         // A negative tag is ignored; a missing or non-Integer tag, or an index past the end of
         // the items, throws and is only printed by the catch below.
         if (i >= 0) {
           PoiUserNew data = (PoiUserNew)activity.nowHereModel
        .getItems().get(i);
        intent = new Intent(activity, MeActivity.class);
        intent.putExtra("UID", data.user.id);
        intent.putExtra("USER_NAME", data.user.name);
        intent.putExtra("USER_HEAD", data.user.profileImageUrl);
        intent.putExtra("USER_AGE", data.user.age);
        intent.putExtra("USER_GENDER", data.user.gender);
         activity.startActivity(intent);
           
         }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return;
    }
  }
