/*
 * Orders chat messages by ascending time, with equal times comparing as 0. Both arguments must be
 * MessageDataStructureMessage, or the cast throws ClassCastException.
 */
package com.zalrano.im;

import com.zalrano.library.message.MessageDataStructureMessage;

import java.util.Comparator;

final class MessageComparator implements Comparator
{
    final ChatManager model;
    
    MessageComparator( ChatManager model )
    {
        this.model = model;
    }

    @Override
    public final int compare( Object first, Object second )
    {
        MessageDataStructureMessage temp0 = (MessageDataStructureMessage)first;
        MessageDataStructureMessage temp1 = (MessageDataStructureMessage)second;
        return temp0.time < temp1.time ? -1 : (temp0.time == temp1.time ? 0 : 1);
    }

}
