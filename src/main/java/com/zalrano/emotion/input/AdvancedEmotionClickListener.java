/*
 * Toggles the advanced board from the host's right-side button. It first gives the input field
 * focus, then acts on the board's visibility from the host's getTabIndex and the current tab from
 * the view's selectedTab field. A hidden board is opened on the advanced tab, an open board
 * already on the advanced tab is closed, and an open board on another tab is switched to the
 * advanced tab.
 */
package com.zalrano.emotion.input;

import android.util.Log;
import android.view.View;

final class AdvancedEmotionClickListener implements View.OnClickListener {

    final EmotionInputView inputView;

    AdvancedEmotionClickListener(EmotionInputView inputInputView) {
        inputView = inputInputView;
    }

    @Override
    public void onClick(View v) {
        Log.i("EmotionInputLayoutFactory", "advanceEmotionInput on click ...");
        if (false == inputView.host.getInputText().hasFocus()) {
            inputView.host.getInputText().requestFocus();
        }

        // 8 means the emotion board is gone
        if (8 == inputView.host.getTabIndex()) {

            Log.i("EmotionInputLayoutFactory", "\t the emotion board is hidden ,so show it ,and set to "
                    + "advanced emotion board ...");

            inputView.setKeyboardVisible(false);
            inputView.host.setPanelShown(true);
            inputView.selectEmotion(2);

        } else {
            if (inputView.selectedTab == 2) {
                Log.i("EmotionInputLayoutFactory", "\t  has select advaced emotion ,so" + " switch to normal baord ... ");

                inputView.host.setPanelShown(false);
                // Tag 3 puts the board-hidden icons back on the entrance buttons, since closing
                // the panel here does not bring up the keyboard.
                inputView.updateSwitchButton(3);
            } else {
                Log.i("EmotionInputLayoutFactory", "\t  no  advaced emotion ,so" + " set it  to advanced emotion ... ");

                inputView.selectEmotion(2);
            }
        }
    }
}
