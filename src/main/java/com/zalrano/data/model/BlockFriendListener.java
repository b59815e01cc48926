/*
 * Watches incoming XMPP packets for the reply to the one block or unblock IQ that
 * MeViewModel.blockUser sent. On a matching reply it cancels the model's 15-second timeout and
 * fires the block or unblock success event.
 */
package com.zalrano.data.model;

import com.zalrano.model.ModelEvent;
import com.zalrano.util.Logger;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

final class BlockFriendListener implements PacketListener
{
	final MeViewModel model;
	final String packetId;
	/**
	 * Same value that blockUser was given: 0 means block, and any other value is reported here as
	 * unblock.
	 */
	final int block;
	
	BlockFriendListener(MeViewModel model, String packetId, int block)
	{
		this.model = model;
		this.packetId = packetId;
		this.block = block;
	}
	
	@Override
	public void processPacket(Packet packet)
	{
		String packetId = packet.getPacketID();
		// Only a non-error reply carrying the request's packet id counts. Removing the timeout
		// keeps FAILED from firing afterwards.
		if (packetId != null && packetId.equals(this.packetId) && packet.getError() == null)
		{
			model.handler.removeCallbacks(model.timeoutTask);
			
			if (block == 0)
			{
				model.notifyEvent(ModelEvent.meview_blackfriend_success);
			}
			else
			{
				model.notifyEvent(ModelEvent.meview_unblackfriend_success);
			}
			
			String record = packet.toXML();
			Logger.info(model.logTag, record);
		}
	}
}
