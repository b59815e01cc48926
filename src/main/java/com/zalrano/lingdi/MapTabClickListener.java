/*
 * Click listener for one bottom tab: clicking the current tab runs the shared bottom callback, and
 * clicking another tab switches MainActivity to it and refreshes the message counts.
 */
package com.zalrano.lingdi;

import android.view.View;

import com.zalrano.message.model.MessageServiceModel;
import com.zalrano.util.Logger;

final class MapTabClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    private int index;//确定位置
    
    MapTabClickListener(MainActivity activity) {
        super();
        this.activity = activity;
        // The index is copied once from activity.buttonIndex, so buttonIndex must hold this tab's
        // position before each listener is built; later changes to it do not reach this listener.
        index = activity.buttonIndex;
    }

    @Override
    public final void onClick(View view) {
        if (activity.selectedTab == index) {
            MainActivity.bottomClickCallback.onClick();
        } else {
            activity.selectedTab = index;
            Logger.info("MainActivity", (new StringBuilder())
                    .append("_selectedButton :").append(activity.selectedTab).
                    append(" _idx:").append(index).append(" 1 ").toString());
            activity.updateBottomButtons();
            MainActivity.updateTabContent(activity, activity.selectedTab);
            // The counts come from MessageServiceModel, the same three values that
            // CountsUpdateReceiver delivers by broadcast.
            activity.showMsgNums(MessageServiceModel.getInstance().getNumberSina(),
                    MessageServiceModel.getInstance().getNumberMessage(),
                    MessageServiceModel.getInstance().getNumberFriendRequest());//显示新消息数
        }
    }
    
    
}
