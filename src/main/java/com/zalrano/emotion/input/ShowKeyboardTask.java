/*
 * Is posted by setKeyboardVisible(true) and runs later on that Handler's thread. It hides the
 * board through the host, focuses the field as if it were touched, asks the input method to show
 * the keyboard, and then sets the entrance icons to the keyboard-shown state.
 */
package com.zalrano.emotion.input;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardTask implements Runnable{
    final EmotionInputView inputView;
    final EditText inputText;
    final InputMethodManager inputMethodManager;
    
    ShowKeyboardTask(EmotionInputView inputEmotionInputView,EditText inputEditText,InputMethodManager inputInputMethodManager){
        inputView=inputEmotionInputView;
        inputText=inputEditText;
        inputMethodManager=inputInputMethodManager;
    }

    @Override
    public void run() {
        inputView.host.setPanelShown(false);
        
        inputText.requestFocusFromTouch();
        inputMethodManager.showSoftInput(inputText, InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                           InputMethodManager.HIDE_IMPLICIT_ONLY);
        
        inputView.updateSwitchButton(0);
        
    }
    
}
