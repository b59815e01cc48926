/*
 * Text watcher that caps an edit text at a width budget of 100, measured by
 * AndroidUtil.getTextWidth, and shows the remaining budget in a counter view. Before each change
 * it saves the current text and cursor end into static fields of EmotionInputView. After the
 * change, text over budget is replaced by the saved text, smiley spans are parsed into it again,
 * and the cursor is put back. Text within budget only updates the counter.
 */
package com.zalrano.emotion.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;

final class InputLimitWatcher
    implements TextWatcher
{

    InputLimitWatcher(EditText edittext, TextView textview)
    {
        editText = edittext;
        maxLength = 100;
        counterView = textview;
    }

    public final void afterTextChanged(Editable editable)
    {
        // The width is a double, so the budget can go fractional: a width of 100.5 gives -0.5, and
        // the edit is rejected.
        double i = maxLength - AndroidUtil.getTextWidth(editable.toString());
        if(i < 0.0D)
        {
            Logger.debug("EmotionInputLayoutFactory", (new StringBuilder("\t too many input ,restore it to last state ...\n\t _oldText = ")).append(EmotionInputView.defaultText).append("\t _beforeChangedCursorIndex = ").append(EmotionInputView.mode).toString());
            // setText fires this watcher again, and that nested beforeTextChanged overwrites mode
            // with the current selection. The saved cursor is therefore kept in a local and
            // written back afterwards.
            int cursor = EmotionInputView.mode;
            editText.setText(SmileyParser.getInstance().addSmileySpans(EmotionInputView.defaultText));
            EmotionInputView.mode = cursor;
            // setSelection throws outside 0..length. mode is -1 when there was no selection.
            if(EmotionInputView.mode >= 0 && EmotionInputView.mode <= editText.getText().length())
            {
                Logger.info("EmotionInputLayoutFactory", "\t retore edittext selection ...");
                editText.setSelection(EmotionInputView.mode);
            } else
            {
                Logger.info("EmotionInputLayoutFactory", "\t cannot restore edittext selection ...");
            }
        } else
        {
            Logger.info("EmotionInputLayoutFactory", "\t input is accepted ,set watcher textview ...");
            double d = AndroidUtil.getTextWidth(editText.getText().toString());
            // The counter shows the remaining budget truncated toward zero; for example, 100 minus
            // a width of 37.6 shows 62.
            counterView.setText(String.valueOf((int)((double)maxLength - d)));
        }
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // The saved state lives in static fields, so it is shared by every watcher instance.
        EmotionInputView.defaultText = editText.getText().toString();
        EmotionInputView.mode = editText.getSelectionEnd();
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    final EditText editText;
    final int maxLength;
    final TextView counterView;
}
