/*
 * Offers to resend a chat message when its list row is tapped. The row id is used as an index into
 * chatManager's message list. Status "2" messages open a confirm dialog with the resend prompt and
 * yes and no labels. The confirm button gets a ResendConfirmListener bound to this listener and
 * the tapped message. Through this listener, that confirm listener reaches the activity.
 */
package com.zalrano.view.message;

import android.view.View;
import android.widget.AdapterView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.message.MessageDataStructureMessage;

final class ResendItemClickListener implements AdapterView.OnItemClickListener {

    final MessageChatLogActivity activity;

    ResendItemClickListener(MessageChatLogActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) 
    {

        // Negative row ids are skipped, so rows not backed by a message do nothing when tapped.
        // Valid ids are cast to int and used directly as list positions.
        if( paramLong >= 0 )
        {
            MessageDataStructureMessage msg = (MessageDataStructureMessage) this.activity.chatManager.getMessageList().get((int)paramLong) ;
            // Only messages whose status is "2" offer the resend dialog. Tapping any other
            // message does nothing.
            if( "2".equals(msg.status) )
            {
                // The argument order is prompt, confirm label, confirm listener, then cancel
                // label. No listener is passed for the cancel choice.
                MessageChatLogActivity.showConfirmDialog(this.activity, this.activity.getResources()
                        .getString(R.string.TKN_text_message_resendmsg),
                        this.activity.getResources().getString(
                                R.string.TKN_text_message_resendmsg_ok),
                        new ResendConfirmListener(ResendItemClickListener.this, msg),
                        this.activity.getResources().getString(
                                R.string.TKN_text_message_resendmsg_no));
            }
        }

    }
    
}
