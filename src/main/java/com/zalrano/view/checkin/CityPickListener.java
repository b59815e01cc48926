/*
 * Dialog click listener for choosing a city within one province: it closes the list dialog, stores
 * the chosen city's id on AddPlaceActivity and shows the province and city names together.
 */
package com.zalrano.view.checkin;

import android.content.DialogInterface;

import com.zalrano.library.checkin.City;
import com.zalrano.library.checkin.Province;

final class CityPickListener implements DialogInterface.OnClickListener
{  
    final AddPlaceActivity     activity;
    private final Province     province;
    
    public CityPickListener(AddPlaceActivity _activity, Province _province)  
    {
        activity = _activity;
        province = _province;
    } 

    @Override
    public void onClick(DialogInterface dialog, int which)
    {             
        activity.dismissListDialog();
        // which indexes the province's city list; an out-of-range index, a null list or a null
        // city only closes the dialog and leaves the previous selection.
        if(province != null && province.cities != null &&  province.cities.size() > which)
        {
            City city = (City)province.cities.get(which);
            if(city != null)
            {
                activity.cityId = city.id;
                activity.cityText.setText(province.name + "    " +city.name); 
                activity.dismissListDialog();
            }
        }    
    }
}
