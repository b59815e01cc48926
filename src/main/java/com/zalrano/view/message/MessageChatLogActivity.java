/*
 * Shows one conversation with a contact and sends text, location and image messages through the
 * shared ChatManager, whose message list backs the list adapter. onCreate builds the list, the
 * emotion input bar and panel and the load-more header, then starts loading messages. onResume
 * registers the activity as the connection-state listener and as an observer of the shared
 * ChatImageModel, and onPause removes both. An image message is added to the list first, then
 * either sent at once when its URL is already http or uploaded, with update() showing progress,
 * sending on success and marking the message on failure. Helper classes in this package read and
 * write the package-private fields directly.
 */
package com.zalrano.view.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.EmotionInputView;
import com.zalrano.im.ChatManager;
import com.zalrano.im.StateListener;
import com.zalrano.im.chatlog.ChatLogManager;
import com.zalrano.im.library.ConnectionState;
import com.zalrano.library.message.MessageDataStructureContacts;
import com.zalrano.library.message.MessageDataStructureMessage;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.message.model.ChatImageModel;
import com.zalrano.message.model.MessageModel;
import com.zalrano.net.rpc.UploadProgress;
import com.zalrano.service.message.NotifyingService;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Base64;
import com.zalrano.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.jivesoftware.smack.packet.Message;

public class MessageChatLogActivity extends ZalraNoActivity implements StateListener, Observer {

	private static final String TAG = "MessageChatLogActivity";
	
	/**
	 * Read from the "USERTOTALK" parcelable extra; its uid drives message loading and its name
	 * becomes the title once connected.
	 */
	MessageDataStructureContacts contact;
	
	private String eventId;
	
	/**
	 * Percent views of image bubbles being uploaded, each tagged with its upload id; the list is
	 * created on the first upload.
	 */
	private List uploadingViews;

	private ListView chatListView;
	
	private TextView emptyTextView;
	
	EditText emotionEditText;
	/**
	 * When true, updateLayout selects count minus pendingCount; when false, it selects the last
	 * message. Every send clears it and each history load sets it.
	 */
	boolean scrollToBottom;

	/**
	 * 聊天信息适配器
	 */
	MessageChatLogAdapter chatAdapter;

	/**
	 * 页面适合文本框对应的监听器
	 */
	private TextWatcher inputTextWatcher = new ChatInputWatcher(this);

	/**
	 * 保存用户输入表情界面上半部分的view
	 */
	View inputBarView;

	/**
	 * 保存用户输入表情界面下半部分的view
	 */
	View emotionPanelView;

	/**
	 * 保存用户输入表情界面的容器
	 */
	private LinearLayout emotionInputArea;

	/**
	 * 发送文本时保存用户输入的控件
	 */
	EditText messageInputEditText;

	/**
	 * 一个监听输入文本的view，当用户输入的文本变化的时候该view会相应的改变
	 */
	TextView inputWatcherTextView;

	ChatManager chatManager;

	/**
	 * Adapter item单击事件的监听器
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ResendItemClickListener(this);

	/**
	 * 发送图片的数据模型
	 */
	private ChatImageModel imageUploader;

	private View loadMoreHeader;
	ProgressBar loadMoreProgress;
	TextView loadMoreText;
	ImageView loadMoreIcon;
	
	/**
	 * Constants.
	 */

	private static final int  REQUEST_ALBUM = 10001;
	static final String POILAT = "POILAT";
	static final String POILON = "POILON";
	static final String MAPURL = "MAPURL";
	static final String POIID = "POIID";
	static final String POINAME = "POINAME";
	
	public final static String EVENTID = "EVENTID";
	
	String pendingInput;
	/**
	 * Message count before a load-more tap, used to keep the earlier messages in view after new
	 * history is prepended.
	 */
	int pendingCount;

	/**
	 * 地图缩略图对应的监听器，单击地图会打开地点详情界面
	 */
	private View.OnClickListener checkinClickListener = new CheckinDetailClickListener(this);

