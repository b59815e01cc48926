/*
 * Stores chat messages, contacts and friend requests in SQLite through a lazily created singleton.
 * Each write opens the writable database, runs its statement inside a transaction, marks it
 * successful only after the statement returns, and ends it in finally, so an exception rolls the
 * change back. Exceptions are logged and swallowed; the delete methods that return boolean report
 * them as false, and the other writes report nothing. Readers map cursor columns by position, so
 * the table column order must match readMessage, getContacts and getFriendRequest. Table names
 * come from the *Table classes and include the logged-in user's id.
 */
package com.zalrano.im.chatlog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalrano.im.library.IMFriendRequest;
import com.zalrano.library.message.MessageDataStructureContacts;
import com.zalrano.library.message.MessageDataStructureMessage;
import com.zalrano.util.Base64;
import com.zalrano.util.Program;

import java.util.ArrayList;
import java.util.List;

public final class ChatLogDao {

	private ChatLogDbHelper dbHelper;
	/**
	 * Shared instance: getInstance creates it on first use, and release sets it back to null so
	 * the next call builds a new DAO and helper.
	 */
	private static ChatLogDao instance;

	private ChatLogDao(Context context) {
		// resetDatabase runs on the writable database every time a DAO is constructed, including
		// after each release and getInstance cycle.
		dbHelper = new ChatLogDbHelper(context);
		dbHelper.resetDatabase(dbHelper.getWritableDatabase());
	}

	/**
	 * Takes the application context from Program, so callers need no Context; the first call
	 * constructs the DAO and opens the database.
	 */
	public static ChatLogDao getInstance() {
		if (instance == null) {
			instance = new ChatLogDao(Program.getAppContext());
		}
		return instance;
	}


