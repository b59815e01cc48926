/*
 * Opens the profile of a tapped friend row. The keyboard is hidden first, the row index comes from
 * the view's tag, and the list that the index points into depends on whether the search pull-down
 * view is visible; in either case openUserPage receives the friend's id, name, avatar, age and
 * gender.
 */
package com.zalrano.view.me;

import android.view.View;

import com.zalrano.library.meview.FindFriends;

final class FindFriendsItemClickListener implements View.OnClickListener {

    final MeFindFriendsActivity activity;

    FindFriendsItemClickListener(MeFindFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.hideKeyboard();
            Object tag = v.getTag();
            // A bad tag, or an index beyond the chosen list, throws and is only printed, so the
            // click opens nothing.
            int positon = Integer.parseInt(tag.toString());
            FindFriends friend;
            // The visible layout decides which list the tag indexes. Search results are opened by
            // userId, weibo friends by their user id in the app too.
            if (this.activity.searchPullDown.getVisibility() == View.VISIBLE) {
                friend = (FindFriends) this.activity.friendManager.getFriendList().get(positon);
                MeFindFriendsActivity.openUserPage(this.activity, friend.userId, friend.name, friend.avatar, friend.age, friend.gender);
            } else {
                friend = (FindFriends) this.activity.friendManager.getWeiboFriendList().get(positon);
                MeFindFriendsActivity.openUserPage(this.activity, friend.userId, friend.name, friend.avatar, friend.age, friend.gender);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
