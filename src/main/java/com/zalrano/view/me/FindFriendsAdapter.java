/*
 * Binds FindFriends entries into list rows: name, a gender icon with its matching age badge, an
 * avatar with a gender-specific placeholder, an optional description and a small arrow area. The
 * row and the arrow each carry the row position as their tag. Each kind shares one listener, set
 * before binding, and the click handlers turn the tag back into a list index. setHideArrow hides
 * the arrow area on every row bound after the call.
 */
package com.zalrano.view.me;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.meview.FindFriends;
import com.zalrano.lingdi.AbstractListAdapter;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.ArrayList;

public final class FindFriendsAdapter extends AbstractListAdapter{
    
    private String tag = "MeFriendsInvAdapter";
    
    private View.OnClickListener itemClickListener;
    
    private View.OnClickListener arrowClickListener;
    
    Activity activity;
    
    private boolean hideArrow;
    
    public FindFriendsAdapter(ListView p_listView,Activity activity,ArrayList<?> p_list){
        super(p_listView,p_list, activity);
        this.activity = activity;
    }
    
    /**
     * This listener is read on each getView, so only rows bound after the call get it. The
     * listener just set is returned.
     */
    public final View.OnClickListener setItemClickListener(View.OnClickListener listener){
        this.itemClickListener = listener;
        return this.itemClickListener;
    }
    
    /**
     * The flag is read on each getView, so rows that are already bound keep their arrow state
     * until the list rebinds them.
     */
    public final boolean setHideArrow(boolean hideArrow){
        this.hideArrow = hideArrow;
        return this.hideArrow;
    }
    
    public final View.OnClickListener setArrowClickListener(View.OnClickListener listener){
        this.arrowClickListener = listener;
        return this.arrowClickListener;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.info(tag, "getView");
        // With a null or empty list, the recycled view is returned unbound, and it may be null.
        if (list == null || list.size() == 0) {
            return convertView;
        }
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.findfriendsview_item, null);
        }
        FindFriends bean = null;
        try{
            // If the get or the cast fails, the recycled view is returned as it was, and it may be
            // null.
            bean = (FindFriends) list.get(position);
        }catch(Exception exp){
            exp.printStackTrace();
            return convertView;
        }
        
        TextView name = (TextView) view.findViewById(R.id.findfriends_list_item_name);
        TextView ageMale = (TextView) view.findViewById(R.id.findfriends_list_item_age_male);
        TextView ageFemale = (TextView) view.findViewById(R.id.findfriends_list_item_age_female);
        TextView description = (TextView) view.findViewById(R.id.findfriends_list_itme_description);
        ImageView gender = (ImageView) view.findViewById(R.id.findfriends_list_itme_img);
        ImageView thumb = (ImageView) view.findViewById(R.id.findfriends_list_item_thumb_imageview);
        RelativeLayout littleArrow = (RelativeLayout) view.findViewById(R.id.findfriends_list_item_littlearrow_rl);
        // Visibility is set both ways because the row may be recycled from a row that was bound
        // before.
        if (this.hideArrow) {
            littleArrow.setVisibility(View.GONE);
        } else {
            littleArrow.setVisibility(View.VISIBLE);
        }
        
        name.setText(bean.name);
        //判断性别
        if (bean.gender != null && bean.gender.equals("m")){
            // Only the exact string "m" counts as male. Null, any other value, or another case
            // such as "M" falls to the female branch with the female placeholder.
            gender.setImageResource(R.drawable.icon_male);
            ageFemale.setVisibility(View.GONE);
            ageMale.setVisibility(View.VISIBLE);
            ImageManager.getInstance().displayImageWithProgress(bean.avatar, thumb, null, R.drawable.default_bighead_male);
        }else {
            gender.setImageResource(R.drawable.icon_female);
            ageFemale.setVisibility(View.VISIBLE);
            ageMale.setVisibility(View.GONE);
            ImageManager.getInstance().displayImageWithProgress(bean.avatar, thumb, null, R.drawable.default_bighead_female);
        }
        
        // This runs after the gender branch, so a null or empty age hides both badges even though
        // the branch just showed one. For example, gender "m" with age "" leaves no badge visible.
        if (bean.age != null && bean.age.length() > 0){
            ageMale.setText(bean.age);
            ageFemale.setText(bean.age);
        }else {
            ageFemale.setVisibility(View.GONE);
            ageMale.setVisibility(View.GONE);
        }
        // The description is shown only when it is non-null and non-empty; otherwise it is hidden,
        // so recycled text does not show.
        if (bean.description != null && bean.description.length() > 0 ){
            description.setText(bean.description);
            description.setVisibility(View.VISIBLE);
        }else {
            description.setVisibility(View.GONE);
        }
        
        // The arrow gets its own click listener, so a tap on the arrow is handled by the arrow and
        // not by the row listener set below.
        littleArrow.setTag(position);
        littleArrow.setOnClickListener(arrowClickListener);

        // The whole row carries its position for itemClickListener, apart from the arrow tag.
        view.setTag(position);
        view.setOnClickListener(itemClickListener);
        
        return view;
    }

}
