/*
 * Routes add-friend clicks to MeFindFriendsActivity.addFriend: the add-all button sends its fixed
 * code, and any other view sends the row index parsed from its tag.
 */
package com.zalrano.view.me;

import android.view.View;

import com.zalrano.elingdi.activity.R;

final class FindFriendsInviteClickListener implements View.OnClickListener {

    final MeFindFriendsActivity activity;

    FindFriendsInviteClickListener(MeFindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addallfriend_sina_rel_btn) {
            // -10 stands for the "add all" button
            int itemPos = -10;
            this.activity.addFriend(itemPos);
        } else {
            Object tag = v.getTag();
            // The tag must hold the row index as text; a null or non-numeric tag throws out of
            // onClick, because nothing here catches it.
            int tagPos = Integer.parseInt(tag.toString());
            this.activity.addFriend(tagPos);
        }
    }

}
