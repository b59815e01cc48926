/*
 * Opens the profile screen for the user behind one visitor entry when that entry's head image is
 * tapped. The list adapter builds one listener for each bound row and passes itself in. The click
 * can then log under the adapter's tag and start the screen from the adapter's activity. The
 * user's id, name, avatar, age, gender and constellation go along as intent extras.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.view.View;

import com.zalrano.library.checkin.PoiEventsDataStructure;
import com.zalrano.util.Logger;
import com.zalrano.view.me.MeActivity;

final class AdapterUserHeadClickListener implements View.OnClickListener
{
    final PoiEventsDataStructure event;
    final CheckinDetailVisitorAdapter adapter;

    AdapterUserHeadClickListener(CheckinDetailVisitorAdapter adapterArg, PoiEventsDataStructure eventArg)
    {
        this.adapter = adapterArg;
        this.event = eventArg;
    }


    @Override
    public void onClick(View v)
    {
        Logger.info(this.adapter.tag,  "\t userHead on Click");

        Intent myUserInfoIntent = new Intent(this.adapter.activity, MeActivity.class);
        myUserInfoIntent.putExtra("UID", this.event.user.id);
        myUserInfoIntent.putExtra("USER_NAME", this.event.user.name);
        myUserInfoIntent.putExtra("USER_HEAD", this.event.user.avatarUrl);
        myUserInfoIntent.putExtra("USER_AGE", this.event.user.age);
        myUserInfoIntent.putExtra("USER_GENDER", this.event.user.gender);
        myUserInfoIntent.putExtra("USER_CONSTELLATION", this.event.user.constellation);
        this.adapter.activity.startActivity(myUserInfoIntent);
    }

}
