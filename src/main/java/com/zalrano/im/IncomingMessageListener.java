package com.zalrano.im;

import com.zalrano.account.LoginModel;
import com.zalrano.im.chatlog.ChatLogDao;
import com.zalrano.im.chatlog.ChatLogManager;
import com.zalrano.im.library.ParsedElement;
import com.zalrano.im.library.VldExtension;
import com.zalrano.library.message.MessageDataStructureMessage;
import com.zalrano.message.model.MessageServiceModel;
import com.zalrano.util.Base64;
import com.zalrano.util.Logger;
import com.zalrano.view.message.MessageChatLogActivity;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.packet.DelayInformation;

/**
 * Handles messages from a Smack Chat. Normal-type messages go to ChatManager and error-type
 * messages are dropped. Every other type is stored and announced, but only when offline is false.
 */
final class IncomingMessageListener implements MessageListener {
	final boolean offline;
	final ChatCreatedListener controller;

	IncomingMessageListener(ChatCreatedListener controller, boolean offline) {
		this.controller = controller;
		this.offline = offline;
	}

	@Override
	public final void processMessage(Chat chat, Message message) {
		Logger.info("XmppModel", message.toXML() + "@@@@");
		if (message.getType() == Message.Type.normal) {
			ChatManager.handleNormalMessage(this.controller.model, message);
		} else if (message.getType() == Message.Type.error) {
			// error messages are ignored
		} else {
			String mineId = String.valueOf(LoginModel.getInstance()
					.getPersonSummary().getUserId());
			// A listener built with offline set to true ignores chat messages completely.
			if (!this.offline) {
				// A message with a jabber:x:delay stamp is stored under that server time. Any
				// other message gets the local receive time.
				DelayInformation offlineInformation = (DelayInformation) message
						.getExtension("x", "jabber:x:delay");// 离线消息时间戳节点
				Date date = (offlineInformation != null ? offlineInformation
						.getStamp() : new Date());
				String from = message.getFrom();
				if (from != null) {
					// fromParts[0] is the text before the first '@' and serves as the peer uid for
					// storage and notifications. A sender without '@' is used whole.
					String[] fromParts = from.split("@");
					String bodyType = null;
					String body_extra_1 = null;
					String body_extra_2 = null;
					String body_extra_3 = null;
					String body_extra_4 = null;
					String body_extra_5 = null;
					String body_extra_6 = null;
					{
						VldExtension vldExtension_body = null;
						PacketExtension extension_body = message.getExtension(
								"vld", "http://vld.sina.cn/p/msg");
						// Only a VldExtension in the vld namespace is read. An img element takes
						// precedence over poi, so a message carrying both keeps only the image
						// fields.
						if (extension_body != null
								&& extension_body instanceof VldExtension) {
							vldExtension_body = (VldExtension) extension_body;
						}
						if (vldExtension_body != null) {

							ParsedElement image = vldExtension_body
									.getElement("img");
							ParsedElement poi = vldExtension_body
									.getElement("poi");

							HashMap<String, String> attrs;
							if (image != null) {
								bodyType = image.getText();
								attrs = image.getAttributes();
								body_extra_5 = attrs.get("url");
								Logger.info("XmppModel", "imgUrl: "
										+ body_extra_5
										+ "   **************************");
							} else if (poi != null) {
								attrs = poi.getAttributes();
								body_extra_1 = attrs.get("id");
								body_extra_2 = attrs.get("name");
								body_extra_3 = attrs.get("lat");
								body_extra_4 = attrs.get("lon");
								body_extra_6 = attrs.get("map_url");
								Logger.info("XmppModel", "poiId:　" + body_extra_1
										+ "poiName:　" + body_extra_2 + "mapUrl"
										+ body_extra_6);
							}
						}
					}
					{
						// isCanReply becomes "1" only when the jabber:client vld extension names
						// friend_req. That case also records a friend request under the sender and
						// packet ID. The flag ends up in the message_type column.
						String isCanReply = "0";
						PacketExtension isCanReplyExtension = message
								.getExtension("vld", "jabber:client");
						if (isCanReplyExtension != null) {
							if (isCanReplyExtension instanceof DefaultPacketExtension) {
								DefaultPacketExtension extension = (DefaultPacketExtension) isCanReplyExtension;
								Collection<String> names = extension
										.getNames();
								boolean test = names.contains("friend_req");
								if (test) {
									String messageId = message.getPacketID();
									ChatLogDao.getInstance().addFriendRequest(
											fromParts[0], messageId);
									isCanReply = "1";
								}
							}
						}
						int messageCount = MessageServiceModel.getInstance()
								.getNumberMessage();
						// There are four paths, chosen by which screen is current and whether the
						// sender (the local part of the from address) is messageHandler.uid.
						if (this.controller.model.currentActivity instanceof MessageChatLogActivity) {
							if (this.controller.model.messageHandler != null
									&& fromParts[0].equals(
											this.controller.model.messageHandler.uid)) {
								// The sender is the peer whose chat log is open, so the message is
								// stored with isread "0" and the unread counter is left unchanged.
								this.controller.model.handleIncomingMessage(
										this.controller.model.messageHandler, message,
										bodyType, body_extra_5, body_extra_3,
										body_extra_4, body_extra_6, body_extra_1,
										body_extra_2);
								this.controller.model.notifyNewMessage(
										this.controller.model.messageHandler.uid,
										mineId, message.getPacketID(),
										String.valueOf(messageCount));
								ChatLogManager.saveContact(
										this.controller.model.messageHandler.uid,
										this.controller.model.messageHandler.name,
										this.controller.model.messageHandler.headUrl,
										this.controller.model.messageHandler.age,
										this.controller.model.messageHandler.gender,
										0);
								ChatLogManager.insertMessage(message.getPacketID(), fromParts[0], 1, date.getTime(),
										message.getBody(), bodyType, body_extra_5,
										body_extra_3, body_extra_4, body_extra_6,
										body_extra_1, body_extra_2, "0", isCanReply);
							} else {
								// The counter is raised before notifying, so the notification
								// carries the new count. The message is stored with isread "1".
								messageCount += 1;
								MessageServiceModel.getInstance()
										.setNumberMessage(messageCount);
								this.controller.model.notifyNewMessage(
										fromParts[0], mineId,
										message.getPacketID(),
										String.valueOf(messageCount));
								// Empty strings leave existing contact fields unchanged, because
								// upsertContact skips empty values.
								ChatLogManager.saveContact(fromParts[0], "", "",
										"", "", 0);
								ChatLogManager.insertMessage(message.getPacketID(), fromParts[0], 1, date.getTime(),
										message.getBody(), bodyType, body_extra_5,
										body_extra_3, body_extra_4, body_extra_6,
										body_extra_1, body_extra_2, "1", isCanReply);
								ChatManager.notifyMessageReceived();
							}
						} else {
							// This path applies when another screen is current but an in-memory
							// chat list exists for this sender. The message is appended to both
							// lists and stored as read.
							if (this.controller.model.chatMessages != null &&
									this.controller.model.messageHandler != null
									&& fromParts[0].equals(
											this.controller.model.messageHandler.uid)) {
								MessageDataStructureMessage msg = new MessageDataStructureMessage();
								msg.content = message.getBody();
								msg.time = date.getTime();
								msg.status = "0";
								msg.isToMe = 1;
								msg.id = message.getPacketID();
								msg.uid = fromParts[0];
								msg.img = bodyType;
								msg.imgUrl = body_extra_5;
								msg.mapLat = body_extra_3;
								msg.mapLon = body_extra_4;
								// map_url arrives Base64-encoded. It is decoded only for the
								// in-memory copy, while insertMessage stores the raw value. An
								// undecodable value leaves mapUrl null.
								if (body_extra_6 != null
										&& body_extra_6.length() > 0) {
									try {
										msg.mapUrl = new String(Base64
												.decodeString(body_extra_6));
									} catch (IllegalArgumentException e) {
										e.printStackTrace();
									}
								}
								msg.poiId = body_extra_1;
								msg.poiName = body_extra_2;
								msg.headUrl = this.controller.model.messageHandler.headUrl;
								this.controller.model.chatMessages.add(msg);
								this.controller.model.allMessages.add(msg);
								// The notification carries the count before the increment, while
								// the stored counter is set one higher.
								this.controller.model.notifyNewMessage(
										fromParts[0], mineId,
										message.getPacketID(),
										String.valueOf(messageCount));
								this.controller.model.eventCount += 1;
								MessageServiceModel.getInstance()
										.setNumberMessage(messageCount + 1);
								ChatLogManager.saveContact(fromParts[0], "", "", "",
										"", 0);
								ChatLogManager.insertMessage(message.getPacketID(),
										fromParts[0], 1, date.getTime(),
										message.getBody(), bodyType, body_extra_5,
										body_extra_3, body_extra_4, body_extra_6,
										body_extra_1, body_extra_2, "0", isCanReply);
							} else {
								messageCount += 1;
								MessageServiceModel.getInstance().setNumberMessage(
										messageCount);
								this.controller.model.notifyNewMessage(
										fromParts[0], mineId,
										message.getPacketID(),
										String.valueOf(messageCount));
								ChatLogManager.saveContact(fromParts[0], "", "", "",
										"", 0);
								ChatLogManager.insertMessage(message.getPacketID(),
										fromParts[0], 1, date.getTime(),
										message.getBody(), bodyType, body_extra_5,
										body_extra_3, body_extra_4, body_extra_6,
										body_extra_1, body_extra_2, "1", isCanReply);
							}
							// Both paths taken when the chat-log screen is not current end here.
							ChatManager.notifyMessageReceived();
						}
					}
				}
			}
		}
	}
}
