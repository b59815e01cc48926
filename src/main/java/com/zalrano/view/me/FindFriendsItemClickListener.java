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
        // A bad tag or index is printed and the click is dropped.
        try {
            this.activity.hideKeyboard();
            Object tag = v.getTag();
            int positon = Integer.parseInt(tag.toString());
            FindFriends friend;
            // The visible layout decides which list the tag indexes. Search results are opened by
            // userId, weibo friends by platformId.
            if (this.activity.searchPullDown.getVisibility() == View.VISIBLE) {
                friend = (FindFriends) this.activity.friendManager.getSearchResults().get(positon);
                MeFindFriendsActivity.openFriend(this.activity, friend.userId, friend.displayName, friend.avatarUrl, friend.userType, friend.relationStatus);
            } else {
                friend = (FindFriends) this.activity.friendManager.getWeiboFriends().get(positon);
                MeFindFriendsActivity.openFriend(this.activity, friend.platformId, friend.displayName, friend.avatarUrl, friend.userType, friend.relationStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