	private View.OnClickListener textClickListener = new ChatAvatarClickListener(this);

	/**
	 * 图片气泡的监听器，点击图片气泡会进图片大图界面
	 */
	private View.OnClickListener photoClickListener = new PhotoWatchClickListener(this);

	private static final int REQUEST_CAMERA = 10000;

	private static final int REQUEST_IMAGEEXPLORER = 10003;

	private static final int REQUEST_POI = 10002;

	int lastScrollIndex= 0;
	
	/**
	 * Returns the text of editText, or null after a toast when it is empty or holds only spaces
	 * and newlines; the all-whitespace case also clears the box. For example " \n " gives null and
	 * an empty box, while " a" is returned unchanged with its spaces.
	 */
	static String checkInput(MessageChatLogActivity param, EditText editText) {
		Logger.debug("MessageChatLogActivity", "checkInput");
		String inputString = null;
		inputString = editText.getText().toString();
		if (inputString == null) {
			Logger.error("MessageChatLogActivity", "\t input == null");
			Toast.makeText(param, "请输入内容", Toast.LENGTH_SHORT).show();
			inputString = null;
		} else if (inputString.length() == 0) {
			Toast.makeText(param, "内容不能为空", Toast.LENGTH_SHORT).show();
			inputString = null;
		} else {
			boolean isLegal = false;
			// isLegal ends true only if every character is a space or newline; the first other
			// character breaks out with it false.
			for (int i = 0; i < inputString.length(); i++){
				if (inputString.charAt(i) != ' ' && inputString.charAt(i) != '\n'){
					isLegal = false;
					break;
				} 
				isLegal = true;
			}
            if (isLegal) {
        		Toast.makeText(param, "内容不能全为空格、回车和换行", Toast.LENGTH_SHORT).show();
        		editText.setText("");
        		editText.setSelection(0);
        		return null;
            }
		}
		return inputString;
	}

	static void showConfirmDialog(MessageChatLogActivity param, String message, String buttonText,
			View.OnClickListener listener, String cancelText) {
		param.showTwoButtonDialog(null, message, buttonText, listener, cancelText, null);
	}

