/*
 * Adapts the chat activity to the emotion input widget's host interface. The widget asks it for
 * the entrance bar's three buttons and the shared edit text, and calls back to send typed text or
 * to show or hide the lower panel. Showing the panel waits 120 ms, posted through the activity's
 * handler as a ShowEmotionPanelTask, while hiding happens at once.
 */
package com.zalrano.view.message;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.EmotionInputHost;
import com.zalrano.util.Logger;

final class ChatEmotionInputCallback implements EmotionInputHost {

	final MessageChatLogActivity activity;
	
	ChatEmotionInputCallback(MessageChatLogActivity _activity) {
		activity = _activity;
	}

	@Override
	public final void hidePanel() {
		// checkInput returns null for empty or whitespace-only text and shows its own toast, so
		// only real content is cleared from the box and sent.
		String inputMessage = MessageChatLogActivity.checkInput(activity, activity.messageInputEditText);
		if (null != inputMessage && inputMessage.length() > 0) {
			Logger.debug("MessageChatLogActivity", "\t Message to send is : " + inputMessage);
			activity.messageInputEditText.setText("");
			activity.sendRawData(inputMessage);
		} else {
			Logger.error("MessageChatLogActivity", "\t message not send.");
		}
	}

	@Override
	public final void setPanelShown(boolean shown) {
		if (shown) {
			// Only a GONE panel schedules a show, so repeated calls while it is visible post
			// nothing.
			if (activity.emotionPanelView.getVisibility() == View.GONE) {
				activity.getHandler().postDelayed(new ShowEmotionPanelTask(this), 120);
			}
		} else {
			if (activity.emotionPanelView.getVisibility() == View.VISIBLE) {
				activity.emotionPanelView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final Button getLeftButton() {
		return (Button) activity.inputBarView.findViewById(R.id.emotion_input_entrance_send_btn);
	}

	@Override
	public final int getTabIndex() {
		// Returns the panel's View visibility constant.
		return activity.emotionPanelView.getVisibility();
	}

	@Override
	public final EditText getInputText() {
		return activity.emotionEditText;
	}

	@Override
	public final int getPageSize() {
		// Returns the drawable id of the keyboard-style icon selector.
		return R.drawable.emotion_start_keyboard_styletwo_icon_selector;
	}

	@Override
	public final Button getMiddleButton() {
		return (Button) activity.inputBarView.findViewById(R.id.emotion_input_entrance_call_emotion_button);
	}

	@Override
	public final int getMaxInputLength() {
		return R.drawable.emotion_start_emotion_styletwo_icon_selector;
	}

	@Override
	public final Button getRightButton() {
		return (Button) activity.inputBarView.findViewById(R.id.emotion_input_entrance_call_advanced_emotion_button);
	}


}
