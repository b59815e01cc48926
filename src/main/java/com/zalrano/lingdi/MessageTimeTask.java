/*
 * Runnable that sets the message service wait time to 600, the product of 60 * 10, and logs the
 * change under the MainActivity tag.
 */
package com.zalrano.lingdi;

import com.zalrano.message.model.MessageServiceModel;
import com.zalrano.util.Logger;

final class MessageTimeTask implements Runnable {
    
    final MainActivity activity;
    
    MessageTimeTask(MainActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        Logger.info("MainActivity", "set get message time 60 * 10");
        MessageServiceModel.getInstance().setWaitTime(60 * 10);
    }

}
