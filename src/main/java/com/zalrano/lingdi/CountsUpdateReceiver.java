/*
 * Receives a broadcast that carries three message counts and passes all three together to the
 * owning MainActivity for display.
 */
package com.zalrano.lingdi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CountsUpdateReceiver extends BroadcastReceiver { //计数器
    
    final MainActivity activity;
    
    CountsUpdateReceiver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent must carry extras, and Bundle.getInt returns 0 for a missing key, so an
        // absent count shows as zero instead of failing.
        int NUM_SINA = intent.getExtras().getInt("NUM_SINA");
        int NUM_MESSAGE = intent.getExtras().getInt("NUM_MESSAGE");
        int NUM_FRIENDREQUEST = intent.getExtras().getInt("NUM_FRIENDREQUEST");
        activity.showMsgNums(NUM_SINA, NUM_MESSAGE, NUM_FRIENDREQUEST);//同时显示三类消息数
    }

}
