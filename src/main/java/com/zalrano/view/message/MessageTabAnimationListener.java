/*
 * Completes a tab switch when the indicator slide animation ends. For the selected type, it ends
 * the loading state, sets currentType and moves the ViewPager to the matching page: 0 for private,
 * 1 for comment. It requests data only when that type's list is empty. The switch therefore takes
 * effect after the 300 ms slide, not when the tab is tapped.
 */
package com.zalrano.view.message;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.zalrano.library.message.MessageType;
import com.zalrano.util.Logger;

/**
 * MessageActivity.moveIcon Animation.AnimationListener  
 */
final class MessageTabAnimationListener implements AnimationListener {

    final MessageTabSlideRunnable owner ;
    
    MessageTabAnimationListener (MessageTabSlideRunnable _slide) {
        this.owner = _slide ;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // selectedType is read at animation end, so the latest selection wins. Any value other
        // than the two handled types leaves everything unchanged.
        if (owner.activity.selectedType == MessageType.MessagePrivate) {
            Logger.debug("MessageActivity", "current == MessageType.MessagePrivate");
            // Called before currentType changes.
            owner.activity.onLoadComplete(true, false) ;
            owner.activity.currentType = MessageType.MessagePrivate;
            owner.activity.messagePager.setCurrentItem(0);
            
            if (owner.activity.messageDataManager.getContactList().size() <= 0) {
                // requestData(false, true) is issued only for an empty list. Switching back to a
                // tab that already has data shows it without a new request.
                owner.activity.requestData(false, true);
            }
        } else if (owner.activity.selectedType == MessageType.MessageComment) {
            Logger.debug("MessageActivity", "current == MessageType.MessageComment");
            owner.activity.onLoadComplete(true, false) ;
            owner.activity.currentType = MessageType.MessageComment;
            owner.activity.messagePager.setCurrentItem(1);
            if (owner.activity.messageDataManager.getCommentList().size() <= 0) {
                owner.activity.requestData(false, true);
            }
        }        
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
