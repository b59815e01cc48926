/*
 * Collects feedback text and submits it for the logged-in user. submitFeedback sends non-blank
 * text through FeedBackModel and shows progress, and the model's reply reaches update as an
 * Observer event. Every reply clears the input and hides progress. A do_user_feedback reply also
 * posts FeedBackFinishTask after 2000 ms, whatever its result text. onCreate sets up the top bar's
 * right button with a submit drawable, label and click listener.
 */
package com.zalrano.view.more;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrano.elingdi.activity.R;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.account.LoginModel;
import com.zalrano.model2.FeedBackModel;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;

import java.util.Observable;
import java.util.Observer;

public class FeedBackView extends ZalraNoActivity implements Observer{
    
	private FeedBackModel feedbackManager;
	EditText inputEditText;
	TextView watcherText;
	String prefix = "";
	
	
	String content = "";
	String lastValidText = "";
	/**
	 * Holds this activity and is attached to the input in onCreate, after the initial empty text
	 * is set.
	 */
	private TextWatcher textWatcher = new FeedBackTextWatcher(this);
	
	/**
	 * isFinish only changes the log line; both paths clear the input and hide progress.
	 */
	private void finishSubmit(boolean isFinish){
		Logger.info("FeedBackView", "onComplete");
		if(isFinish){
			Logger.debug("FeedBackView", "\t Force complete");
		} else {
			Logger.info("FeedBackView", "\t Normal complete");
		}
		inputEditText.setText("");
		hideRefreshProgress();
	}
	
	/** 
	 * submit feedback 
	 */
	public final void submitFeedback() {
		Logger.info("FeedBackView", "doPostData");
		// Input that AndroidUtil.isBlank judges blank sends nothing; it shows a toast and clears
		// the field.
		if(!AndroidUtil.isBlank(inputEditText.getText().toString(), true)){
			showRefreshProgress();
			feedbackManager.doUserFeedback(String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId()), inputEditText.getText().toString());
		} else {
			showToastText(getResources().getString(R.string.TKN_text_feedback_no_words_toast));
			inputEditText.setText("");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info("FeedBackView", "onCreate");
		setContentView(R.layout.more_feedback_view);
		
		Logger.info("FeedBackView", "initInstance");
		feedbackManager = FeedBackModel.getInstance();
		
		Logger.info("FeedBackView", "initViews");
		inputEditText = (EditText) findViewById(R.id.more_feedback_input_edittext);
		watcherText = (TextView) findViewById(R.id.more_feedback_input_watcher_text);
		
		content = "";
		// The text is set before the watcher is attached, so the watcher does not see this first
		// change; the cursor goes to position 0, the end of the empty text.
		inputEditText.setText(content);
		inputEditText.addTextChangedListener(textWatcher);
		inputEditText.setSelection(content.length());
		
		Logger.info("FeedBackView", "setButtons");
		super.initViews2();
		super.showBackButton();
		super.showTitleRes(R.string.TKN_text_more_feedback);
		topBarRightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bar_submit));
		topBarRightText.setText(R.string.TKN_button_submit);
		topBarRightButton.setVisibility(View.VISIBLE);
		topBarRightButton.setOnClickListener(new FeedBackSubmitClickListener(this));
	
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info("FeedBackView", "onDestroy");
		// The observer is removed only here, so replies arriving while the screen is paused are
		// still handled; java.util.Observable adds a given observer once, so repeated onResume
		// calls do not duplicate it.
		feedbackManager.deleteObserver(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.info("FeedBackView", "onResume");
		feedbackManager.addObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		Logger.info("FeedBackView", "update");
		if(observable instanceof FeedBackModel){
			 if(data instanceof Enum<?>){
				 if(data == ModelEvent.do_user_feedback){
					 Logger.info("FeedBackView", "do_user_feedback");
					 // Any result other than "success" is shown as the toast text as it stands.
					 if(feedbackManager.getResult() != null && feedbackManager.getResult().equals("success")){
						 Toast.makeText(this, getResources().getString(R.string.TKN_text_more_feedback_result_success), Toast.LENGTH_SHORT).show();
					 } else {
						 Toast.makeText(this, feedbackManager.getResult(), Toast.LENGTH_SHORT).show();
					 }
					 finishSubmit(false);
					 // Posted whatever the result was, 2000 ms after the toast appears.
					 getHandler().postDelayed(new FeedBackFinishTask(this), 2000);
				
				 } else if (data == ModelEvent.FAILED){
					 Logger.info("FeedBackView", "\t FAILED");
					 if(feedbackManager.getMessage() != null && feedbackManager.getMessage().length() > 0){
						 Toast.makeText(this, feedbackManager.getMessage(), Toast.LENGTH_SHORT).show();
					 } else {
						 Toast.makeText(this, R.string.TKN_text_progress_error, Toast.LENGTH_SHORT).show();
					 }
					 finishSubmit(true);
					 
				 } else if (data == ModelEvent.ERROR){
					 Logger.info("FeedBackView", "\t ERROR");
					 Toast.makeText(this, R.string.TKN_network_lost, Toast.LENGTH_SHORT).show();
					 finishSubmit(true);
				 }
			 }
		}
	}	
}
