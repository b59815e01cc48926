/*
 * Runnable that starts the province load on AddPlaceActivity's place model when it is run.
 */
package com.zalrano.view.checkin;

final class AddPlaceLoadRunnable implements Runnable{
    
    private final AddPlaceActivity activity;
    
    public AddPlaceLoadRunnable(AddPlaceActivity _activity)  
    {
        activity = _activity;
    }

    @Override
    public void run() {
        activity.placeModel.loadProvinces(); 
    }

}
