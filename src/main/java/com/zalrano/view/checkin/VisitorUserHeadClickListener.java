/*
 * Opens the profile screen for a user shown by the top list adapter. It uses the id, name, avatar,
 * age and gender captured as strings when the listener was built. It logs under the adapter's tag
 * and starts the screen from the adapter's activity, and sends only these five extras.
 */
package com.zalrano.view.checkin;

import android.content.Intent;
import android.view.View;

import com.zalrano.util.Logger;
import com.zalrano.view.me.MeActivity;

final class VisitorUserHeadClickListener implements View.OnClickListener
{
    final CheckinDetailTopListAdapter adapter;
    final String uid;
    final String userName;
    final String userHead;
    final String userAge;
    final String userGender;

    /**
     * Only the strings are kept, so a later reassignment of the source user's fields is not seen
     * by this listener.
     */
    VisitorUserHeadClickListener(CheckinDetailTopListAdapter adapterArg,
            String uidCopy, String userNameCopy, String userHeadCopy,
            String userAgeCopy, String userGenderCopy)
    {
        adapter = adapterArg;
        uid = uidCopy;
        userName = userNameCopy;
        userHead = userHeadCopy;
        userAge = userAgeCopy;
        userGender = userGenderCopy;
    }


    @Override
    public void onClick(View v)
    {
        Logger.info(adapter.tag, "\t userHead on Click");

        Intent myUserInfoIntent = new Intent(adapter.activity, MeActivity.class);
        myUserInfoIntent.putExtra("UID", this.uid);
        myUserInfoIntent.putExtra("USER_NAME", this.userName);
        myUserInfoIntent.putExtra("USER_HEAD", this.userHead);
        myUserInfoIntent.putExtra("USER_AGE", this.userAge);
        myUserInfoIntent.putExtra("USER_GENDER", this.userGender);
        adapter.activity.startActivity(myUserInfoIntent);


    }

}
