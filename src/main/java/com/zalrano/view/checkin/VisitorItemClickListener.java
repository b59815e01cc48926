/*
 * Opens the event detail screen for a tapped visitor entry. It passes the event id, time, text,
 * the user's name and avatar, and the screen's place name as extras.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrano.library.checkin.PoiEventsDataStructure;
import com.zalrano.view.homeview.HomeViewDetailActivity;

import java.util.List;

final class VisitorItemClickListener implements AdapterView.OnItemClickListener
{
    final CheckinDetailVisitorActivity activity;

    VisitorItemClickListener(CheckinDetailVisitorActivity activityArg)
    {
        activity = activityArg;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id)
    {
        List<PoiEventsDataStructure> list = activity.dataModel.getEvents();
        // The row id, cast to int, selects the event instead of the item position. A negative id,
        // or one at or past the list size, is ignored and nothing opens.
        int position = (int)id;
        if (position >= 0 && list != null && list.size() > id)
        {
            Intent intent = new Intent(activity, HomeViewDetailActivity.class);
            PoiEventsDataStructure event = list.get(position);
            intent.putExtra("EVENT_ID", event.id);
            intent.putExtra("EVENT_ATTIME", event.createdAt);
            intent.putExtra("EVENT_ATCOMMENT", event.text);
            intent.putExtra("EVENT_USERNAME", event.user.name);
            intent.putExtra("EVENT_USERHEADIMAGE", event.user.avatarUrl);
            intent.putExtra("EVENT_ATPLACE", activity.poiName);

            activity.startActivity(intent);
        }

    }

}
