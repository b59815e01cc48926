/*
 * Inserts the smiley of one grid cell into the input field at the cursor. The text is split at the
 * cursor. The smiley's code string, read from the string resource whose id the parser gives for
 * the page and position, is appended to the part before the cursor. The text is then rejoined,
 * turned into smiley spans and set back, with the cursor right after the inserted code.
 */
package com.zalrano.emotion.input;

import android.content.res.Resources;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

final class EmotionGridClickListener implements View.OnClickListener {
    final int position;
    final EmotionGridAdapter adapter;

    EmotionGridClickListener(EmotionGridAdapter inputAdapter, int inputPosition) {
        adapter = inputAdapter;
        position = inputPosition;
    }

    @Override
    public void onClick(View arg0) {
        Log.i("EmotionGridAdapter", "a emotion on click ...");

        int position_ = 0;

        EditText inputText = adapter.inputText;
        Editable inputEditable = inputText.getText();

        // Is -1 when the field has no selection.
        position_ = inputText.getSelectionEnd();

        Editable stringBeforeCursor = inputEditable;
        String stringAfterCursor = "";

        if (position_ >= 0) {
            Log.i("EmotionGridAdapter", "\t the cursor index is " + position_);

            stringBeforeCursor = (Editable) inputEditable.subSequence(0, position_);
            stringAfterCursor = inputEditable.subSequence(position_, inputText.getText().length()).toString();

            Log.i("EmotionGridAdapter", "\t stringBeforeCursor = " + stringBeforeCursor + "\t stringAfterCursor = "
                    + stringAfterCursor);
        } else {
            // With no cursor, both parts are empty, so the new text is the smiley code alone.
            stringBeforeCursor = (Editable) inputEditable.subSequence(0, 0);
            stringAfterCursor = "";

            Log.i("EmotionGridAdapter", "\t no cursor index ...");
        }

        Log.i("EmotionGridAdapter", "\t stringBeforeCursor is " + stringBeforeCursor + "\t stringAfterCursor is "
                + stringAfterCursor);

        Resources res = adapter.activity.getResources();

        int emotionResourceId = EmotionGridAdapter.parser.getEmotionResourceID(adapter.pageIndex, position);
        String emotionValue = res.getString(emotionResourceId);

        // append changes stringBeforeCursor itself and returns it.
        Editable newStringBeforeCursor = stringBeforeCursor.append(emotionValue);
        String newString = newStringBeforeCursor.toString() + stringAfterCursor;

        SmileyParser parser = SmileyParser.getInstance();
        CharSequence enrichText = parser.addSmileySpans(newString);

        inputText.setText(enrichText);

        // The cursor index is the new length minus the length of the part after the cursor. For
        // example, "ab|cd" with the code "[ok]" gives "ab[ok]cd", and 8 − 2 = 6 puts the cursor
        // right after ']'.
        inputText.setSelection(inputText.getText().toString().length() - stringAfterCursor.length());
    }
}
