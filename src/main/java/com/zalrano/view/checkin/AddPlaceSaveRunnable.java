package com.zalrano.view.checkin;

final class AddPlaceSaveRunnable implements Runnable {
    
    private final AddPlaceActivity activity;
    
    public AddPlaceSaveRunnable(AddPlaceActivity _activity)  
    {
        activity = _activity;

    }
    
    @Override
    public void run() {
        // Adds the activity's contact data first, then parses the province list held by the place
        // model.
        activity.addContactData();
        activity.placeModel.parseProvinces();
        
    }

}
