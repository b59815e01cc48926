/*
 * Opens MeActivity for a tapped friend row and passes the friend's user id, name and avatar as
 * extras.
 */
package com.zalrano.view.me;

import android.content.Intent;
import android.view.View;

import com.zalrano.library.meview.MeFriend;

final class FriendItemClickListener implements View.OnClickListener {
    
    final MeFriendActivity activity;
    
    FriendItemClickListener(MeFriendActivity p_activity){
        activity = p_activity;
    }

    public void onClick(View p_view) {
        try{
            // The tag is the row position. A missing or non-numeric tag, a bad index or a wrong
            // element type is caught, and the click then does nothing.
            int position= Integer.parseInt(p_view.getTag().toString());
            
            MeFriend friend = (MeFriend) activity.friendManager.getFriends().get(position);
            
            Intent intent = new Intent(activity, MeActivity.class);
            
            intent.putExtra("UID", friend.userId);
            intent.putExtra("USER_NAME", friend.name);
            intent.putExtra("USER_HEAD", friend.avatar);
            
            activity.startActivity(intent);
            
        }catch(Exception exp){
            
        }
    }
}
