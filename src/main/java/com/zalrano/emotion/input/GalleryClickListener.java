/*
 * Click handler that opens the system image picker for a result. It uses the external media store
 * when external storage is mounted and the internal one otherwise.
 */
package com.zalrano.emotion.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.zalrano.util.Logger;

final class GalleryClickListener
    implements android.view.View.OnClickListener
{

    GalleryClickListener(EmotionInputView emotioninputview)
    {
        super();
        layout = emotioninputview;
    }

    public final void onClick(View view)
    {
        // The cast requires the view's context to be an Activity.
        Activity activity = (Activity)layout.context;
        Intent intent;
        Logger.info("EmotionInputLayoutFactory", (new StringBuilder("android.os.Environment.getExternalStorageState():")).append(Environment.getExternalStorageState()).toString());
        if(Environment.getExternalStorageState().equals("mounted"))
            intent = new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        else
            intent = new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        Logger.info("EmotionInputLayoutFactory", (new StringBuilder()).append(intent).toString());
        intent.setType("image/*");
        // Request code 10001 separates the pick result from the camera (10000) and check-in
        // (10002) requests.
        activity.startActivityForResult(intent, 10001);
    }

    final EmotionInputView layout;
}
