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
	   // Item 1 calls access$2600 when external storage reports "mounted" and access$2700
	   // otherwise.
	   case 1:
	        dialog.dismiss();
	        if (Environment.getExternalStorageState().equals("mounted")) {
	          CheckinDetailPhotosActivity.access$2600(activity);
	          break;
	      }
	      CheckinDetailPhotosActivity.access$2700(activity);
	      break;
	   // Item 0 calls access$2500. Any other index does nothing and leaves the dialog open.
	   case 0:
	        dialog.dismiss();
	        CheckinDetailPhotosActivity.access$2500(activity);
	        break;
    }
  }
}
