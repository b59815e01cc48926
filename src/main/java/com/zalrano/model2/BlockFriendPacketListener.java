/*
 * Receives packets from the chat connection for one blockFriend call and matches them by the
 * packet ID taken when the request was built. A match cancels the model's timeout and reports
 * success. Any other packet leaves the timeout running, so BlackListTimeoutTask reports FAILED
 * later.
 */
package com.zalrano.model2;

import com.zalrano.model.ModelEvent;
import com.zalrano.util.Logger;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

/**
 * 黑名单回调函数;
 * 
 */
final class BlockFriendPacketListener implements PacketListener {
	BlockFriendPacketListener(final BlackListModel model, final String packetId) {
		super();
		
		this._model = model;
		this._packetId = packetId;
	}
	
	private final BlackListModel _model;
	private final String _packetId;
	
	@Override
	public final void processPacket(final Packet packet) {
		// Only a non-error reply carrying this request's packet ID cancels the timeout and
		// reports success.
		if (_packetId.equals(packet.getPacketID()) && packet.getError() == null) {
			// Cancelling through the model's handler works because blockFriend posted this same
			// timeoutTask object there.
			_model.handler.removeCallbacks(_model.timeoutTask);
			_model.notifyEvent(ModelEvent.meview_blackfriend_success);
			Logger.debug("BlackListModel", packet.toXML());
		}
	}
	
}
