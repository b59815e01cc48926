/*
 * Adapter for the city list dialog in AddPlaceActivity: it shows one inflated row with each city's
 * name from the province given through setProvince.
 */
package com.zalrano.view.checkin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.checkin.City;
import com.zalrano.library.checkin.Province;

final class CityListAdapter extends BaseAdapter
{
    /**
     * Stays null until setProvince is called; while it or its city list is null, the adapter
     * reports zero rows.
     */
    private Province      province;
    final AddPlaceActivity activity;

    CityListAdapter(AddPlaceActivity _activity)
    {
        activity = _activity;
    }

    public void setProvince(Province _province)
    {
        province = _province;
    }

    @Override
    public int getCount()
    {
        // A null province or null city list yields 0 here rather than an exception, so getView is
        // not asked for any row.
        int count = 0;
        if (province != null && province.cities != null)
        {
            count = province.cities.size();
        }
        return count;
    }

    @Override
    public Object getItem(int id)
    {
        // Returns the position itself rather than a City; CityPickListener reads the city from the
        // province by that index.
        return id;
    }

    @Override
    public long getItemId(int id)
    {
        return id;
    }

    @Override
    public View getView(int id, View convertView, ViewGroup parent)
    {
        // A fresh row is inflated on every call and convertView is not reused.
        RelativeLayout mRelativeLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.addplace_dialog_item, null);
        TextView mTextView = (TextView) mRelativeLayout.findViewById(R.id.addplace_dialog_item_text);
        if (province != null && province.cities != null)
        {
            City city = (City) province.cities.get(id);
            if (city != null)
            {
                mTextView.setText(city.name);
            } else
            {
                mTextView.setText("");
            }
        }
         
        return mRelativeLayout;
    }
}
