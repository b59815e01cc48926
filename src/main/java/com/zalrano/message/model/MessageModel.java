package com.zalrano.message.model;

import com.zalrano.account.LoginModel;
import com.zalrano.im.ChatManager;
import com.zalrano.im.chatlog.ChatLogDao;
import com.zalrano.im.chatlog.ChatLogManager;
import com.zalrano.library.message.MessageDataStructureComments;
import com.zalrano.library.message.MessageDataStructureContacts;
import com.zalrano.library.message.MessageType;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.request.RequestState;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;
import com.zalrano.view.message.MessageChatLogActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The message centre's data: the private conversations, from the chat log, and the comments on the
 * user's posts (event_commenttome, ten a page), with the reply to one (event_replycomment). Loads
 * land in a pending list; refreshData hands them to the shown list on the main thread.
 */
public final class MessageModel extends JsonRpcModel {

	private static final String TAG = "MessageModel";

	/** Comments a page, as ZalranoJsonClient.getCommentsToMe asks. */
	private static final int PAGE_SIZE = 10;

	private static MessageModel instance;

	private final List<MessageDataStructureContacts> contactList = new ArrayList<MessageDataStructureContacts>();

	private final List<MessageDataStructureComments> commentList = new ArrayList<MessageDataStructureComments>();

	private List<MessageDataStructureContacts> loadedContacts;

	private List<MessageDataStructureComments> loadedComments;

	/** Whether the loaded comments follow the shown ones (a further page). */
	private boolean appendComments;

	private boolean moreComments;

	private RequestState contactState = RequestState.EMPTY;

	private RequestState commentState = RequestState.EMPTY;

	private int deletePosition = -1;

	/** Must be first called on the main thread, where its events are posted. */
	public static synchronized MessageModel getInstance() {
		if (instance == null) {
			instance = new MessageModel();
		}
		return instance;
	}

	@Override
	protected final void onErrorCode(int code) {
	}

	public final List<MessageDataStructureContacts> getContactList() {
		return contactList;
	}

	public final List<MessageDataStructureComments> getCommentList() {
		return commentList;
	}

	public final boolean hasMore(MessageType type) {
		return type == MessageType.MessageComment && moreComments;
	}

	public final RequestState getLoadState(MessageType type) {
		return type == MessageType.MessagePrivate ? contactState : commentState;
	}

	/** The conversations of the chat log, read off the main thread. */
	public final void getContacts(boolean more) {
		contactState = RequestState.REQUESTING;
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadedContacts = ChatLogManager.loadContacts();
				contactState = RequestState.NETWORKDATA_IN;
				notifyEvent(ModelEvent.do_message_getcontacts_success);
			}
		}).start();
	}

	/** The comments on the user's posts: the first page, or with more the page after the shown ones. */
	public final void getComments(boolean more, boolean refresh) {
		commentState = RequestState.REQUESTING;
		appendComments = more;
		LoginModel login = LoginModel.getInstance();
		AppConfig.getInstance().getRpcClient().getCommentsToMe(more ? commentList.size() : 0, login.getSid(), false,
				new CommentsToMeCallback(this));
		TaskQueue.getInstance().enqueue(this);
	}

	final void setComments(JSONArray array) {
		List<MessageDataStructureComments> comments = new ArrayList<MessageDataStructureComments>();
		for (int i = 0; i < array.length(); i++) {
			comments.add(new MessageDataStructureComments(array.optJSONObject(i)));
		}
		moreComments = comments.size() >= PAGE_SIZE;
		loadedComments = comments;
		commentState = RequestState.NETWORKDATA_IN;
		notifyEvent(ModelEvent.do_event_commenttome_success);
	}

	final void commentsFailed(Enum event) {
		commentState = RequestState.FINISHED;
		notifyEvent(event);
	}

	/** Shows what the last load of this kind brought (main thread). */
	public final void refreshData(MessageType type) {
		if (type == MessageType.MessagePrivate && loadedContacts != null) {
			contactList.clear();
			contactList.addAll(loadedContacts);
			loadedContacts = null;
		} else if (type == MessageType.MessageComment && loadedComments != null) {
			if (!appendComments) {
				commentList.clear();
			}
			commentList.addAll(loadedComments);
			loadedComments = null;
		}
	}

	/** The row of the conversation that deleteContact removes. */
	public final void setDeletePosition(int position) {
		deletePosition = position;
	}

	/**
	 * Deletes a conversation: the contact and its messages leave the chat log and the list, and its
	 * unread messages leave the unread count.
	 */
	public final void deleteContact(String uid) {
		int unread = ChatLogDao.getInstance().countUnreadByUid(uid);
		ChatLogDao.getInstance().deleteMessagesByUid(uid);
		ChatLogDao.getInstance().deleteContact(uid);
		if (deletePosition >= 0 && deletePosition < contactList.size()
				&& uid.equals(contactList.get(deletePosition).uid)) {
			contactList.remove(deletePosition);
		}
		deletePosition = -1;
		notifyEvent(ModelEvent.do_message_deletecontact_success);
		if (unread > 0) {
			MessageServiceModel counts = MessageServiceModel.getInstance();
			counts.setNumberMessage(counts.getNumberMessage() - unread);
			notifyEvent(ModelEvent.do_message_update_messagenum);
		}
	}

	/** Replies to comment cid on status id. */
	public final void insertReply(String id, String cid, String text) {
		AppConfig.getInstance().getRpcClient().replyComment(id, cid, text, LoginModel.getInstance().getSid(),
				new ReplyCommentCallback(this));
		TaskQueue.getInstance().enqueue(this);
	}

	/** The message centre closed. */
	public final void clear3() {
		contactList.clear();
		commentList.clear();
		loadedContacts = null;
		loadedComments = null;
		contactState = RequestState.EMPTY;
		commentState = RequestState.EMPTY;
	}

	/**
	 * The chat with a contact whose profile the chat log lacks: it is asked of the server
	 * (user_userdetail), kept in the chat log, and shown in the chat.
	 */
	public final void setChatView(MessageChatLogActivity chatView) {
		LoginModel login = LoginModel.getInstance();
		MessageDataStructureContacts contact = chatView.getIntent().getParcelableExtra("USERTOTALK");
		if (contact == null || contact.uid == null || login.getPersonSummary() == null) {
			return;
		}
		AppConfig.getInstance().getRpcClient().getUserDetail(String.valueOf(login.getPersonSummary().getUserId()),
				contact.uid, login.getSid(), false, new UserDetailCallback(this, contact.uid));
		TaskQueue.getInstance().enqueue(this);
	}

	/** The contact's name, head, gender and age, for the chat log and the open chat. */
	final void setContactDetail(String uid, JSONObject user) {
		String name = user.optString("name");
		String head = user.optString("profile_image_url");
		String gender = user.optString("gender");
		String age = user.optString("age");
		ChatLogManager.saveContact(uid, name, head, age, gender, 0);
		ChatManager.getInstance().setContactDetail(uid, name, head, gender, age);
		Logger.info(TAG, "contact detail " + uid + " " + name);
	}

	@Override
	public final void execute() {
		try {
			AppConfig.getInstance().getRpcClient().submitTask();
		} catch (InterruptedException e) {
			Logger.errorWithException(TAG, "", e);
			notifyEvent(ModelEvent.ERROR);
		}
	}
}
