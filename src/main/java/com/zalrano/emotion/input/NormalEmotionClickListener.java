/*
 * Toggles between the emotion board and the keyboard from the host's middle button, after giving
 * the input field focus. A hidden board is opened on the default tab, an open advanced tab is
 * switched to the default tab, and an open default or self tab is closed with the keyboard shown.
 */
package com.zalrano.emotion.input;

import android.util.Log;
import android.view.View;

final class NormalEmotionClickListener implements View.OnClickListener {

    final EmotionInputView inputView;

    NormalEmotionClickListener(EmotionInputView inputInputView) {
        inputView = inputInputView;
    }

    public void onClick(View v) {
        Log.i("EmotionInputLayoutFactory", "emotionInputButton on click ...");
        if (false == inputView.host.getInputText().hasFocus()) {
            inputView.host.getInputText().requestFocus();
        }

        if (8 == inputView.host.getTabIndex()) {
            Log.i("EmotionInputLayoutFactory", "\t the emotion board is hidden ,so show it ,and set to "
                    + "emotion board ...");

            inputView.setKeyboardVisible(false);
            inputView.host.setPanelShown(true);
            inputView.selectEmotion(0);

        } else {
            if (inputView.selectedTab == 2) {
                Log.i("EmotionInputLayoutFactory", "\t  not normal emotion ,so" + " set it  to normal emotion ... ");

                inputView.selectEmotion(0);
            }

            else {
                Log.i("EmotionInputLayoutFactory", "\t  has select normal emotion ,so" + " switch to normal baord ... ");

                inputView.host.setPanelShown(false);
                // The posted keyboard task also sets the entrance icons to the keyboard state.
                inputView.setKeyboardVisible(true);
            }
        }

    }
}
