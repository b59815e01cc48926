/*
 * Adapter for the category dialog in AddPlaceActivity, showing one inflated row with each
 * PoiType's name from the list given through setPoiTypes.
 */
package com.zalrano.view.checkin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.checkin.PoiType;

import java.util.List;

final class PoiTypeListAdapter extends BaseAdapter{
    /**
     * Must be set through setPoiTypes before the adapter is shown, since getCount and getView read
     * it without a null check.
     */
    private List     poiTypes;
    final AddPlaceActivity activity;
    
    PoiTypeListAdapter(AddPlaceActivity _activity) 
    {
        activity = _activity;
    }

    public void setPoiTypes(List _poiTypes)
    {
        poiTypes = _poiTypes;
    }
    
    @Override
    public int getCount() {
        return poiTypes.size(); 
    }

    @Override
    public Object getItem(int id) {
        // Returns the position rather than the PoiType, so an item is found by indexing the list
        // with it.
        return id;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int id, View convertView, ViewGroup parent) {
        RelativeLayout mRelativeLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.addplace_dialog_item, null);
        TextView mTextView = (TextView) mRelativeLayout.findViewById(R.id.addplace_dialog_item_text);
        PoiType type = (PoiType)poiTypes.get(id);
        // A null entry in the list shows as an empty row rather than throwing.
        if(type != null)
        {
            mTextView.setText(type.name);
        }else
        {
            mTextView.setText("");
        }
        return mRelativeLayout;
    }
    
    
}
