/*
 * Builds a check-in or photo post from text, an emotion input panel with a word counter, and an
 * optional image, and submits it through the shared EditCheckinModel singleton. The image comes
 * from the album (request 2002) or the camera (request 2000) via startActivityForResult. For the
 * camera, the output URI is stored in ImageMerger between takePhoto and onActivityResult. The
 * activity observes the model between onResume and onPause. SUCCESS records a check-in time for
 * the place in ViewCacheDao, and both SUCCESS and uploadimage_success return result code 100 and
 * finish. Because the model outlives the activity, onDestroy resets it except across configuration
 * changes.
 */
package com.zalrano.view.checkin;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.EmotionInputView;
import com.zalrano.imagemerge.ImageMerger;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.checkin.model.EditCheckinModel;
import com.zalrano.storage.ViewCacheDao;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;

import java.util.Date;
import java.util.Observable;
import java.util.Observer;

public class EditCheckinPhotoActivity extends ZalraNoActivity implements Observer{
    EditCheckinModel photoModel;  
    /**
     * The value comes from the TYPE extra: 0 picks the check-in title, and any other value picks
     * the photo title.
     */
    int checkinType;  //0: checkin, 1: photo
    TextView wordCountView;
    ImageView photoView;
    EditText contentEdit;
    String latitude;
    String longitude;
    String poiId;
    String isFromZalrano;
    View emotionView;
    Button emotionButton;
    private LinearLayout emotionLayout;
    private final String logTag = "EditCheckinPhotoActivity";
    /**
     * When the model yields no thumbnail, the image view keeps whatever it showed before, such as
     * the placeholder.
     */
    private void showPhoto() {
        Bitmap thumbnail = photoModel.getThumbnail(EditCheckinPhotoActivity.this);
        if(thumbnail != null) {
            BitmapDrawable d = new BitmapDrawable(thumbnail);
            photoView.setImageDrawable(d);
        }
    }

    void showPhotoChoiceDialog() {
        // The delete entry is offered only when an image is set. EditCheckinPhotoSourceDialogListener
        // gets item positions, so the order album, camera, delete must stay fixed.
        String[] items = photoModel.getImageUri() == null
                ? new String[]{getResources().getString(R.string.TKN_text_choice_photo_from_album),
                getResources().getString(R.string.TKN_text_choice_photo_from_camera)}
                : new String[]{getResources().getString(R.string.TKN_text_choice_photo_from_album),
                getResources().getString(R.string.TKN_text_choice_photo_from_camera),
                getResources().getString(R.string.TKN_text_choice_photo_delete_photo)};
        new AlertDialog.Builder(this).setTitle(R.string.TKN_text_choice_photo).setItems(items, new EditCheckinPhotoSourceDialogListener(this))
                .create().show();
    }

    void pickFromAlbum() {
        Logger.debug(logTag,
                "android.os.Environment.getExternalStorageState():" + Environment.getExternalStorageState());
        Intent intent;
        // Picks from the external media store when external storage is mounted, and from the
        // internal store otherwise. The request code 2002 must match the album branch in
        // onActivityResult.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        }
        Logger.debug(logTag, "" + intent);
        intent.setType("image/*");
        startActivityForResult(intent, 2002);
    }

    void takePhoto() {
        // The output URI is created before launch and kept in ImageMerger, because the camera
        // result is read from there rather than from the returned intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = AndroidUtil.createImageUri(this);
        ImageMerger.getInstance().setMergedUri(uri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 2000);
    }

    void showStorageUnavailable() {
        showToastRes(R.string.TKN_text_nosdcard);
    }