	/**
	 * Fills the given object from columns 0 to 13 by position and returns that same object. The
	 * map URL column is Base64-decoded; an invalid encoding is logged and leaves m.mapUrl as it
	 * was.
	 */
	private static MessageDataStructureMessage readMessage(Cursor cursor,
			MessageDataStructureMessage m) {
		m.id = cursor.getString(0);
		m.uid = cursor.getString(1);
		m.isToMe = cursor.getInt(2);
		m.time = cursor.getLong(3);
		m.content = cursor.getString(4);
		m.img = cursor.getString(5);
		m.imgUrl = cursor.getString(6);
		m.mapLat = cursor.getString(7);
		m.mapLon = cursor.getString(8);
		String mapUrlStr = cursor.getString(9);
		if (mapUrlStr != null && mapUrlStr.length() > 0) {
			try {
				m.mapUrl = new String(Base64.decodeString(mapUrlStr));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		m.poiId = cursor.getString(10);
		m.poiName = cursor.getString(11);
		m.messageType = cursor.getString(12);
		m.status = cursor.getString(13);
		return m;
	}

	/**
	 * Changes only this uid's rows whose isread is currently "1". For example, updateIsRead(u,
	 * "0") marks all of u's unread messages read, and rows with any other isread value are left
	 * alone.
	 */
	public final void updateIsRead(String uid, String isRead) {

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("isread", isRead);
			db.update(ChatLogTable.getTableName(), cv, "isread=? and uid=?",
					new String[] { "1", uid });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("ChatLogDao", e.getMessage());
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
	}

	/**
	 * Adds one chat-log row. The isCanReply argument goes into the message_type column, which
	 * readMessage returns as messageType. Because readMessage Base64-decodes the stored map URL,
	 * mapUrl is expected here in encoded form.
	 */
	public final void insertMessage(String id, String uid, int isTome,
			long time, String content, String img, String imgUrl,
			String mapLat, String mapLon, String mapUrl, String poiId,
			String poiName, String isRead, String isCanReply) {

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("id", id);
			cv.put("uid", uid);
			cv.put("is_tome", isTome);
			cv.put("time", time);
			cv.put("content", content);
			cv.put("img", img);
			cv.put("img_url", imgUrl);
			cv.put("map_lat", mapLat);
			cv.put("map_lon", mapLon);
			cv.put("map_url", mapUrl);
			cv.put("poi_id", poiId);
			cv.put("poi_name", poiName);
			cv.put("message_type", isCanReply);
			cv.put("isread", isRead);
			db.insert(ChatLogTable.getTableName(), null, cv);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.d("ChatLogDao", e.getMessage());
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
	}

	/**
	 * Writes only the fields that are non-empty. If both isRead and imgUrl are null or empty, no
	 * column is set and the row keeps its values.
	 */
	public final void updateMessage(String id, String isRead, String imgUrl) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			if (isRead != null && isRead.length() > 0) {
				cv.put("isread", isRead);
			}
			if (imgUrl != null && imgUrl.length() > 0) {
				cv.put("img_url", imgUrl);
			}
			db.update(ChatLogTable.getTableName(), cv, "id=?",
					new String[] { id });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("ChatLogDao", e.getMessage());
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
	}

	/**
	 * Updates the row keyed on uid and inserts only when no row matched, with both steps in one
	 * transaction. Empty name, headUrl, age and gender, and an encounterCount of 0 or less, are
	 * left out, so an update keeps the stored values; uid and is_can_reply are always written. For
	 * example, upsertContact(u, "", ...) keeps an existing contact's name, or inserts a new
	 * contact with no name.
	 */
	public final void upsertContact(String uid, String name, String headUrl,
			String age, String gender, int encounterCount, int canReply) {

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("uid", uid);
			if (name != null && name.length() > 0) {
				cv.put("name", name);
			}
			if (headUrl != null && headUrl.length() > 0) {
				cv.put("head_url", headUrl);
			}
			if (age != null && age.length() > 0) {
				cv.put("age", age);
			}
			if (gender != null && gender.length() > 0) {
				cv.put("gender", gender);
			}
			if (encounterCount > 0) {
				cv.put("encounter_count", encounterCount);
			}
			cv.put("is_can_reply", canReply);

			int count = db.update(ChatLogListTable.getTableName(), cv,
					"uid = ?", new String[] { uid });
			if (count <= 0) {
				db.insert(ChatLogListTable.getTableName(), "", cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.d("ChatLogDao", e.getMessage());
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
	}

	/**
	 * Returns false only when an exception is thrown, after finally has ended the transaction. An
	 * id that matches no row still returns true.
	 */
	public final boolean deleteMessage(String id) {

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			db.delete(ChatLogTable.getTableName(), "id=?", new String[] { id });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("ChatLogDao", e.getMessage());
			e.printStackTrace();
			return false;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}

		return true;
	}

	/**
	 * Closes the helper and clears the singleton. If instance is already null, nothing happens.
	 */
	public final void release() {
		if (instance != null && dbHelper != null) {
			dbHelper.close();
			instance = null;
		}
	}

	/**
	 * Inserts a new row with state 1 and does not look for an earlier request from the same user
	 * first.
	 */
	public final void addFriendRequest(String userId, String messageId) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();

			ContentValues cv = new ContentValues();
			cv.put("uid", userId);
			cv.put("message_id", messageId);
			cv.put("state", 1);
			db.insert(FriendRequestTable.getTableName(), null, cv);

			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.d("ChatLogDao", e.getMessage());
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
	}

	/**
	 * Deletes every chat-log row of one user but keeps the contact row.
	 * ChatLogManager.loadContacts later drops contacts that have no latest message.
	 */
	public final boolean deleteMessagesByUid(String uid) {

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			db.delete(ChatLogTable.getTableName(), "uid=?", new String[] { uid });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("ChatLogDao", e.getMessage());
			e.printStackTrace();
			return false;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}

		return true;
	}

