/*
 * Shows the users present at a POI as rows of four avatar slots. getCount turns the user count
 * into a row count. getView maps each row and slot to one list entry and fills in the avatar,
 * gender icon and click handler, or hides the slot when no user is there. Each row's twelve child
 * views are found once and cached in a GridViewHolder stored as the view's tag.
 */
package com.zalrano.view.checkin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.checkin.PoiUserNew;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.List;

public final class CheckinDetailHereGridAdapter extends AbstractListAdapter
{

   public CheckinDetailHereGridAdapter(ListView listView, List list, Activity ownerActivity)
   {
      super(listView, list, ownerActivity);
      logTag = "CheckinDetailHereGridAdapter";
      // The activity is kept to inflate rows and load drawables, and UserHeadClickListener uses it
      // to start the profile screen.
      activity = ownerActivity;
   }

   /**
    * Returns rows, not users: the user count divided by four and rounded up, so 9 users give 2 + 1
    * = 3 rows and 8 users give exactly 2.
    */
   public final int getCount()
   {
      Logger.info(logTag, "getCount");
      int i = 0;
      synchronized (list)
      {
         if (list != null)
            i = list.size() / 4 + (list.size() % 4 == 0 ? 0 : 1);
      }
      return i;
   }

   public final View getView(int i, View view, ViewGroup viewGroup)
   {
      Logger.info(logTag, "getView");
      // Only a fresh row view looks up its child views; a recycled view reuses the holder kept in
      // its tag.
      if (view == null)
      {
         view = activity.getLayoutInflater().inflate(R.layout.checkin_detail_visitor_item_grid, null);
         GridViewHolder newHolder = new GridViewHolder();
         newHolder.pictureLayouts = new RelativeLayout[] {
            (RelativeLayout)view.findViewById(R.id.checkin_detail_visitor_item_grid_layout_first), (RelativeLayout)view.findViewById(R.id.checkin_detail_visitor_item_grid_layout_second), (RelativeLayout)view.findViewById(R.id.checkin_detail_visitor_item_grid_layout_third), (RelativeLayout)view.findViewById(R.id.checkin_detail_visitor_item_grid_layout_fourth)
         };
         newHolder.headImages = new ImageView[] {
            (ImageView)view.findViewById(R.id.checkin_detail_visitor_item_grid_user_head_first), (ImageView)view.findViewById(R.id.checkin_detail_visitor_item_grid_user_head_second), (ImageView)view.findViewById(R.id.checkin_detail_visitor_item_grid_user_head_third), (ImageView)view.findViewById(R.id.checkin_detail_visitor_item_grid_user_head_fourth)
         };
         newHolder.genderImages = new ImageView[] {
            (ImageView)view.findViewById(R.id.checkin_detail_visitor_item_grid_gender_image_first), (ImageView)view.findViewById(R.id.checkin_detail_visitor_item_grid_gender_image_second), (ImageView)view.findViewById(R.id.checkin_detail_visitor_item_grid_gender_image_third), (ImageView)view.findViewById(R.id.checkin_detail_visitor_item_grid_gender_image_fourth)
         };
         view.setTag(newHolder);
      }
      GridViewHolder holder = (GridViewHolder)view.getTag();
      for(int j = 0;;j++)
      {
         if(j >= 4)
            return view;
        Logger.info(logTag, "getDataByIndex");
         PoiUserNew puser = null;
         // Slot j of row i shows list entry i*4+j, so row 2, slot 1 is entry 9; past the end of
         // the list the entry stays null.
         if(list == null)
            puser = null;
         else if(list.size() > i * 4 + j)
            puser = (PoiUserNew)list.get(i * 4 + j);
		if (puser != null) {
				// An exception while filling one slot is logged, and the loop goes on with the
				// next slot.
				try
				{
					holder.pictureLayouts[j].setVisibility(View.VISIBLE);
					
					// Only gender "f" gets the female icon and placeholder head; any other gender
					// value, or a null one, gets the male ones.
					if(puser.user != null && puser.user.gender != null){
						if(puser.user.gender.equals("f")){//female
							holder.genderImages[j].setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_female));	
							ImageManager.getInstance().displayImageWithProgress(puser.user.profileImageUrl, holder.headImages[j],null,R.drawable.default_verybighead_female);
						}else{
							holder.genderImages[j].setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_male));
							ImageManager.getInstance().displayImageWithProgress(puser.user.profileImageUrl, holder.headImages[j],null,R.drawable.default_verybighead_male);
						}
					}else{
						holder.genderImages[j].setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_male));
						ImageManager.getInstance().displayImageWithProgress(puser.user.profileImageUrl, holder.headImages[j],null,R.drawable.default_verybighead_male);
					}
					
					
					// The listener gets the absolute list index, the same i*4+j used to pick the
					// user.
					holder.headImages[j].setOnClickListener(new UserHeadClickListener(this, puser, i * 4 + j));
				}
				catch(Exception exception)
				{
					Logger.error(logTag, "\t something error when set data to view");
					exception.printStackTrace();
				}
		}else{//隐藏没有数据的位置
			// INVISIBLE rather than GONE keeps the empty slots' space, so the avatars in a short
			// last row stay in their columns.
			holder.pictureLayouts[j].setVisibility(View.INVISIBLE);
		}
         
      }
   }

   /**
    * Also read by UserHeadClickListener for its log lines.
    */
   String logTag;
   Activity activity;
 
}
