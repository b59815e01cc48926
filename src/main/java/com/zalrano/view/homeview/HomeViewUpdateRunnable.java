/*
 * Decides what the home screen does once status data is available for the selected gender. Both
 * branches mark that gender's data old. If the model was loading and holds no statuses, it starts
 * a location-based fetch. Otherwise it refreshes the layout and either fetches again or finishes.
 */
package com.zalrano.view.homeview;

import com.zalrano.account.LoginModel;
import com.zalrano.util.Logger;

final class HomeViewUpdateRunnable implements Runnable {

	final HomeViewActivity activity;

	HomeViewUpdateRunnable(HomeViewActivity homeViewActivity) {
		activity = homeViewActivity;
	}

	@Override
	public final void run() {
		Logger.info("HomeViewActivity", "runnableUpdate");
		
		// loading with a count of zero or less means nothing is cached, so the model is set to
		// operating and a fetch starts without touching the layout.
		if(activity.homeViewModel.loading == true && activity.homeViewModel.getStatusCount(activity.selectedGender) <= 0){
			Logger.debug("HomeViewActivity","\t data is from cache ,and no data in cache ,so need not to stop the circle...");
			// if there is no cache , so do the HTTP request
			Logger.info("HomeViewActivity", "\t new data has been used, so set the data in model old");
			activity.homeViewModel.getStatusRobot().setDataStatusOld(new Object[] { activity.selectedGender });
			activity.homeViewModel.setOperating(activity.selectedGender,true);
			activity.doGetDataWithLocation(false,false);
		}else{
			Logger.info("HomeViewActivity","\t data is from the cache , bring the data to the front");
			activity.updateLayout();
			Logger.info("HomeViewActivity", "\t new data has been used, so set the data in model old");
			activity.homeViewModel.getStatusRobot().setDataStatusOld(new Object[] { activity.selectedGender });
			
			// The data shown came from cache, so a server fetch follows and onComplete gets true
			// as its second argument.
			if(activity.homeViewModel.loading ){
				Logger.info("HomeViewActivity", "\t Last time data is from cache ,so go to get data from server...");
				
				activity.doGetDataWithLocation(false,false);
				activity.onComplete(false,true);
			}else{
				Logger.info("HomeViewActivity", "\t data is not from the cache, so the complete");
				// Otherwise the load is final; if LoginModel reports not logged in, a relogin is
				// triggered before completing.
				if(!LoginModel.getInstance().loggedIn){
					LoginModel.getInstance().relogin();
					Logger.info("HomeViewActivity", "there to do a real login");
				}
				activity.onComplete(false,false);
			}
		}
	}
}