	/**
	 * count(...) with a WHERE clause yields a single row, so the loop reads one value. An error
	 * gives 0, the same result as having no unread messages.
	 */
	public final int countUnreadMessages() {
		int unreadEventCount = 0;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cg = db.query(ChatLogTable.getTableName(),
					new String[] { "count(isread)" }, "isread= 1", null, null,
					null, null);
			while (cg.moveToNext()) {
				unreadEventCount = cg.getInt(0);
			}
			cg.close();
		} catch (Exception e) {
			Log.d("ChatLogDao", e.getMessage());
			e.printStackTrace();
		}
		return unreadEventCount;
	}

	/**
	 * Works like deleteMessage: false only on an exception, true even when no contact matched.
	 */
	public final boolean deleteContact(String uid) {

		SQLiteDatabase db = null;

		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			db.delete(ChatLogListTable.getTableName(), "uid=?",
					new String[] { uid });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("ChatLogDao", e.getMessage());
			e.printStackTrace();
			return false;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}

		return true;
	}

	/**
	 * Reads every contact row and maps columns 0 to 6 by position. On an error it returns the rows
	 * collected so far, so the list may be empty but is never null.
	 */
	public final List getContacts() {
		List messageDataStructureContactsList = new ArrayList();
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.query(ChatLogListTable.getTableName(), null,
					null, null, null, null, null);
			while (cursor.moveToNext()) {
				MessageDataStructureContacts c = new MessageDataStructureContacts();
				c.uid = cursor.getString(0);
				c.name = cursor.getString(1);
				c.headUrl = cursor.getString(2);
				c.age = cursor.getString(3);
				c.gender = cursor.getString(4);
				c.encounterCount = cursor.getInt(5);
				c.isCanReply = cursor.getInt(6);
				messageDataStructureContactsList.add(c);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("ChatLogDao", e.getMessage());
			e.printStackTrace();
		}
		return messageDataStructureContactsList;
	}

	/**
	 * Returns the user's messages newest first, ordered by time descending; on an error the list
	 * may be partial or empty.
	 */
	public final List getMessages(String uid) {
		List messages = new ArrayList();
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.query(ChatLogTable.getTableName(), null, "uid=?",
					new String[] { uid }, null, null, "time  DESC");
			while (cursor.moveToNext()) {
				MessageDataStructureMessage m = readMessage(cursor,
						new MessageDataStructureMessage());
				messages.add(m);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("ChatLogDao", e.getMessage());
			e.printStackTrace();
		}
		return messages;
	}

	/**
	 * The subquery finds the user's largest time, and the outer query keeps that user's rows with
	 * that time, so uid is bound twice. If several rows share that time, each one overwrites m and
	 * the last one read wins. A user with no messages gets a fresh object whose id is null, which
	 * loadContacts treats as an empty conversation.
	 */
	public final MessageDataStructureMessage getLatestMessage(String uid) {
		MessageDataStructureMessage m = new MessageDataStructureMessage();
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String sb = "select max(time) from " + ChatLogTable.getTableName()
					+ " where uid= ?";
			Cursor cg = db.query(ChatLogTable.getTableName(), null, "uid=? and time= ("
					+ sb + ")", new String[] { uid, uid }, null, null, null);
			while (cg.moveToNext()) {
				m = readMessage(cg, m);
			}
			cg.close();
		} catch (Exception e) {
			Log.e("ChatLogDao", e.getMessage());
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Counts one user's rows with isread = 1; 0 covers both no unread messages and an error.
	 */
	public final int countUnreadByUid(String uid) {
		int unreadEventCount = 0;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cg = db.query(ChatLogTable.getTableName(),
					new String[] { "count(isread)" },
					"isread = 1 and uid=?", new String[] { uid }, null, null, null);
			while (cg.moveToNext()) {
				unreadEventCount = cg.getInt(0);
			}
			cg.close();
		} catch (Exception e) {
			Log.e("ChatLogDao", e.getMessage());
			e.printStackTrace();
		}
		return unreadEventCount;
	}

	/**
	 * Deletes by message id rather than user id; an error is logged and not reported.
	 */
	public final void deleteFriendRequest(String messageId) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			db.delete(FriendRequestTable.getTableName(), "message_id=?",
					new String[] { messageId });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("ChatLogDao", e.getMessage());
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
	}

	/**
	 * Returns null when no row matches. Column 0 is passed to setUserId, column 1 to setMessage
	 * and column 2 to setStatus, by position. If several rows match, the last one read wins.
	 */
	public final IMFriendRequest getFriendRequest(String userId) {
		IMFriendRequest result = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.query(FriendRequestTable.getTableName(), null,
					"uid=?",
					new String[] { userId }, null, null, null);
			while (cursor.moveToNext()) {
				result = new IMFriendRequest();
				result.setUserId(cursor.getString(0));
				result.setMessage(cursor.getString(1));
				result.setStatus(cursor.getInt(2));
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("ChatLogDao", e.getMessage());
			e.printStackTrace();
		}
		return result;
	}
}
