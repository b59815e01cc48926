/*
 * Click handler that takes the user from MessageActivity back to MainActivity, with MainActivity's
 * static bottomIndex set to 0 first.
 */
package com.zalrano.view.message;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalrano.lingdi.MainActivity;

final class MessageBackToMainListener implements OnClickListener {

    final MessageActivity activity ;
    
    MessageBackToMainListener (MessageActivity _act) {
        this.activity = _act ;
    }
    
    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity, MainActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task has the activities
        // above it finished. It then receives this intent through onNewIntent instead of being
        // created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The static is written before startActivity, so the value is already in place by the time
        // MainActivity handles the intent.
        MainActivity.bottomIndex = 0;
        activity.startActivity(intent);
    }
    
}
