package com.zalrano.view.checkin;

import android.content.DialogInterface;
import android.os.Environment;

/**
 * Handles the photo dialog's items by their index.
 */
final class PhotosDialogClickListener  implements android.content.DialogInterface.OnClickListener
{
  PhotosDialogClickListener(CheckinDetailPhotosActivity photoActivity) {
    activity = photoActivity;
  }

  final CheckinDetailPhotosActivity activity;
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (which) {
	   // Item 1 takes a photo with the camera when external storage reports "mounted" and tells
	   // of the missing card otherwise.
	   case 1:
	        dialog.dismiss();
	        if (Environment.getExternalStorageState().equals("mounted")) {
	          activity.takePhotoFromCamera();
	          break;
	      }
	      activity.showNoSdcard();
	      break;
	   // Item 0 picks from the album. Any other index does nothing and leaves the dialog open.
	   case 0:
	        dialog.dismiss();
	        activity.pickPhotoFromAlbum();
	        break;
    }
  }
}
