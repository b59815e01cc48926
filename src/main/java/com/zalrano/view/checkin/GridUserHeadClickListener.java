/*
 * Opens the profile screen for a visitor tapped in the grid. Before leaving, it has the visitor
 * screen save its model. It then sends the user's details, the grid's log tag as the previous page
 * name, and the visitor's flat index in the list as extras.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.view.View;

import com.zalrano.library.checkin.PoiEventsDataStructure;
import com.zalrano.util.Logger;
import com.zalrano.view.me.MeActivity;

final class GridUserHeadClickListener implements View.OnClickListener
{
    final PoiEventsDataStructure event;
    final CheckinGridAdapter adapter;
    final int index;

    GridUserHeadClickListener(CheckinGridAdapter adapterArg, PoiEventsDataStructure eventArg, int indexArg)
    {
        this.adapter = adapterArg;
        this.event = eventArg;
        this.index = indexArg;
    }

    @Override
    public void onClick(View v)
    {
        // The same string serves as the log tag and as the LAST_PAGE_NAME extra, so changing it
        // changes what the profile screen receives.
        final String tag = "CheckinDetailVisitorAdapterGrid";
        Logger.info(tag, "\t userHead on Click");

        ((CheckinDetailVisitorActivity)this.adapter.activity).setModelToInstance();
        Intent myUserInfoIntent = new Intent(this.adapter.activity, MeActivity.class);

        myUserInfoIntent.putExtra("UID", this.event.user.id);
        myUserInfoIntent.putExtra("USER_NAME", this.event.user.name);
        myUserInfoIntent.putExtra("USER_HEAD", this.event.user.avatarUrl);
        myUserInfoIntent.putExtra("USER_AGE", this.event.user.age);
        myUserInfoIntent.putExtra("USER_GENDER", this.event.user.gender);
        myUserInfoIntent.putExtra("USER_CONSTELLATION", this.event.user.constellation);
        // The description is always sent as two spaces, whatever the user's own text is.
        myUserInfoIntent.putExtra("USER_DESCRIPTION", "  ");

        myUserInfoIntent.putExtra("LAST_PAGE_NAME", tag);
        // USER_INDEX is position * 4 + column from the grid adapter, which is the visitor's index
        // in the shared list.
        myUserInfoIntent.putExtra("USER_INDEX", this.index);
        myUserInfoIntent.putExtra("USER_BACKGROUND", this.event.user.background);

        this.adapter.activity.startActivity(myUserInfoIntent);

    }

}
