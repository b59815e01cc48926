package com.zalrano.view.checkin;

final class AddPlaceSaveRunnable implements Runnable {
    
    private final AddPlaceActivity activity;
    
    public AddPlaceSaveRunnable(AddPlaceActivity _activity)  
    {
        activity = _activity;

    }
    
    @Override
    public void run() {
        // Marks the cities loaded first, then parses the province list held by the place
        // model.
        AddPlaceActivity.setCityLoaded(activity);
        activity.placeModel.parseProvinces();
        
    }

}
