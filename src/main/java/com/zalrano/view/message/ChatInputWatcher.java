/*
 * Limits the chat input box to a text width of 300 and updates the send bar as the text changes.
 * Before each edit, beforeTextChanged saves the current text and the cursor position minus one
 * into the activity. After the edit, afterTextChanged compares the new width with the limit. Too
 * wide, and it puts back the saved text with smileys and the saved cursor. Otherwise it updates
 * the remaining-width counter and enables or locks the send button.
 */
package com.zalrano.view.message;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.SmileyParser;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;

final class ChatInputWatcher implements TextWatcher {

    final MessageChatLogActivity activity;

    ChatInputWatcher(MessageChatLogActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {
        Logger.debug("MessageChatLogActivity", "afterTextChanged");
        // The check uses measured text width, not character count. A width of 310 gives 300 - 310
        // = -10, which rolls the input back to the text saved in beforeTextChanged.
        if (300.0 - AndroidUtil.getTextWidth(s.toString()) < 0.0) {
            {
                Logger.debug("MessageChatLogActivity",
                                "\t too many input ,restore it to last state ..."
                                        + "\n" + "\t _oldText = "
                                        + this.activity.pendingInput + ""
                                        + "\t _beforeChangedCursorIndex = "
                                        + this.activity.lastScrollIndex);
            }
            // The saved plain string goes back through SmileyParser so emoticon spans show again
            // after the restore.
            this.activity.messageInputEditText.setText(SmileyParser.getInstance().
                    addSmileySpans(this.activity.pendingInput));
            final int MAX_INDEX = this.activity.messageInputEditText.getText().length();
            // The saved index is the selection end minus one. If the cursor was at 0 it becomes -1
            // and the selection is left alone. An index past the restored text's length is
            // rejected the same way, so setSelection is never given an out-of-range value.
            if (this.activity.lastScrollIndex >= 0 && this.activity.lastScrollIndex <= MAX_INDEX) {
                Logger.info("MessageChatLogActivity",
                                "\t retore edittext selection ...");
                this.activity.messageInputEditText.setSelection(this.activity.lastScrollIndex);
            } else {
                Logger.info("MessageChatLogActivity",
                                "\t cannot restore edittext selection ...");
            }
        } else {
            Logger.info("MessageChatLogActivity",
                            "\t input is accepted ,set watcher textview ...");
            final int line = this.activity.messageInputEditText.getLineCount();
            // The remaining-width counter shows only from the third line of input on. The value is
            // truncated by the int cast: a width of 250.4 leaves 49.6, shown as "49".
            if (line >= 3) {
                MessageChatLogActivity.changeBottomInoutWatcherModel(this.activity, true) ;
                double currentLen = AndroidUtil
                        .getTextWidth(this.activity.messageInputEditText
                                .getText().toString());
                String restNumString = String
                        .valueOf((int) (300.0 - currentLen));
                this.activity.inputWatcherTextView.setText(restNumString);
            } else {
                MessageChatLogActivity.changeBottomInoutWatcherModel(this.activity, false) ;
            }

            // An empty box gets the locked background and an unclickable send button. Any text,
            // even one character, enables it.
            if (this.activity.messageInputEditText.getText().toString()
                    .length() > 0) {
                this.activity.inputBarView
                        .findViewById(R.id.emotion_input_entrance_send_btn)
                        .setBackgroundResource(
                                R.drawable.message_chatlog_sendbtn_bg);
                this.activity.inputBarView
                        .findViewById(R.id.emotion_input_entrance_send_btn)
                        .setClickable(true);
                
            } else {
                this.activity.inputBarView
                        .findViewById(R.id.emotion_input_entrance_send_btn)
                        .setBackgroundResource(
                                R.drawable.message_sendbtn_locked_bg);
                this.activity.inputBarView
                        .findViewById(R.id.emotion_input_entrance_send_btn)
                        .setClickable(false);

            }
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        Logger.debug("MessageChatLogActivity", "beforeTextChanged");
        // This runs before every change, so pendingInput always holds the last accepted text for
        // afterTextChanged to fall back on.
        this.activity.pendingInput = s.toString();
        this.activity.lastScrollIndex = this.activity.messageInputEditText
                .getSelectionEnd() - 1;
    }

    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        Logger.info("MessageChatLogActivity", "onTextChanged") ;
    }
}
