/*
 * Click handler that starts the system camera to take a photo for the chat. It creates a target
 * image URI, stores it in the shared ChatImageModel and passes it as the capture output.
 */
package com.zalrano.emotion.input;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.zalrano.elingdi.activity.R;
import com.zalrano.message.model.ChatImageModel;
import com.zalrano.util.AndroidUtil;

final class CameraClickListener
    implements android.view.View.OnClickListener
{

    CameraClickListener(EmotionInputView emotioninputview)
    {
        super();
        layout = emotioninputview;
    }

    public final void onClick(View view)
    {
        // The cast requires the view's context to be an Activity, otherwise it throws
        // ClassCastException.
        Activity activity = (Activity)layout.context;
        // Without mounted external storage it shows a short toast and returns, so the camera is
        // never started.
        if(!Environment.getExternalStorageState().equals("mounted"))
        {
            Toast.makeText(activity, R.string.TKN_text_nosdcard, 0).show();
            return;
        } else
        {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            Uri uri = AndroidUtil.createImageUri(layout.context);
            // The same URI goes into ChatImageModel and into the output extra, so the model points
            // at the file the camera writes.
            ChatImageModel.getInstance().setImageUri(uri);
            intent.putExtra("output", uri);
            activity.startActivityForResult(intent, 10000);
            return;
        }
    }

    final EmotionInputView layout;
}
