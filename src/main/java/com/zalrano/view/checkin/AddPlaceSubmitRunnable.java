package com.zalrano.view.checkin;

final class AddPlaceSubmitRunnable implements Runnable {
    
    private final AddPlaceActivity activity;
    
    public AddPlaceSubmitRunnable(AddPlaceActivity _activity)  
    {
        activity = _activity;

    }
    
    @Override
    public void run() {
        // Marks the categories loaded first, then parses the category list held by the place model.
        AddPlaceActivity.setGenreLoaded(activity);
        activity.placeModel.parseCategories();
    }

}
