/*
 * Handles a click on AddPlaceActivity's category picker and picks one of three outcomes from
 * shared state: the model's static _isRequesting flag first, then the activity's genreLoaded flag,
 * which decides between opening a type list dialog and starting a category load.
 */
package com.zalrano.view.checkin;

import android.view.View;

import com.zalrano.checkin.model.AddPlaceModel;
import com.zalrano.util.Logger;

import java.util.List;

final class AddPlaceClickListener2 implements View.OnClickListener
{
    private final AddPlaceActivity activity;

    AddPlaceClickListener2(AddPlaceActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public void onClick(View v)
    {
        // While AddPlaceModel reports a request in progress, only the please-wait tip is shown.
        if(AddPlaceModel._isRequesting)
        {
            AddPlaceActivity.showWaitingForGenres(activity);
        }
        else
        {
            // The dialog is built only after categories are loaded, because the adapter reads the
            // model's type list directly; until then a click starts loadCategories instead of
            // showing anything.
            if(activity.genreLoaded)
            {
                PoiTypeListAdapter adapter = new PoiTypeListAdapter(activity);
                List typeList = activity.placeModel.getPoiTypes();
                Logger.info("AddPlaceActivity", "typeList num ：" + typeList.size());
                adapter.setPoiTypes(typeList);
                activity.showListDialog(adapter, activity.genreDialogListener);
            }
            else
            {
                activity.placeModel.loadCategories();
            }
        }
    }
}
