/*
 * Holds the picture chosen for a check-in and sends it with either of two RPC calls, each
 * attaching a JPEG part built from the image URI. One shared instance is kept until reset() drops
 * it, and setImageUri() must run before a submit for the picture to be included. Each submit
 * registers the call on the RPC client and then queues the model, whose execute() submits the
 * pending task. The two listeners map the parsed status to events.
 */
package com.zalrano.checkin.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.net.rpc.UploadPart;
import com.zalrano.net.rpc.UploadPartMap;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public final class EditCheckinModel
  extends JsonRpcModel
{
  private static EditCheckinModel instance;
  private final String tag = "EditCheckinModel";
  private Bitmap fullBitmap = null;
  private Uri imageUri;
  private Bitmap thumbnailBitmap = null;

  private EditCheckinModel() {}
  
  /**
   * Decodes the URI scaled with bound 616.0, encodes it as JPEG at quality 80 and returns the
   * bytes, or null when decoding or compression fails. The decoded bitmap is recycled once its
   * bytes are read, on the failure path too, since nothing else holds it.
   */
  private byte[] compressImage(Context context, Uri uri)
  {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    byte[] bytes;
    if (fullBitmap == null)
    {
      Bitmap bitmap = AndroidUtil.decodeScaledBitmap(context, uri, 616.0D);
      if (bitmap == null) {
        bytes = null;
      } else {
        try
        {
          bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
          bytes = stream.toByteArray();
          stream.close();
          bitmap.recycle();
        }
        catch (Exception e)
        {
          if (bitmap != null) {
            bitmap.recycle();
          }
          bytes = null;
        }
      }
    }
    else
    {
      try
      {
        fullBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        bytes = stream.toByteArray();
        stream.close();
      }
      catch (Exception e)
      {
        bytes = null;
      }
    }
    return bytes;
  }
  
  public static EditCheckinModel getInstance()
  {
    // Created lazily; reset() clears this field so the next call builds a fresh model.
    if (instance == null) {
      instance = new EditCheckinModel();
    }
    return instance;
  }

  // Gives the listeners of this package access to the inherited protected parser.
  JSONObject parseResponse(JSONObject object)
  {
    return parseObjectDefault(object, false);
  }
  
  @Override
  public final void execute()
  {
    try
    {
      AppConfig.getInstance().getRpcClient().submitTask();
    }
    catch (InterruptedException e)
    {
      if (Logger.isErrorEnabled()) {
        Logger.errorWithException("EditCheckinModel", "", e);
      }
      notifyEvent(ModelEvent.ERROR);
    }
  }
  
  public final Uri getImageUri()
  {
    return imageUri;
  }
  
  @Override
  protected final void onErrorCode(int code)
  {
    // Only code 0 is mapped, to ACCESS_DENIED; other codes leave status as it is.
    if (code == 0) {
      status = ResultCode.ACCESS_DENIED;
    }
  }
  
  public final void reset()
  {
    this.fullBitmap = null;
    this.thumbnailBitmap = null;
    this.imageUri = null;
    // Dropping the static reference makes the next getInstance() build a new model; listeners
    // created before keep notifying this old one.
    instance = null;
  }
  
  public final void setImageUri(Uri uri)
  {
    this.imageUri = uri;
  }
  
  public final void submitCheckin(String first, String second, Context context)
  {
    String sid = LoginModel.getInstance().getSid();
    // The upload listener reports success as uploadimage_success, unlike the check-in listener
    // used by the other submit.
    AppConfig.getInstance().getRpcClient()
      .addPoiPhoto(sid, first, second, buildUploadParams(context), new CheckinUploadListener(this));
    TaskQueue.getInstance().enqueue(this);
  }
  
  public final void submitCheckinWithLocation(String first, String second, String third, String fourth, String fifth, String sixth, Context context)
  {
    String sid = LoginModel.getInstance().getSid();
    String userId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
    // Arguments are passed out of parameter order: fifth goes right after first, then second,
    // third, fourth and sixth.
    AppConfig.getInstance().getRpcClient().addCheckin(sid, userId, first, fifth, second, third, fourth, sixth, buildUploadParams(context), new CheckinCheckListener(this));
    TaskQueue.getInstance().enqueue(this);
  }
  
  public final Bitmap getThumbnail(Context context)
  {
    Bitmap bitmap = null;
    // Without a URI, null is returned and any held thumbnail is kept.
    if (this.imageUri != null)
    {
      // The previous thumbnail is recycled before the next is decoded, so a bitmap returned by an
      // earlier call must not be drawn after calling again.
      if (this.thumbnailBitmap != null)
      {
        this.thumbnailBitmap.recycle();
        this.thumbnailBitmap = null;
      }
      this.thumbnailBitmap = AndroidUtil.decodeScaledBitmap(context, this.imageUri, 128.0D);
      bitmap = this.thumbnailBitmap;
    }
    return bitmap;
  }
  
  /**
   * Returns null when no image URI is set, so the request carries no file part. A missing name
   * falls back to "image", and the type is always "image/jpeg" to match the encoded bytes.
   */
  private UploadPartMap buildUploadParams(Context context)
  {
    UploadPartMap parts = null;
    if (this.imageUri != null)
    {
      parts = new UploadPartMap();
      String type = "image/jpeg";
      byte[] bytes = compressImage(context, this.imageUri);
      String name = this.imageUri.getLastPathSegment();
      if (name == null) {
        name = "image";
      }
      // A picture that cannot be decoded or compressed is left out of the upload.
      if (bytes != null) {
        parts.addPart("File", new UploadPart(bytes, bytes.length, type, name));
      }
    }
    return parts;
  }
}