    /**
     * Clears both the model's image and the pending merged URI, then restores the placeholder
     * drawable.
     */
    void deletePhoto() {
        photoModel.setImageUri(null);
        ImageMerger.getInstance().clearMergedUri();
        photoView.setImageResource(R.drawable.take_photo_bg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the camera, the image URI is taken from ImageMerger and not from data. A cancelled
        // capture returns early and leaves the model's image unchanged.
        if(requestCode == 2000) {
            if(resultCode != RESULT_OK) {
                return;
            }
            Uri mergedUri = ImageMerger.getInstance().getMergedUri();
            String uri = mergedUri != null ? mergedUri.toString() : null;
            if(uri != null) {
                photoModel.setImageUri(Uri.parse(uri));
            }
            // The merged URI is cleared after it is copied into the model, whether or not it was
            // null.
            ImageMerger.getInstance().clearMergedUri();
            showPhoto();
        }else if(requestCode == 2002) {
        	Logger.debug(logTag, "REQUEST_ALBUM  activity result  " + resultCode);
            if(resultCode != RESULT_OK) {
                return;
            }
            // For the album, the picked image URI comes straight from the result intent.
            Uri uri = data.getData();
            photoModel.setImageUri(uri);
            showPhoto();
        }
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_checkin_photo);

        // The given image is taken only on first creation. After re-creation the image URI comes
        // back through the shared model.
        Bundle b = getIntent().getExtras();
        // Without extras, checkinType stays 0 and the coordinates, place id and source flag stay
        // null.
        if(b != null) {
            checkinType = b.getInt("TYPE");
            latitude = b.getString("LAT");
            longitude = b.getString("LON");
            poiId = b.getString("POIID");
            isFromZalrano = b.getString("ISFROMGYPSII");
            // IMAGE_URL is used only for the photo type, and a null or empty value is ignored.
            if(checkinType == 1 && savedInstanceState == null) {
                String imageUrl = b.getString("IMAGE_URL");
                if(imageUrl != null && 0 < imageUrl.length()) {
                    EditCheckinModel.getInstance().setImageUri(Uri.parse(imageUrl));
                }
            }
        }
        
        // This is the same singleton that may have just received the image URI, so showPhoto below
        // can display it.
        photoModel = EditCheckinModel.getInstance();
        
        super.initViews2();
        if(checkinType == 0) {
            showTitleRes(R.string.TKN_button_event_list_checkin);
        }else {
            showTitleRes(R.string.TKN_button_event_list_photo);
        }
        
        topBarLeftButton.setVisibility(View.VISIBLE);
        topBarLeftButton.setBackgroundResource(R.drawable.top_bar_back);
        
        topBarRightButton.setVisibility(View.VISIBLE);
        topBarRightButton.setBackgroundResource(R.drawable.top_bar_submit);
        topBarRightText.setText(R.string.TKN_button_submit);
        topBarRightButton.setOnClickListener(new EditCheckinPhotoSubmitClickListener(this));      
        
        photoView = (ImageView) findViewById(R.id.checkin_photo_iv);
        photoView.setOnClickListener(new EditCheckinPhotoClickListener(this));
        
        emotionLayout = (LinearLayout) findViewById(R.id.checkin_photo_emotion_input_layout);
        contentEdit = (EditText) findViewById(R.id.checkin_photo_et);
        emotionButton = (Button) findViewById(R.id.checkin_photo_emotion_button);
        
        // The emotion panel is created and added only when the layout has no children, and it
        // starts hidden.
        if(emotionLayout.getChildCount() == 0){
        	emotionView = EmotionInputView.getInstance().createInputView(this, new EditCheckinEmotionBarCallback(this));
        	emotionView.setVisibility(View.GONE);
        	emotionLayout.addView(emotionView);
        }
        
        wordCountView = (TextView) findViewById(R.id.checkin_photo_num_tv);
        // The watcher ties the edit text to the word count view, so the count follows each edit.
        contentEdit.addTextChangedListener(EmotionInputView.createTextWatcher(contentEdit, wordCountView));
        
        showPhoto();        
	}    
    
    @Override
    public void onDestroy() {
        // Resets the shared model, so a later instance starts from a cleared state. A re-creation
        // for a configuration change keeps it for the new instance.
        if(!isChangingConfigurations()) {
            photoModel.reset();
        }
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        // Stops observing and hides the keyboard. Notifications that arrive while paused are not
        // delivered to this activity.
        photoModel.deleteObserver(EditCheckinPhotoActivity.this);
        AndroidUtil.hideKeyboard(contentEdit, this);
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        photoModel.addObserver(EditCheckinPhotoActivity.this);
        super.onResume();
    }

    public void update(Observable observable, Object data) {
        if(!(observable instanceof EditCheckinModel)){
            return;
        }
        // The dialog with id 1001 is removed for every notification from the model, before the
        // data type is checked.
        removeDialog(1001);
        if(!(data instanceof Enum)){
            return;
        }
        if(data == ModelEvent.SUCCESS){
            // The check-in time is stored as milliseconds since the epoch, written as a decimal
            // string, and only when it is positive.
            long time = new Date().getTime();
            if(0<time) {
            	String checkinTime = String.valueOf(time);
            	ViewCacheDao.getInstance().saveCheckin(poiId, checkinTime);
            }
            // Result code 100 tells the caller the post went through. The toast is still shown
            // after finish() is called.
            setResult(100);
            finish();
            showToastRes(R.string.TKN_text_award_topbar_name);
            return;
        }
        
        if(data == ModelEvent.uploadimage_success){
            setResult(100);
            finish();
            showToastRes(R.string.TKN_text_checkin_upload_success);
            return;
        }
        
        // A non-empty model message is shown as is; otherwise a generic error toast appears. ERROR
        // always shows the network-lost text.
        if(data == ModelEvent.FAILED) {
            if(photoModel.getMessage() != null && 0 < photoModel.getMessage().length()) {
                showToastText(photoModel.getMessage());
            }else {
                showToastRes(R.string.TKN_text_progress_error);
            }
        } else if(data == ModelEvent.ERROR) {
            showToastRes(R.string.TKN_network_lost);
        }        
        
    }
}
