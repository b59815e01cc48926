/*
 * Handles a tap on one gender option in the popup. It closes the popup and saves items[index] as
 * the selected gender. Only when the selection differs from the current gender does it call
 * switchGender. index must be a valid position in items.
 */
package com.zalrano.view.homeview;

import android.view.View;

import com.zalrano.util.Logger;

final class GenderOptionClickListener implements View.OnClickListener{
	
	final HomeViewActivity activity;
	final String[] items;
	final int index;
	
	GenderOptionClickListener(final HomeViewActivity act, final String[] item, final int idx){
		activity = act;
		items = item;
		index = idx;
	}
	
	@Override
	public void onClick(View arg0) {
		Logger.info("HomeViewActivity", "	 " + items[index] + " on click");
		
		activity.popupWindow.dismiss();
		// save gender
		activity.setSelectedGender(items[index]);
		
		if (activity.selectedGender != activity.currentGender) {
			Logger.info("HomeViewActivity", "	 start to change gender");
			activity.switchGender();
		}else{
			Logger.info("HomeViewActivity", "	 need not to change gender, just return");
		}
	}
}
