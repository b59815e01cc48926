package com.zalrano.message.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zalrano.account.LoginModel;
import com.zalrano.model.AppConfig;
import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.UploadPart;
import com.zalrano.net.rpc.UploadPartMap;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

import java.io.ByteArrayOutputStream;
import java.util.Observable;

import org.jivesoftware.smack.packet.Message;

/**
 * The picture being sent in a chat: the photo taken or picked, its inline thumbnail, the XMPP
 * message that carries it, and its upload (im_upload). Observers hear do_upload_img_progress,
 * im_uploadimage_success, FAILED or ERROR, on the main thread. (Its getMessage is the XMPP message,
 * so it is no JsonRpcModel, whose getMessage is the server's text.)
 */
public final class ChatImageModel extends Observable implements TaskQueue.ITask {

	private static final String TAG = "ChatImageModel";

	private static ChatImageModel instance;

	private Uri imageUri;

	private Bitmap bitmap;

	private String thumbnail;

	private Message message;

	/** True while a picture is uploading. */
	private boolean uploading;

	private String uploadedUrl;

	private String errorMessage;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized ChatImageModel getInstance() {
		if (instance == null) {
			instance = new ChatImageModel();
		}
		return instance;
	}

	private ChatImageModel() {
	}

	public final Uri getImageUri() {
		return imageUri;
	}

	/** A new picture: the one loaded before is dropped. */
	public final void setImageUri(Uri uri) {
		imageUri = uri;
		bitmap = null;
	}

	public final void setFlag(boolean uploading) {
		this.uploading = uploading;
	}

	public final Message getMessage() {
		return message;
	}

	public final void setMessage(Message message) {
		this.message = message;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	/** The picture scaled to 616 pixels on its longer side; null when it cannot be read. */
	public final Bitmap loadScaledBitmap(Activity activity) {
		if (bitmap == null && imageUri != null) {
			bitmap = AndroidUtil.decodeScaledBitmap(activity, imageUri, 616.0D);
		}
		return bitmap;
	}

	/** The thumbnail that travels in the message: the picture at 100 pixels, JPEG, Base64. */
	public final void generateThumbnail() {
		thumbnail = null;
		if (bitmap != null) {
			float scale = 100f / Math.max(bitmap.getWidth(), bitmap.getHeight());
			Bitmap small = scale < 1 ? Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true) : bitmap;
			thumbnail = android.util.Base64.encodeToString(jpeg(small, 70), android.util.Base64.NO_WRAP);
		}
	}

	public final String getThumbnail() {
		return thumbnail;
	}

	public final void clearThumbnail() {
		thumbnail = null;
	}

	private static byte[] jpeg(Bitmap bitmap, int quality) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
		return stream.toByteArray();
	}

	/** Uploads the picture as the user's IM media; uploadId matches the progress reports. */
	public final void uploadImage(String uploadId, Activity activity) {
		Bitmap picture = loadScaledBitmap(activity);
		if (picture == null) {
			Logger.error(TAG, "no picture to upload");
			notifyEvent(ModelEvent.ERROR);
			return;
		}
		uploadedUrl = null;
		errorMessage = null;
		UploadPartMap parts = new UploadPartMap();
		byte[] bytes = jpeg(picture, 80);
		String name = imageUri.getLastPathSegment();
		parts.addPart("File", new UploadPart(bytes, bytes.length, "image/jpeg", name == null ? "image.jpg" : name));
		LoginModel login = LoginModel.getInstance();
		AppConfig.getInstance().getRpcClient().uploadImMedia(uploadId, login.getSid(),
				String.valueOf(login.getPersonSummary().getUserId()), parts, new ChatImageUploadListener(this));
		TaskQueue.getInstance().enqueue(this);
	}

	final void setUploadedUrl(String url) {
		uploadedUrl = url;
	}

	final void setErrorMessage(String text) {
		errorMessage = text;
	}

	public final String getUploadedUrl() {
		return uploadedUrl;
	}

	public final String getErrorMessage() {
		return errorMessage;
	}

	final void notifyEvent(final Enum event) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				setChanged();
				notifyObservers(event);
			}
		});
	}

	public final void execute() {
		try {
			AppConfig.getInstance().getRpcClient().submitTask();
		} catch (InterruptedException e) {
			Logger.errorWithException(TAG, "", e);
			notifyEvent(ModelEvent.ERROR);
		}
	}
}
