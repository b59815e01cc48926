package com.zalrano.view.message;

import com.zalrano.util.Logger;

final class MessagePageChangeListener implements android.support.v4.view.ab {

    final MessageActivity activity ;
    
    MessagePageChangeListener (MessageActivity _act) {
        this.activity = _act ;
    }
    
    /**
     * Moves the tab icon to the index it receives.
     */
    @Override
    public void a(int arg0) {
        Logger.debug("MessageActivity", "onPageSelected");
        activity.slideIcon(arg0);
    }
    
}
