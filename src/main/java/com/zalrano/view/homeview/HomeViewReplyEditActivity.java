/*
 * Screen for writing a reply to an event or to a reply within it. onCreate takes the event id,
 * reply id and event name from saved state or, on a fresh start, from the intent. It then sets up
 * the input with its text watcher, a hidden emotion panel, and the top bar's close and submit
 * buttons. The event name, when known, picks the title and is appended to the input hint.
 * onSaveInstanceState stores the same three values so a recreated activity restores them.
 */
package com.zalrano.view.homeview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.EmotionInputView;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.util.ZalranoInterfaceForActivity;
import com.zalrano.util.Logger;

public class HomeViewReplyEditActivity extends ZalraNoActivity implements ZalranoInterfaceForActivity {

	
	EditText editText;
	TextView restWordsView;
	
	String eventId;
	String eventName=null;
	String replyTo=null;
	int replyFlag=0;
	
	private Bundle extras;
	private String eventIdKey = "instance_detail_reply_evnetid";
	private String replyIdKey = "instance_detail_reply_replyid";
	private String eventNameKey = "instance_detail_reply_evnetname";
	String replyId=null;
	
	
	private LinearLayout emotionContainer;
	View emotionPanel;

	/**
	 * This and the three other showEmptyReply helpers all show the same empty-reply toast.
	 */
	static void showEmptyReplyToast(HomeViewReplyEditActivity activity) {
		activity.showToastRes(R.string.TKN_text_reply_empty);
	}

	static void showEmptyReplyHint(HomeViewReplyEditActivity activity) {
		activity.showToastRes(R.string.TKN_text_reply_empty);
	}

	// Hides the soft keyboard and then the emotion panel if it is shown
	static void hideInputAndEmotionPanel(HomeViewReplyEditActivity activity) {
		activity.hideInputMethod();
		if(activity.emotionPanel.getVisibility() == View.VISIBLE){
			activity.emotionPanel.setVisibility(View.GONE);
		}
	}

	static void showEmptyReplyWarning(HomeViewReplyEditActivity activity) {
		activity.showToastRes(R.string.TKN_text_reply_empty);
	}

	/**
	 * Hides the soft keyboard of the reply input.
	 */
	final void hideInputMethod() {
		// Does nothing before editText is bound in onCreate.
		if(editText!=null){
			Logger.info(tag,"hideInputMethod");
	        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	static void showEmptyReplyMessage(HomeViewReplyEditActivity activity) {
		activity.showToastRes(R.string.TKN_text_reply_empty);
	}
	
	
	String tag = "HomeViewReplyEditActivity";
	/**
	 * Both listeners are built during field initialization with this activity, before onCreate
	 * runs, and are attached in initViews2.
	 */
	private View.OnClickListener submitClickListener = new ReplyClickListener(this);
	
	private View.OnClickListener closeClickListener2 = new CancelClickListener(this);
	
	/**
	 * Runs the base top bar setup first, then restyles it so the left button closes and the right
	 * button submits.
	 */
	@Override
	public final void initViews2() {
		Logger.info(tag,"setTopBar");
		super.initViews2();
		topBarLeftButton.setBackgroundResource(R.drawable.background_close_nearby_poi_selector);
		topBarRightButton.setBackgroundResource(R.drawable.top_bar_submit);
		topBarRightText.setText(R.string.TKN_button_submit);
		topBarLeftButton.setVisibility(View.VISIBLE);
		topBarRightButton.setVisibility(View.VISIBLE);
		topBarRightButton.setOnClickListener(submitClickListener);
		topBarLeftButton.setOnClickListener(closeClickListener2);
	}
	
	@Override
	public void onBackPressed() {
		Logger.info(tag, "onBackPressed ok!");
		// The emotion button icon is reset on every back press. Back first closes a visible
		// emotion panel, and only a press with the panel hidden leaves the screen.
		findViewById(R.id.homeview_eidt_reply_emotion_button).setBackgroundResource(R.drawable.emotion_start_emotion_styleone_icon_selector);
		if(this.emotionPanel.getVisibility() == View.VISIBLE){
			this.emotionPanel.setVisibility(View.GONE);
		}else
			super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.info(tag,"onCreate");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.homeview_edit_reply);
		
		Logger.info(tag,"initInstance");
		extras = getIntent().getExtras();
		// Saved state wins over the intent; if the saved bundle lacks the event id key, all three
		// values stay null.
		if(savedInstanceState != null){
			if(savedInstanceState.containsKey(this.eventIdKey)){
				this.eventId = savedInstanceState.getString(this.eventIdKey);
				this.replyId = savedInstanceState.getString(this.replyIdKey);
				this.eventName = savedInstanceState.getString(this.eventNameKey);
			}
		}else{
			this.eventId = extras.getString("EVENT_ID");
			this.replyId = extras.getString("EVENT_CID");
			this.eventName = extras.getString("EVENT_NAME");	
		}
			
		Logger.info(tag,"initViews");
		this.editText = (EditText) this.findViewById(R.id.homeview_edit_reply_edittext);
		this.restWordsView = (TextView)this.findViewById(R.id.homeview_edit_reply_restwords);
		editText.addTextChangedListener(textWatcher);
		emotionContainer = (LinearLayout) this.findViewById(R.id.homeview_edit_reply_emotion_input_entrance);
		// The emotion panel is created and added only when the container is still empty, and it
		// starts hidden.
		if(emotionContainer.getChildCount() == 0){
			this.emotionPanel = EmotionInputView.getInstance().createInputView(this,new ReplyEditCallback(this));
			this.emotionPanel.setVisibility(View.GONE);
			emotionContainer.addView(emotionPanel);
		}
		
		Logger.info(tag,"setButtons");
		initViews2();
		
		// A null eventName selects the doreply title and clears the text. Otherwise the hint
		// becomes the reply prompt, a space and the event name.
		if(eventName==null){
			showTitleRes(R.string.TKN_text_homeview_detail_doreply);
		}else{
			showTitleRes(R.string.TKN_text_homeview_detail_reply);
		}
		
		if(eventName != null){
			String replyHint = this.getResources().getString(R.string.TKN_text_homeview_detail_bottom_reply);
			editText.setHint(replyHint+" "+eventName);
		}else{
			editText.setText("");
		}
		editText.requestFocus(editText.getText().toString().length());
		
	}
	
	/**
	 * Initialized at declaration, so it already exists when onCreate registers it.
	 */
	private TextWatcher textWatcher = new CommentTextWatcher(this);
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.info(tag,"onSaveInstanceState");
		super.onSaveInstanceState(outState);
		
		// Keys match the ones read back in onCreate.
		outState.putString(this.eventIdKey, this.eventId);
		outState.putString(this.replyIdKey, this.replyId);
		outState.putString(this.eventNameKey, this.eventName);
	}



	
}
