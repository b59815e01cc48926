/*
 * Handles a tap on the city field of the add-place screen. While a request runs it only shows a
 * waiting notice, once the provinces are loaded it lists them in a dialog, and otherwise it starts
 * loading them.
 */
package com.zalrano.view.checkin;

import android.view.View;

import com.zalrano.checkin.model.AddPlaceModel;
import com.zalrano.util.Logger;

import java.util.List;

final class AddPlaceCityClickListener implements View.OnClickListener {

    final AddPlaceActivity activity;

    AddPlaceCityClickListener(AddPlaceActivity addPlaceActivity) {

        super();
        activity = addPlaceActivity;
    }

    @Override
    public final void onClick(View view) {
        // A request already in flight takes precedence, so this tap does not start a second load.
        if (AddPlaceModel._isRequesting) {
            AddPlaceActivity.showWaitingForCities(activity);
            return;
        }
        if (activity.cityLoaded) {
            ProvinceListAdapter adapter = new ProvinceListAdapter(activity);
            List provinces = activity.placeModel.getProvinces();
            Logger.info("AddPlaceActivity", "city num ：" + provinces.size());
            adapter.setProvinces(provinces);
            activity.showListDialog(adapter, activity.cityDialogListener);

        } else {
            activity.placeModel.loadProvinces();
        }

    }

}
