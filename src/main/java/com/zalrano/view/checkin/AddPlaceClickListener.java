/*
 * Forwards a click to the static submit routine of the add-place screen, passing the screen it was
 * built with.
 */
package com.zalrano.view.checkin;

import android.view.View;

final class AddPlaceClickListener implements View.OnClickListener
{
    final AddPlaceActivity activity;

    AddPlaceClickListener(AddPlaceActivity activityArg)
    {
        activity = activityArg;
    }

    @Override
    public void onClick(View v)
    {
        AddPlaceActivity.submitPlace(activity);
    }

}
