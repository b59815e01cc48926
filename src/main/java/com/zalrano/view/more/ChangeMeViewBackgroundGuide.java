/*
 * Offers three sources for a new profile background: the gallery, the camera or the built-in set.
 * startAlbumForSetting and startCameraForSetting launch the picker and the camera with request
 * codes 1101 and 1100, and both results go on to CropImageActivity under request 1103. A saved
 * crop, or a built-in choice returned under 1102, is passed back to the caller, and the screen
 * finishes. setResult receives 1103 or 1102 rather than RESULT_OK, so the caller must check for
 * those codes.
 */
package com.zalrano.view.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.RelativeLayout;

import com.zalrano.cropimage.CropImageActivity;
import com.zalrano.elingdi.activity.R;
import com.zalrano.imagemerge.ImageMerger;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

public class ChangeMeViewBackgroundGuide extends ZalraNoActivity{
    
	private RelativeLayout galleryLayout;
	private RelativeLayout cameraLayout;
	private RelativeLayout zalranoLayout;
	private ImageManager imageManager;
	/**
	 * Starts as the BACKGROUND_ZALRANO extra, or 0, and is overwritten by the number returned
	 * under request 1102.
	 */
	int backgroundNum = 0;

	private Intent applyCropExtras(Intent intent) {

		// Asks the cropper for an aspect ratio of 480:600, which reduces to 4:5, and an output of
		// 480 by 600 pixels.
		intent.putExtra("aspectX", 480);
        intent.putExtra("aspectY", 600);
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 600);
        
		return intent;
	}
	
	static void startAlbumForSetting(ChangeMeViewBackgroundGuide guide) {
		Logger.info("ChangeMeViewBackgroundGuide", "startAlbumForSetting");
		Intent intent;
		// "mounted" is the value of Environment.MEDIA_MOUNTED; without external storage the picker
		// uses the internal image store.
		if (Environment.getExternalStorageState().equals("mounted")) {
			intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		} else {
			intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		}
		intent.setType("image/*");
		guide.startActivityForResult(intent, 1101);
	}
	
	static void startCameraForSetting(ChangeMeViewBackgroundGuide guide) {
		Logger.info("ChangeMeViewBackgroundGuide", "startCameraForSetting");
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		Uri uri = AndroidUtil.createImageUri(guide);
		// remember where the camera writes the photo for the result callback
		ImageMerger.getInstance().setMergedUri(uri);
		// "output" is MediaStore.EXTRA_OUTPUT, so the camera writes the full photo to this URI.
		intent.putExtra("output", uri);
		guide.startActivityForResult(intent, 1100);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.info("ChangeMeViewBackgroundGuide", "onActivityResult");
		
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1100) {
			Logger.info("ChangeMeViewBackgroundGuide", "RESULT_TAKE_PIC_CAMERA");
			if (Activity.RESULT_OK == resultCode) {
				
				Logger.info("ChangeMeViewBackgroundGuide", "\t result ok");
				Intent it = new Intent(this, CropImageActivity.class);
				it.putExtra("title", 0);
				Uri mergedUri = ImageMerger.getInstance().getMergedUri();
				// The URI was stored by startCameraForSetting; if none is stored, the cropper
				// starts without an imagepath.
				String uri = mergedUri != null ? mergedUri.toString() : null;
				if (uri != null)
					it.putExtra("imagepath", uri);
				it.putExtra("CUSTOMER", 3);
				startActivityForResult(
						applyCropExtras(it),
						1103);
				// Cleared after the crop is launched, so a later camera result cannot reuse this
				// photo's URI.
				ImageMerger.getInstance().clearMergedUri();
			} else {
				Logger.info("ChangeMeViewBackgroundGuide", "\t RESULT_TAKE_PIC_CAMERA error");
			}
		} else if (requestCode == 1101) {
			Logger.info("ChangeMeViewBackgroundGuide", "RESULT_TAKE_PIC_ALBUM");
			if (Activity.RESULT_OK == resultCode) {
				Logger.info("ChangeMeViewBackgroundGuide", "\t result ok");
				Intent it = new Intent(this, CropImageActivity.class);
				it.putExtra("title", 0);
				// The gallery returns the chosen image as the result's data URI; without one, the
				// cropper gets no imagepath.
				if (data.getData() != null)
					it.putExtra("imagepath", data.getData()
							.toString());
				it.putExtra("CUSTOMER", 3);
				startActivityForResult(
						applyCropExtras(it),
						1103);
			} else {
				Logger.info("ChangeMeViewBackgroundGuide", "\t RESULT_TAKE_PIC_ALBUM error");
			}
		} else if (requestCode == 1103) {
			Logger.info("ChangeMeViewBackgroundGuide", "RESULT_MODIFY_PIC");
			if (Activity.RESULT_OK == resultCode) {
				Logger.info("ChangeMeViewBackgroundGuide", "\t result ok");
				// IMAGSAVE tells whether the crop screen saved the image. If the crop is
				// cancelled, or the flag is false, this screen stays open; a false flag also shows
				// a toast.
				Boolean isUpload = data.getBooleanExtra(
						"IMAGSAVE", false);

				if (isUpload) {	
					Logger.info("ChangeMeViewBackgroundGuide", "\t\t upload img success");
					// The crop's own result intent is passed on unchanged to the caller.
					this.setResult(1103, data);
					finish();
				} else {
					showToastRes(R.string.TKN_text_imgupload_failed);
				}

			}

		} else if (requestCode == 1102) {
			Logger.info("ChangeMeViewBackgroundGuide", "RESULT_TAKE_PIC_ZALRANO");
			if (Activity.RESULT_OK == resultCode) {
				Logger.info("ChangeMeViewBackgroundGuide", "\t result ok");
				// The built-in chooser returns its pick under BACKGROUND_NUM, defaulting to 0, and
				// the value is forwarded under the same key.
				backgroundNum = data.getIntExtra("BACKGROUND_NUM", 0);
				Logger.info("ChangeMeViewBackgroundGuide", "\t backgroundNum = " + backgroundNum);
				Intent resultIntent = new Intent();
				resultIntent.putExtra("BACKGROUND_NUM", backgroundNum);
				setResult(1102, resultIntent);
				finish();
				
			} 


		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info("ChangeMeViewBackgroundGuide", "onCreate");
		setContentView(R.layout.change_meview_background_guid);
		
		Log.i("ChangeMeViewBackgroundGuide", "initInstance");
		imageManager = ImageManager.getInstance();
		if(getIntent() != null){
			backgroundNum = getIntent().getIntExtra("BACKGROUND_ZALRANO", 0);
		}
		
		Log.i("ChangeMeViewBackgroundGuide", "initViews");
		galleryLayout = (RelativeLayout) findViewById(R.id.change_meview_background_guide_select_from_gallery);
		cameraLayout = (RelativeLayout) findViewById(R.id.change_meview_background_guide_select_from_camera);
		zalranoLayout = (RelativeLayout) findViewById(R.id.change_meview_background_guide_select_from_zalrano);
		
		Log.i("ChangeMeViewBackgroundGuide", "setButtons");
		super.initViews2();
		super.showTitleRes(R.string.TKN_text_change_meview_background_title);
		super.showBackButton();
		
		galleryLayout.setOnClickListener(new GuideFirstClickListener(this));
		cameraLayout.setOnClickListener(new GuideSecondClickListener(this));
		zalranoLayout.setOnClickListener(new GuideChooseBackgroundClickListener(this));
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	protected void onResume() {
		Logger.info("ChangeMeViewBackgroundGuide", "OnResume!");
		super.onResume();
	}
	
}
