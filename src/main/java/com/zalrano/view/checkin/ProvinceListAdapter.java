/*
 * Adapter for the province dialog in AddPlaceActivity, showing one inflated row with each
 * Province's name from the list given through setProvinces.
 */
package com.zalrano.view.checkin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.checkin.Province;

import java.util.List;

final class ProvinceListAdapter extends BaseAdapter{
    /**
     * Must be set through setProvinces before the adapter is shown; getCount and getView read it
     * without a null check.
     */
    private List      provinces;
    final AddPlaceActivity activity;
    
    ProvinceListAdapter(AddPlaceActivity _activity) 
    {
        activity = _activity;       
    }

    public void setProvinces(List _provinces)
    {
        provinces = _provinces;
    }
    
    @Override
    public int getCount() {
        return provinces.size(); 
    }

    @Override
    public Object getItem(int id) {
        // Returns the position rather than a Province, so an item is found by indexing the
        // provinces list with it.
        return id;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int id, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView.
        RelativeLayout mRelativeLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.addplace_dialog_item, null);
        TextView mTextView = (TextView) mRelativeLayout.findViewById(R.id.addplace_dialog_item_text);
        Province province = (Province)provinces.get(id);
        // A null entry in the list shows as an empty row rather than throwing.
        if(province != null)
        {
            mTextView.setText(province.name);
        }else
        {
            mTextView.setText("");
        }
        return mRelativeLayout;
    }
    
    
}
