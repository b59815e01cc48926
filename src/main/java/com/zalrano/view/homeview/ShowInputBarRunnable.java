/*
 * Posted by ReplyEditCallback.setPanelShown(true); after the delay it makes the reply screen's
 * emotion panel visible.
 */
package com.zalrano.view.homeview;

import android.view.View;

final class ShowInputBarRunnable implements Runnable {
	
    final ReplyEditCallback owner;
    
    ShowInputBarRunnable(final ReplyEditCallback callback){
        owner = callback;
    }
    
    @Override
    public void run() {
    
        owner.activity.emotionPanel.setVisibility(View.VISIBLE);
    }
}
