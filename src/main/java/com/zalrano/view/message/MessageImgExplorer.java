/*
 * Previews the image held by the shared ChatImageModel before it is sent, by loading its scaled
 * bitmap into the view. The "type" extra sets the cancel button: 1, used for camera shots, gives
 * it the retake text and listener, and any other value, including a missing extra, gives it the
 * cancel text and back listener. The OK button gets the same listener in both cases.
 */
package com.zalrano.view.message;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.message.model.ChatImageModel;

/**
 * Image explorer. allows the user to retake or cancel the image, or OK and go back.
 * 
 */
public class MessageImgExplorer extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.chatlog_image_explore);

		ImageView cropview = (ImageView) findViewById(R.id.chatlog_cropview);
		Button canButton = ((Button) findViewById(R.id.chatlog_img_watch_cancel));
		int type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			canButton.setText(R.string.TKN_text_message_cahtlog_img_restart);
			canButton.setOnClickListener(new MessageImgExplorerOkListener(this));
		} else {
			canButton.setText(R.string.TKN_text_message_cahtlog_img_canle);
			canButton.setOnClickListener(new MessageImgExplorerBackListener(this));
		}
		((Button) findViewById(R.id.chatlog_img_watch_ok)).setOnClickListener(new MessageImgExplorerResultListener(this));
		ChatImageModel model = ChatImageModel.getInstance();
		// When no bitmap can be loaded, the view stays empty.
		Bitmap bitmap = model.loadScaledBitmap(this);
		if (bitmap != null) {
			cropview.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
