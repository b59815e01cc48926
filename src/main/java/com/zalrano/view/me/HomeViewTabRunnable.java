/*
 * Runnable that stores a chosen background number on the home view model's status entry for the
 * viewed user.
 */
package com.zalrano.view.me;

import com.zalrano.data.store.HomeViewModel;
import com.zalrano.library.homeview.HomeViewDataStructureStatuses;

final class HomeViewTabRunnable implements Runnable {

	final MeActivity activity;
	final int index;

	HomeViewTabRunnable(MeActivity meactivity, int i) {
		
		activity = meactivity;
		index = i;
	}

	@Override
	public final void run() {
		
		// Nothing is written when the index already matches the data manager's background number,
		// or when the previous page was not HOMEVIEW; the entry at userIndex must be a
		// HomeViewDataStructureStatuses or the cast throws.
		if (index != activity.dataManager.getBackgroundNum())
		{
			if (activity.lastPageName != null && activity.lastPageName.equals("HOMEVIEW"))
			{
				HomeViewDataStructureStatuses hvdssftus = (HomeViewDataStructureStatuses) HomeViewModel
						.getInstance().getCurrentStatuses().get(activity.userIndex);

				hvdssftus.user.setBgpic(index);
			}
		}
	}
}
