/*
 * Deletes one unit of text before the cursor in the host's input field when a board's delete
 * button is clicked. The unit is either a single character or a whole bracketed smiley code that
 * the parser recognizes. The text is split at the cursor and the part before it is shortened. The
 * parts are then rejoined, turned into smiley spans again and written back, with the cursor at the
 * end of the shortened part.
 */
package com.zalrano.emotion.input;

import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

final class DeleteButtonClickListener implements View.OnClickListener {
    final EmotionInputView inputView;

    DeleteButtonClickListener(EmotionInputView inputInputView) {
        inputView = inputInputView;
    }

    @Override
    public void onClick(View arg0) {
        Log.d("EmotionInputLayoutFactory", "deleteButton on click ...");

        int position_ = 0;

        EditText inputText = inputView.host.getInputText();
        Editable inputEditable = inputText.getText();

        // getSelectionEnd gives -1 when the field has no selection, and that case only logs.
        position_ = inputText.getSelectionEnd();

        Editable stringBeforeCursor = inputEditable;
        String stringAfterCursor = "";

        if (position_ >= 0) {
            Log.i("EmotionInputLayoutFactory", "\t the cursor index is " + position_);

            stringBeforeCursor = (Editable) inputEditable.subSequence(0, position_);
            stringAfterCursor = inputEditable.subSequence(position_, inputText.getText().length()).toString();

            Log.i("EmotionInputLayoutFactory", "\t stringBeforeCursor = " + stringBeforeCursor
                    + "\t stringAfterCursor = " + stringAfterCursor);

            int stringToDealLength = stringBeforeCursor.length();
            // By default the start of the deletion is the last character, so without a matching
            // smiley exactly one character is removed.
            int position = stringToDealLength - 1;

            // The smiley search only runs when there are more than two characters before the
            // cursor; with one or two, a single character is removed.
            if (stringToDealLength > 2) {
                Log.i("EmotionInputLayoutFactory", "\t stringToDealLength > 2");

                if (stringBeforeCursor.charAt(position) == ']') {
                    Log.i("EmotionInputLayoutFactory", "\t last char is ']' ,maybe a emotion ...");
                    int offsetToEnd = 0;
                    // Scans back from the closing bracket for at most 10 steps looking for '['.
                    // For "ab[ok]" (length 6, position 5), '[' is found at index 2 when
                    // offsetToEnd reaches 3, and the candidate is "[ok]".
                    for (int i = position; i > 0; i--) {
                        if (offsetToEnd >= 10) {
                            break;
                        } else {
                            offsetToEnd++;

                            if (stringBeforeCursor.charAt(i - 1) == '[') {
                                Log.i("EmotionInputLayoutFactory", "\t find a emotion ... ,and the offset to end is "
                                        + offsetToEnd);

                                CharSequence subCharSequenceToDeal = stringBeforeCursor.subSequence(position
                                        - offsetToEnd, stringToDealLength);

                                SmileyParser parser = SmileyParser.getInstance();

                                // Only a code the parser knows moves the start back; for unknown
                                // bracketed text, just the ']' is deleted.
                                if (parser.containsSmiley(subCharSequenceToDeal)) {
                                    position -= offsetToEnd;

                                }

                                // The scan stops at the first '[' it meets, whether or not that
                                // formed a known smiley.
                                break;
                            } else {
                                Log.i("EmotionInputLayoutFactory", "\t not find yet ...");

                                continue;
                            }
                        }
                    }

                }
            } else if (stringToDealLength == 0) {
                // The cursor is at the start, so nothing is changed.
                Log.i("EmotionInputLayoutFactory", "\t in the start ,nothing to delete ...");

                return;
            }

            Log.i("EmotionInputLayoutFactory", "\t start to delete ,the start is " + position + "\t\t the end is "
                    + stringToDealLength);

            // Removes the range from position up to the end of the text before the cursor: either
            // one character or, in the example, indices 2 to 6, the whole "[ok]".
            stringBeforeCursor.delete(position, stringToDealLength);

            Log.i("EmotionInputLayoutFactory", "\t stringBeforeCursor is " + stringBeforeCursor
                    + "\t stringAfterCursor is " + stringAfterCursor);

            String newString = stringBeforeCursor.toString() + stringAfterCursor;

            SmileyParser parser = SmileyParser.getInstance();
            // The rejoined text is parsed again, so the smiley codes that remain show as images.
            CharSequence enrichText = parser.addSmileySpans(newString);

            inputText.setText(enrichText);

            // Places the cursor where the deletion ended, before the unchanged text that followed
            // it.
            inputText.setSelection(stringBeforeCursor.length());

        } else {
            Log.i("EmotionInputLayoutFactory", "\t no cursor index ...");
        }
    }
}
