/*
 * Static helpers over the ChatLogDao singleton for stored chats. loadContacts does the real work.
 * It attaches each stored contact's newest message and unread count, and removes contacts that
 * have no messages from both the returned list and the database. saveContact and insertMessage
 * pass their arguments on to the DAO, and saveContact fixes encounterCount at 0.
 */
package com.zalrano.im.chatlog;

import com.zalrano.library.message.MessageDataStructureContacts;
import com.zalrano.library.message.MessageDataStructureMessage;

import java.util.Iterator;
import java.util.List;

public final class ChatLogManager {

	public static List loadContacts() {
		ChatLogDao dao = ChatLogDao.getInstance();
		List contacts = dao.getContacts();
		Iterator iterator = contacts.iterator();
		while (iterator.hasNext()) {
			MessageDataStructureContacts contact = (MessageDataStructureContacts) iterator
					.next();
			MessageDataStructureMessage messageItem = dao
					.getLatestMessage(contact.uid);
			// A null or empty id means getLatestMessage found no row for this contact.
			if (messageItem.id != null && messageItem.id.length() > 0) {
				int unreadEventCount = dao.countUnreadByUid(contact.uid);
				contact.lastMessage = messageItem.content;
				contact.unreadCount = unreadEventCount;
				contact.lastImgUrl = messageItem.imgUrl;
				contact.lastMapUrl = messageItem.mapUrl;
				// A time of 0 or less leaves lastTime at its previous value.
				if (messageItem.time > 0) {
					contact.lastTime = messageItem.time;
				}
			} else {
				// Removing through the iterator lets the list shrink during the loop. The contact
				// row is also deleted, so it is not loaded next time.
				iterator.remove();
				dao.deleteContact(contact.uid);
			}
		}
		return contacts;
	}
	
	public static void updateMessage(String id, String isRead, String imgUrl) {
		ChatLogDao.getInstance().updateMessage(id, isRead, imgUrl);
	}
	
	/**
	 * Passes 0 as encounterCount, which upsertContact skips, so this path never changes a stored
	 * count.
	 */
	public static void saveContact(String model, String name,
			String headUrl, String age, String gender, int canReply) {
		ChatLogDao.getInstance().upsertContact(model, name,
				headUrl, age, gender, 0, canReply);
	}

	/**
	 * Arguments are passed on by position: bodyType becomes img, body_extra_5 imgUrl, body_extra_3
	 * and body_extra_4 map lat and lon, body_extra_6 mapUrl, body_extra_1 and body_extra_2 poi id
	 * and name, and lastState isRead.
	 */
	public static void insertMessage(String messageId,
			String model, int from_me, long time, String msg,
			String bodyType, String body_extra_5, String body_extra_3,
			String body_extra_4, String body_extra_6,
			String body_extra_1, String body_extra_2, String lastState, String isCanReply) {
		ChatLogDao.getInstance().insertMessage(
				messageId, model, from_me, time, msg, bodyType,
				body_extra_5, body_extra_3, body_extra_4, body_extra_6,
				body_extra_1, body_extra_2, lastState, isCanReply);
	}

}
