package com.zalrano.view.homeview;

/**
 * When run, makes the model resend its data for the selected gender rather than the current one.
 */
final class RefreshByGenderRunnable implements Runnable{
	
	final HomeViewActivity activity;
	
	RefreshByGenderRunnable(final HomeViewActivity act){
		activity = act;
		
	}
	
	@Override
	public void run() {
		activity.doMakeModelResendNotice(activity.selectedGender);
	}
}
