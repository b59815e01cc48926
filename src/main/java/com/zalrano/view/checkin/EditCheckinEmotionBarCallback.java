/*
 * Connects the emotion input bar to the check-in edit screen by exposing its text field and
 * emotion button and by showing or hiding its emotion panel. Showing is deferred through the
 * activity handler to EmotionBarShowRunnable, while hiding happens at once.
 */
package com.zalrano.view.checkin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.EmotionInputHost;

final class EditCheckinEmotionBarCallback implements EmotionInputHost {

    /**
     * Shared with EmotionBarShowRunnable, which reaches the panel view through it.
     */
    final EditCheckinPhotoActivity activity;

    EditCheckinEmotionBarCallback (EditCheckinPhotoActivity activity) {

        super();
        this.activity = activity;
    }

    @Override
    public final void hidePanel() {

        // Runs the same submit flow as the submit button, and without a photo it opens the photo
        // choice.
        int type = activity.checkinType;
        // Type 0 sends the text with the stored coordinates and source flag and needs no photo.
        if (type == 0) {
            activity.showWaitingDialog();
            String content = activity.contentEdit.getText().toString();
            activity.photoModel.submitCheckinWithLocation(activity.poiId, activity.latitude,
                    activity.longitude,
                    activity.isFromZalrano, content, "1", activity);
        } else if (activity.photoModel.getImageUri() == null) {
            activity.showPhotoChoiceDialog();
        } else {
            activity.showWaitingDialog();
            activity.photoModel.submitCheckin(activity.poiId,
                    activity.contentEdit.getText().toString(), activity);
        }
    }

    @Override
    public final void setPanelShown(boolean shown) {
        if(shown) {
            // A panel that is visible, or invisible but not gone, is left alone, so only a gone
            // panel schedules the delayed show.
            if (activity.emotionView.getVisibility() != View.GONE) {
                return;
            }
            // The 120 ms delay goes through the activity handler, so the panel appears on a later
            // message rather than within this call.
            activity.getHandler().postDelayed(new EmotionBarShowRunnable(this), 120L);
        } else {
            if (activity.emotionView.getVisibility() == View.VISIBLE) {
                activity.emotionView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final EditText getInputText() {
        return activity.contentEdit;
    }

    @Override
    public final Button getMiddleButton() {
        return activity.emotionButton;
    }

    @Override
    public final Button getLeftButton() {
        // No left or right button is offered to the input bar.
        return null;
    }

    @Override
    public final Button getRightButton() {
        return null;
    }

    @Override
    public final int getMaxInputLength() {
        return R.drawable.emotion_start_emotion_styleone_icon_selector;
    }

    @Override
    public final int getPageSize() {
        return R.drawable.emotion_start_keyboard_styleone_icon_selector;
    }

    @Override
    public final int getTabIndex() {
        return activity.emotionView.getVisibility();
    }
}
