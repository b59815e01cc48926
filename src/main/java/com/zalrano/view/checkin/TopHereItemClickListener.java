/*
 * Opens the detail screen for the tapped row's latest status, passing the status id, time and text
 * along with the user's name and profile image URL.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrano.library.checkin.PoiUserTop;
import com.zalrano.view.homeview.HomeViewDetailActivity;

final class TopHereItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CheckinDetailTopHereActivity activity;
    TopHereItemClickListener(CheckinDetailTopHereActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
      Intent intent;
      intent = new Intent(activity, HomeViewDetailActivity.class);
      // The position indexes topHereModel items directly, so the adapter must show that same list in
      // that order.
      PoiUserTop data = (PoiUserTop)activity.topHereModel.getItems().get(position);
      // These extras come from data.status, so each entry must carry a non-null status. No picture
      // or place extra is sent.
      intent.putExtra("EVENT_ID", data.status.id);
      intent.putExtra("EVENT_ATTIME", data.status.createdAt);
      intent.putExtra("EVENT_ATCOMMENT", data.status.text);
      intent.putExtra("EVENT_USERNAME", data.name);
      intent.putExtra("EVENT_USERHEADIMAGE", data.profileImageUrl);
        activity.startActivity(intent);
    }
  }