	static void changeBottomInoutWatcherModel(MessageChatLogActivity param, boolean visible) {
		Logger.debug("MessageChatLogActivity", "changeBottomInoutWatcherModel");
		if (visible) {
			param.inputWatcherTextView.setVisibility(View.VISIBLE);
		} else {
			param.inputWatcherTextView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Title priority: connecting, then no network, then a missing or closed connection or a state
	 * that needs no reconnect, and otherwise the contact's name.
	 */
	final void updateConnectionHint() {
		if (ChatManager.connectionState == ConnectionState.STATE_CONNECTIONING) {
			showTitleText(getResources().getString(R.string.TKN_text_message_connectioning));
		} else if (ChatManager.connectionState == ConnectionState.STATE_NO_NETWORK) {
			showTitleText(getResources().getString(R.string.TKN_text_message_nonetwork));
		} else if (chatManager.getConnection() == null || chatManager.getConnection().isConnected() == false || ChatManager.connectionState == ConnectionState.STATE_UNNEED_RECONNECTION) {
			showTitleText(getResources().getString(R.string.TKN_text_message_unonnection));
		} else {
			showTitleText(contact.name);
		}
	}

	@Override
	public final void onStateChanged(ConnectionState _connectionState) {
		// Posted to the activity's handler so the title is changed on the handler's thread,
		// whatever thread reports the state.
		getHandler().post(new ChatStateUpdateRunnable(this, _connectionState));
	}

	/**
	 * Builds a message carrying _content and an image URL, taken from _imgurl or, when that is
	 * null or empty, from the uploader's current URI.
	 */
	public final void sendTextMessage(String _content, String _imgurl) {
		String url = null;
		if (_imgurl == null || _imgurl.length() == 0)
			url = imageUploader.getImageUri().toString();
		else {
			url = _imgurl;
		}
		Logger.debug(TAG, url);
		Message message = ChatManager.createMessage(null, eventId, _content, url, null, null, null, null, null);
			
		// The uploader's flag stays set while this message waits for its upload and is cleared
		// when it is sent or the upload ends in an error.
		imageUploader.setFlag(true);
		this.scrollToBottom = false;
		// Adding the message to the list before sending or uploading lets its bubble appear at
		// once.
		chatManager.applyMessage(message);
		// 保存单个message，待发送
		imageUploader.setMessage(message);
		// An http URL is already uploaded, so the message gets that URL and is sent without an
		// upload.
		if (url.trim().startsWith("http")) {
			Logger.debug(TAG, "upload success and resend !!");
			imageUploader.setFlag(false);
			chatManager.setMessageUrl(message, url);
			chatManager.sendMessage(message);
		} else {
			// Resetting before taking the id makes later progress events match only this upload.
			UploadProgress.reset();
			String uploadId = UploadProgress.getUploadId();
			// The uploader's URI and bitmap are filled in from the URL only when they are missing.
			if (imageUploader.getImageUri() == null)
				imageUploader.setImageUri(Uri.parse(url));
			if (imageUploader.getBitmap() == null)
				imageUploader.loadScaledBitmap(this);
			message.getPacketID();
			imageUploader.uploadImage(uploadId, this);
			// The row of the newest message, when already laid out and visible, is taken as the
			// bubble of this message. Its percent view is tagged with the upload id so progress
			// events can find it.
			int position = chatListView.getHeaderViewsCount() + chatManager.getMessageList().size() - 1;
			// With one header, 10 messages and first visible position 5, position is 10 and index
			// 5, the sixth child; an index outside the visible children means the bubble is off
			// screen and gets no progress view.
			int index = position - chatListView.getFirstVisiblePosition();
			if (index >= 0 && index < chatListView.getChildCount()) {
				TextView tv = (TextView) chatListView.getChildAt(index).findViewById(R.id.message_chatlog_item_percent_me_textview);
				if (tv != null) {
					tv.setTag(uploadId);
					tv.setVisibility(View.VISIBLE);
					if (uploadingViews == null) uploadingViews = new ArrayList<TextView>();
					uploadingViews.add(tv);
				}
			}
		}
	}

	public final void sendLocationMessage(String _locationLat, String _locationLon,
			String _mapUrl, String _poiId, String _poiName) {
		// The map URL goes into the message Base64-encoded from its default-charset bytes.
		_mapUrl = Base64.encodeToString(_mapUrl.getBytes());
		Message message = ChatManager.createMessage(null, eventId, null, null, _locationLat, _locationLon, _mapUrl, _poiId, _poiName);
		this.scrollToBottom = false;
		chatManager.applyMessage(message);
		chatManager.sendMessage(message);
	}

	public final void sendRawData(String _rawData) {
		Logger.debug(TAG, "doPostData");
		Message message = ChatManager.createMessage(_rawData, eventId, null, null, null, null, null, null, null);
		this.scrollToBottom = false;
		chatManager.applyMessage(message);
		chatManager.sendMessage(message);
	}
	


	/**
	 * Posting queues the load on the handler instead of running it inside the caller.
	 */
	public final void scheduleDataLoad() {
		getHandler().post(new LoadChatDataTask(this));
	}
	
	/**
	 * Refreshes the list after the message list changes. With messages, it shows the idle
	 * load-more header while more history exists or removes it otherwise, hides the empty text and
	 * picks the selected row. With none, it shows the no-history text.
	 */
	public final void updateLayout() {
		Logger.debug(TAG, "updateLayout");
		
		int count = chatManager.getMessageList().size();
		
		if (count > 0) {
			
			if (chatManager.hasMore()) {
				loadMoreHeader.setVisibility(View.VISIBLE);
				loadMoreText.setText(R.string.more_message);
				loadMoreProgress.setVisibility(View.GONE);
				loadMoreIcon.setVisibility(View.VISIBLE);
			} else {
				// The header count check skips removal when the list has no headers.
				if (chatListView.getHeaderViewsCount() > 0)
					chatListView.removeHeaderView(loadMoreHeader);
			}
			
			emptyTextView.setVisibility(View.GONE);

			chatAdapter.notifyDataSetChanged();


			if (scrollToBottom) {
				// After a load-more from 20 to 35 messages this is 15.
				int position = count - pendingCount;

				Logger.debug(TAG, "&&&&&&&&&&&&position: " + position);
				// A negative position, when the list holds fewer than pendingCount messages,
				// leaves the selection unchanged.
				if (position >= 0)
					chatListView.setSelection(position);
			} else {

				chatListView.setSelection(count - 1);
			}

			
		} else {
			Logger.warn(TAG, "data is empty");
			emptyTextView.setVisibility(View.VISIBLE);
			emptyTextView.setText(R.string.TKN_text_message_no_chatlog_history);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An image is taken by the camera or picked from the album, then confirmed in
		// MessageImgExplorer. Its result 20001 sends the image and 1000 starts the camera again. A
		// place result of 20000 sends a location message.
		if (requestCode == REQUEST_CAMERA) {
			if (resultCode == RESULT_OK) {
				Logger.debug(TAG, "resultCode");
				Intent intent = new Intent(this, MessageImgExplorer.class);
				// Type 1 marks a camera shot, so the explorer's cancel button offers a retake.
				intent.putExtra("type", 1);
				startActivityForResult(intent, REQUEST_IMAGEEXPLORER);
			}
		} else if (requestCode == REQUEST_ALBUM) {
			Logger.debug(TAG, "REQUEST_ALBUM  activity result  " + resultCode);
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				// The album URI is stored on the shared model, which the explorer loads its
				// preview from.
				imageUploader.setImageUri(uri);
				Intent intent = new Intent(this, MessageImgExplorer.class);
				intent.putExtra("type", 0);
				startActivityForResult(intent, REQUEST_IMAGEEXPLORER);
			}
		} else if (requestCode == REQUEST_IMAGEEXPLORER) {
			if (resultCode == 20001) {
				imageUploader.generateThumbnail();
				sendTextMessage(imageUploader.getThumbnail(), imageUploader.getImageUri().toString());
			} else if (resultCode == 1000) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the photo to a new URI stored on the shared model, where the
				// explorer later reads it.
				Uri uri = AndroidUtil.createImageUri(this);
				ChatImageModel.getInstance().setImageUri(uri);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, REQUEST_CAMERA);
			}
		} else if (requestCode == REQUEST_POI) {
			if (resultCode == 20000) {
				String poiLat = data.getStringExtra(POILAT);
				String poiLon = data.getStringExtra(POILON);
				String mapUrl = data.getStringExtra(MAPURL);
				String poiId = data.getStringExtra(POIID);
				String poiName = data.getStringExtra(POINAME);
				sendLocationMessage(poiLat,poiLon,mapUrl,poiId,poiName);
				Logger.debug(TAG, " lat: " + poiLat + "  lon: " + poiLon
				+ "  mapUrl:" + mapUrl + "poiId: " + poiId + "poiName: " + poiName);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back always resets both emotion buttons' icons and closes the panel if it is open; the
		// screen is left only when the panel is already closed.
		inputBarView.findViewById(R.id.emotion_input_entrance_call_emotion_button)
				.setBackgroundResource(R.drawable.emotion_start_emotion_styletwo_icon_selector);
		inputBarView.findViewById(R.id.emotion_input_entrance_call_advanced_emotion_button)
				.setBackgroundResource(R.drawable.emotion_input_entrance_call_advanced_emotion_selector);
		if (emotionPanelView.getVisibility() == View.VISIBLE) {
			emotionPanelView.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug(TAG, "onCreate");
		setContentView(R.layout.message_chatlog_view);

		Logger.debug(TAG, "initInstance");
		try {
			// If reading the extras throws, a warning is logged and the fields keep their earlier
			// values.
			this.contact = (MessageDataStructureContacts)getIntent().getParcelableExtra("USERTOTALK");
			this.eventId = getIntent().getStringExtra(EVENTID);
		} catch (Exception e) {
			Logger.warn(TAG, "\t make sure the former activity has pass data to this page");
			e.printStackTrace();
		}
		chatManager = ChatManager.getInstance();
		imageUploader = ChatImageModel.getInstance();

		Logger.debug(TAG, "initViews");

		chatListView = (ListView) findViewById(R.id.message_chatlog_list);
		chatListView.setOnItemClickListener(itemClickListener);
		chatListView.setOnItemLongClickListener(new MessageItemLongClickListener(this));

		// The bar and the panel come from the emotion widget and are added to one container, bar
		// above panel.
		inputBarView = EmotionInputView.getInstance().createEntranceView(this);
		inputBarView.findViewById(R.id.emotion_input_entrance_call_advanced_emotion_button).setVisibility(View.VISIBLE);
		inputBarView.setVisibility(View.VISIBLE);
		this.emotionEditText = (EditText) inputBarView.findViewById(R.id.emotion_input_entrance_edittext);
		emotionPanelView = EmotionInputView.getInstance().createInputView(this, new ChatEmotionInputCallback(this));
		emotionPanelView.setVisibility(View.GONE);
		emotionInputArea = (LinearLayout) findViewById(R.id.message_chatlog_emotion_input_area);

		emotionInputArea.addView(inputBarView);
		emotionInputArea.addView(emotionPanelView);

		// The header starts hidden; updateLayout shows it when more history exists.
		this.loadMoreHeader = this.getLayoutInflater().inflate(R.layout.chatlog_more, null);
		loadMoreText = ((TextView)loadMoreHeader.findViewById(R.id.ref));
		loadMoreProgress = ((ProgressBar)loadMoreHeader.findViewById(R.id.ref_bar));
		loadMoreIcon = ((ImageView)loadMoreHeader.findViewById(R.id.ref_icon));
		loadMoreHeader.setVisibility(View.GONE);
		loadMoreHeader.setOnClickListener(new LoadMoreClickListener(this));
		chatListView.addHeaderView(loadMoreHeader);
		emptyTextView = (TextView)findViewById(R.id.message_chatlog_empty_textview);
		
		View bar = findViewById(R.id.message_chatlog_input_send_layout);
		// Account type 1 hides the send bar and leaves messageInputEditText and
		// inputWatcherTextView unset.
		if (contact.accountType == 1) {
			bar.setVisibility(View.INVISIBLE);
		} else {
			bar.setVisibility(View.VISIBLE);
			this.messageInputEditText = (EditText) inputBarView.findViewById(R.id.emotion_input_entrance_edittext);
			this.inputWatcherTextView = (TextView) inputBarView .findViewById(R.id.emotion_input_entrance_textwatcher_textview);
			messageInputEditText.addTextChangedListener(inputTextWatcher);
		}
		
		Logger.debug(TAG, "setButtons");
		initViews2();

		showBackButton();

		Logger.debug(TAG, "setList");

		if (contact != null) {
			if (contact.uid != null) {
				// Messages are loaded only for a contact with a uid.
				chatManager.loadMessages(contact, this);
			}
			if (contact.detail == null || contact.detail.length() == 0)
				MessageModel.getInstance().setChatView(this);
		}
		// The adapter is given the manager's list, so later list changes show after
		// notifyDataSetChanged.
		chatAdapter = new MessageChatLogAdapter(chatListView, chatManager.getMessageList(), this);
		chatAdapter.setHeadClickListener(textClickListener);
		chatAdapter.setBubbleClickListener(photoClickListener);
		chatAdapter.setMapClickListener(checkinClickListener);
		chatListView.setAdapter(chatAdapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debug(TAG, "onDestroy");
		chatManager.release();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		AndroidUtil.hideKeyboard(emotionEditText, this);
		// While paused, upload events and connection-state changes are not delivered to this
		// screen.
		imageUploader.deleteObserver(this);
		chatManager.setStateListener(null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		chatManager.setStateListener(this);
		chatManager.setActivity(this);
		imageUploader.addObserver(this);
		
		// The notifying service is stopped whenever this chat comes to the foreground.
		stopService(new Intent(this, NotifyingService.class));
		updateConnectionHint();
		chatAdapter.notifyDataSetChanged();
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof ChatImageModel) {
			if (data instanceof Enum) {
				if (data == ModelEvent.im_uploadimage_success) {
					if (uploadingViews != null) {
						for (Object obj : uploadingViews) {
							TextView tv = (TextView) obj;
							String uploadId = (String) tv.getTag();
							// Finds the views tagged by sendTextMessage with the upload id that
							// just finished and hides their percent text.
							if (uploadId.equals(UploadProgress.uploadId)) {
								tv.setText(null);
								tv.setVisibility(View.GONE);
							}
						}
					}
					UploadProgress.reset();
					
					imageUploader.setFlag(false);
					// 上传成功将url设置到主线程发送的massage对象中
					Message msg = imageUploader.getMessage();
					// The uploaded URL is set on the message saved by sendTextMessage, which is
					// then sent.
					chatManager.setMessageUrl(msg, imageUploader.getUploadedUrl());
					chatManager.sendMessage(msg);

				} else if (data == ModelEvent.do_upload_img_progress) {
					if (uploadingViews != null) {
						for (Object obj : uploadingViews) {
							TextView tv = (TextView) obj;
							String uploadId = (String) tv.getTag();
							if (UploadProgress.uploadId.equals(uploadId)) {
								// The percent text is built from the resource pattern and the
								// current progress value.
								String percent = String.format(getResources().getString(R.string.TKN_text_message_sendimg_percent), UploadProgress.progress);
								tv.setVisibility(View.VISIBLE);
								tv.setText(percent);
								tv.invalidate();
							}
						}
					}
				} else if (data == ModelEvent.FAILED) {
					if (imageUploader.getErrorMessage() != null && imageUploader.getErrorMessage().length() > 0)
						showToastText(imageUploader.getErrorMessage());
					imageUploader.setFlag(false);
					Message msg = imageUploader.getMessage();
					Iterator<MessageDataStructureMessage> iterable = ChatManager.getInstance().getMessageList()
							.iterator();
					MessageDataStructureMessage message = null;
					// Finds the first list entry with this message's packet id and status "3"; if
					// none matches, the method returns without changes. The match is set to "2" in
					// memory and in the chat log store.
					do {
						if (!iterable.hasNext())
							return;
						message = iterable.next();
					} while (!msg.getPacketID().equals(message.id) || !"3".equals(message.status));
					message.status = "2";
					ChatLogManager.updateMessage(msg.getPacketID(), "2", null);
					chatAdapter.notifyDataSetChanged();
				} else if (data == ModelEvent.ERROR) {
					// Handled like FAILED but without the error toast.
					imageUploader.setFlag(false);
					// 上传失败将消息状态设置为暂时无法发送
					Message msg = imageUploader.getMessage();
					Iterator<MessageDataStructureMessage> iterable = ChatManager.getInstance().getMessageList()
							.iterator();
					MessageDataStructureMessage message = null;
					do {
						if (!iterable.hasNext())
							return;
						message = iterable.next();
					} while (!msg.getPacketID().equals(message.id) || !"3".equals(message.status));
					message.status = "2";
					ChatLogManager.updateMessage(msg.getPacketID(), "2", null);
					chatAdapter.notifyDataSetChanged();
				}
			}
		}

	}

}
