/*
 * Brings up the keyboard through setKeyboardVisible on every touch event in the input field, which
 * also hides the board. Returning false lets the field handle the touch as usual.
 */
package com.zalrano.emotion.input;

import android.view.MotionEvent;
import android.view.View;

final class InputTouchListener implements View.OnTouchListener {
    final EmotionInputView inputView;

    InputTouchListener(EmotionInputView inputInputView) {
        inputView = inputInputView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        inputView.setKeyboardVisible(true);

        return false;
    }
}
