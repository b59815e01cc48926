/*
 * List adapter for nearby POIs with surprises: each row shows the POI's icon, name and address and
 * a strip of its surprises, each with an icon chosen by type. Click listeners on the title and on
 * each surprise open other screens using the location values set through setLocation. Rows are
 * recycled through SurpriseViewHolder, while the surprise views inside a row are rebuilt on every
 * bind.
 */
package com.zalrano.view.checkin;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.checkin.SurpriseDataStructure;
import com.zalrano.library.checkin.SurprisesOfPOIItemDataStructure;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.ArrayList;

public final class SurprisesOfNearbyPOIAdapter extends AbstractListAdapter{
    
    /**
     * Used to inflate layouts and as the context for the intents the click listeners start.
     */
    Activity activity;
    
    private String                      logTag = "SurprisesOfNearbyPOIAdapter";
    
    public SurprisesOfNearbyPOIAdapter(ListView listView, Activity activity, ArrayList datas) {
        super(listView, datas, activity);
        this.activity = activity;
    }
    /**
     * Latitude, longitude and the ISFROMGYPSII value at indexes 0, 1 and 2; null until setLocation
     * is called, and read by the click listeners when tapped.
     */
    String[] location;
         
    /**
     * Keeps the given array itself, so later changes to its elements are seen by the listeners.
     */
    public final void setLocation(String[] location)
    {
        Logger.info(logTag, "setLocation");
        this.location = location;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // With a null or empty list the incoming convertView is returned as is, which may be null.
        if(list == null || list.size() == 0){
            return convertView;
        }
        
        SurpriseViewHolder viewHolder = null;
        // A new row is inflated and its child views cached in a SurpriseViewHolder stored as the
        // tag; a recycled row gets its holder back from the tag, so the findViewById lookups run
        // once per row view.
        if(convertView == null){
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.surprises_of_nearby_poi_item, null);
            viewHolder = new SurpriseViewHolder();
            viewHolder.titleLayout = (LinearLayout)convertView.findViewById(R.id.surprises_of_poi_item_title_layout);
            viewHolder.poiPicView = (ImageView)convertView.findViewById(R.id.surprises_of_poi_item_poi_pic_imageview);
            viewHolder.poiNameView = (TextView)convertView.findViewById(R.id.surprises_of_poi_item_poi_name_textview);
            viewHolder.poiAddressView = (TextView)convertView.findViewById(R.id.surprises_of_poi_item_poi_address_textview);
            viewHolder.surprisesLayout = (LinearLayout)convertView.findViewById(R.id.surprises_of_poi_item_poi_surprises_layout);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (SurpriseViewHolder)convertView.getTag();
        }
        
        SurprisesOfPOIItemDataStructure poi = (SurprisesOfPOIItemDataStructure)list.get(position);
        if(poi != null){
            try {
                // A new listener is set on each bind, replacing the one left from the POI this
                // recycled row showed before.
                viewHolder.titleLayout.setOnClickListener(new PoiItemClickListener(this, poi));
                ImageManager.getInstance().displayImageWithProgress(poi.icon, viewHolder.poiPicView, null, R.drawable.box78);
                viewHolder.poiNameView.setText(poi.title);
                viewHolder.poiAddressView.setText(poi.address);
                LinearLayout surprisesLayout = viewHolder.surprisesLayout;
                ArrayList surprises = poi.surprises;
                String poiLat = poi.lat;
                String poiLon = poi.lon;
                // Only when both the layout and the surprise list exist are the row's old surprise
                // views cleared and rebuilt.
                if(surprisesLayout != null && surprises != null){
                    surprisesLayout.removeAllViews();
                    int size = surprises.size();
                    for(int index = 0; index < size; index++){
                        SurpriseDataStructure surprise = (SurpriseDataStructure)surprises.get(index);
                        // A non-numeric ntype throws NumberFormatException, which the catch below
                        // prints; the surprises after it in this row are then not added.
                        int surpriseType = Integer.parseInt(surprise.ntype);
                        String description = surprise.content;
                        String surprisePoiId = surprise.poiId;
                        View surpriseView = activity.getLayoutInflater().inflate(R.layout.surprises_of_poi_surprise_view, null);
                        ImageView iconView = (ImageView)surpriseView.findViewById(R.id.surprises_of_poi_surprise_view_surprise_icon_imageview);
                        // pick the icon by surprise type
                        switch(surpriseType){
                            case 0:
                                iconView.setImageResource(R.drawable.surprise_of_new_comer_icon);
                                break;
                            case 1:
                                iconView.setImageResource(R.drawable.surprise_of_new_comer_icon);
                                break;
                            case 2:
                                iconView.setImageResource(R.drawable.surprise_of_checkin_icon);
                                break;
                            case 3:
                                iconView.setImageResource(R.drawable.surprise_of_limited_time_icon);
                                break;
                            case 4:
                                iconView.setImageResource(R.drawable.surprise_of_frequent_comer_icon);
                                break;
                            default:
                                break;
                        }
                        ((TextView)surpriseView.findViewById(R.id.surprises_of_poi_surprise_view_surprise_description_textview)).setText(description);
                        // Only the description text is clickable, and its listener carries this
                        // POI's whole surprise list along with the surprise's index.
                        surpriseView.findViewById(R.id.surprises_of_poi_surprise_view_surprise_description_textview)
                                .setOnClickListener(new SurpriseItemClickListener(this, surprises, surprisePoiId, index, poiLat, poiLon));
                        surprisesLayout.addView(surpriseView);
                    }
                }
            } catch (Exception e) {
                // Any exception while binding is only printed, and the row is returned as far as
                // it was filled.
                e.printStackTrace();
            }
        }

        return convertView;
    }

    }
