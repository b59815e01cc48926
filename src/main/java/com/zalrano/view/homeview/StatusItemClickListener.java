/*
 * Opens the detail page for a tapped status in the home list. The item's row id is used as an
 * index into the model's statuses for the current gender. That status's fields are copied into
 * intent extras for HomeViewDetailActivity.
 */
package com.zalrano.view.homeview;

import java.util.List;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrano.library.homeview.HomeViewDataStructureStatuses;
import com.zalrano.util.Logger;

final class StatusItemClickListener implements AdapterView.OnItemClickListener {
	
	final HomeViewActivity activity;
	
	StatusItemClickListener(final HomeViewActivity act){
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Logger.info("HomeViewActivity", "	 On item click ,arg3 = " + arg3);
		Intent intent = new Intent(activity, HomeViewDetailActivity.class);

		// A negative row id is only logged and opens nothing.
		if (arg3 < 0) {
			Logger.debug("HomeViewActivity", "	 arg3 <0 ");
		} else {
			List<HomeViewDataStructureStatuses> tmpList = null;
			tmpList = activity.homeViewModel.getStatuses(activity.currentGender);
			
			// The row id must be a valid index into the current gender's list, or get throws.
			HomeViewDataStructureStatuses data = tmpList.get((int)arg3);
			// 返回详情传递参数
			intent.putExtra("EVENT_ID", data.id);
			Logger.info("TAG", "	 data.id = " + data.id);
			
			// Place extras are added only when the status has an annotation. The user fields below
			// are read with no null check.
			if(data.annotation != null){
			    intent.putExtra("EVENT_ATPLACE", data.annotation.title);
			    intent.putExtra("EVENT_POIID", data.annotation.poiId);
			    intent.putExtra("EVENT_POI_LAT", data.annotation.lat);
			    intent.putExtra("EVENT_POI_LON", data.annotation.lon);
			}
			
			
			intent.putExtra("EVENT_ATTIME", data.createdAt);
			intent.putExtra("EVENT_ATPIC", data.originalPic);
			intent.putExtra("EVENT_ATCOMMENT", data.text);
			
			intent.putExtra("EVENT_USERID", data.user.id);
			intent.putExtra("EVENT_USERNAME", data.user.name);
			intent.putExtra("EVENT_USERHEADIMAGE", data.user.profileImageUrl);
			// 跳转到详细页面
			activity.startActivity(intent);
		}
	}
}
