/*
 * Bottom-button callback that refreshes the message view with requestData(false, false). The call
 * is skipped while loadingProgress is shown, so a second request is not started during a running
 * load.
 */
package com.zalrano.view.message;

import com.zalrano.util.BottomButtonOnClickCallBack;
import com.zalrano.util.Logger;

final class MessageRefreshCallback implements BottomButtonOnClickCallBack {

    final MessageActivity activity ;
    
    MessageRefreshCallback (MessageActivity _act) {
        this.activity = _act ;
    }
    
    @Override
    public void onClick() {
        if (!activity.loadingProgress.isShown()) {
            Logger.info("MainActivity", "	 start to refresh MessageView");
            activity.requestData(false, false) ;
        } else {
            Logger.info("MainActivity", "	 MessageView refresh is operating");
        }
    }
    
}
