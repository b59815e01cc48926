/*
 * Opens the image viewer on a tapped badge: the view's tag gives the badge's index in the
 * activity's badge manager list, and that badge's id and picture URL go into a one-item photo list
 * that is passed to HomeViewImageWatchActivity starting at position 0.
 */
package com.zalrano.view.me;

import android.content.Intent;
import android.view.View;

import com.zalrano.library.meview.MeBadge;
import com.zalrano.library.meview.MePhotos;
import com.zalrano.view.homeview.HomeViewImageWatchActivity;

import java.util.ArrayList;

final class BadgeDetailItemClickListener implements View.OnClickListener {

    final MeBadgeDetailActivity activity;
    
    BadgeDetailItemClickListener(MeBadgeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // A missing tag, non-numeric tag text or an index outside the list throws here, and
            // the empty catch then makes the click do nothing.
            int position = Integer.parseInt(String.valueOf(v.getTag().toString()));
            MeBadge badge = (MeBadge) this.activity.badgeManager.getBadges().get(position);            
  
            MePhotos mePhoto = new MePhotos();
            // The badge id is passed as the photo id, its picture as the photo.
            mePhoto.photoId = badge.badgeId;
            mePhoto.originalPic = badge.picUrl;
           
            ArrayList array = new ArrayList();
            array.add(mePhoto);
            Intent intent = new Intent(activity, HomeViewImageWatchActivity.class);
            intent.putExtra("POSITION", 0);
            intent.putParcelableArrayListExtra("PHOTOLIST", array);
            activity.startActivity(intent);
        } catch (Exception e) {}
    }

}
