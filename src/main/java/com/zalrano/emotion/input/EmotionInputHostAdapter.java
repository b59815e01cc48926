/*
 * Implements EmotionInputHost over an inflated entrance view and an EmotionBoardCallback. The
 * field and the three buttons are looked up in the view by id on every call. Board visibility and
 * show or hide requests go to the callback. getPageSize and getMaxInputLength return 0, which
 * makes updateSwitchButton keep its default drawables.
 */
package com.zalrano.emotion.input;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalrano.elingdi.activity.R;

final class EmotionInputHostAdapter implements EmotionInputHost {

    final EmotionBoardCallback callback;

    final View view;

    EmotionInputHostAdapter(EmotionBoardCallback inputCallback, View inputView) {
        callback = inputCallback;
        view = inputView;
    }

    @Override
    public EditText getInputText() {

        return (EditText) view.findViewById(R.id.emotion_input_entrance_edittext);
    }

    @Override
    public Button getMiddleButton() {

        return (Button) view.findViewById(R.id.emotion_input_entrance_call_emotion_button);
    }

    @Override
    public Button getLeftButton() {

        return (Button) view.findViewById(R.id.emotion_input_entrance_send_btn);
    }

    @Override
    public int getTabIndex() {
        // Returns the board's visibility from the callback, not a tab number; the click listeners
        // compare it with 8 to detect a gone board.
        return callback.getBoardVisibility();
    }

    @Override
    public int getPageSize() {
        return 0;
    }

    @Override
    public int getMaxInputLength() {
        return 0;
    }

    @Override
    public void setPanelShown(boolean show) {
        callback.setEmotionBoardShown(show);
    }

    @Override
    public void hidePanel() {
        callback.hideEmotionBoard();
    }

    @Override
    public Button getRightButton() {
        return (Button) view.findViewById(R.id.emotion_input_entrance_call_advanced_emotion_button);
    }

}
