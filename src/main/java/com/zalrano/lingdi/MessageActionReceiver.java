/*
 * Broadcast receiver that brings up MainActivity when it gets the message action.
 */
package com.zalrano.lingdi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrano.util.Logger;

final class MessageActionReceiver extends BroadcastReceiver { //消息处理广播
    
    final MainActivity activity;
    
    MessageActionReceiver(MainActivity activity) {
        /**
         * 消息广播接收机
         */
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action falls through and does nothing.
        if (action.equals("com.zalrano.action.message")) {
            // The whole intent is logged under the MainActivity tag before the launch, and the
            // activity is started from the receiver's context with the flags given below.
            Logger.info("MainActivity", (new StringBuilder("ActionMessageReciver = ")).append(intent).toString());
            Intent mainIntent = new Intent(context, com.zalrano.lingdi.MainActivity.class);
            mainIntent.addFlags(0x4100000);
            context.startActivity(mainIntent);
        }
        
    }

}
