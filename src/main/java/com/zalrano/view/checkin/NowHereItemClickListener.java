package com.zalrano.view.checkin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrano.library.checkin.PoiUserNew;
import com.zalrano.view.homeview.HomeViewDetailActivity;

/**
 * Opens HomeViewDetailActivity for the tapped row.
 */
final class NowHereItemClickListener implements AdapterView.OnItemClickListener {
    final CheckinDetailNowHereActivity activity;
    NowHereItemClickListener(CheckinDetailNowHereActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
      Intent intent;
      intent = new Intent(activity, HomeViewDetailActivity.class);
      // The position indexes nowHereModel items directly. The adapter must show that same list in
      // the same order, and any list header would offset the position.
      PoiUserNew data = (PoiUserNew)activity.nowHereModel.getItems().get(position);
      // The id is sent as a string. The place name comes from the activity, not from the item.
      intent.putExtra("EVENT_ID", String.valueOf(data.id));
      intent.putExtra("EVENT_ATTIME", data.createdAt);
      intent.putExtra("EVENT_ATCOMMENT", data.text);
      intent.putExtra("EVENT_USERNAME", data.user.name);
      intent.putExtra("EVENT_USERHEADIMAGE", data.user.avatarLarge);
      intent.putExtra("EVENT_ATPIC", data.bmiddlePic);
      intent.putExtra("EVENT_ATPLACE", activity.poiName);
        activity.startActivity(intent);
    }
  }
