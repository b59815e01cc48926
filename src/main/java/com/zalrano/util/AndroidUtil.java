/*
 * Static helpers that work with the Android platform without depending on any particular view.
 * Reading a picture goes from a content or file URI to a file path, then to a downsampled decode,
 * EXIF orientation correction and scaling. cropBitmap and shrinkBitmap reshape bitmaps already in
 * memory. Saving goes the other way: saveBitmapToUri compresses to JPEG in memory, asks
 * createImageUri for a new media-store row and writes the bytes there, while saveBitmapToStorage
 * writes straight to a timestamped file. The rest are string, hashing, keyboard, display and
 * threading helpers; the class has no fields, so no call order is required.
 */
package com.zalrano.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalrano.cache.GeoPoint2;
import com.zalrano.cropimage.MonitoredActivity;
import com.zalrano.location.LcsManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.Character.UnicodeBlock;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 独立于View的与Android系统交互的方法 
 */
public class AndroidUtil {
	
	/**
	 * Returns the picture behind the URI, or null when no path is found or decoding fails. The
	 * sample size comes from the longer source side, then EXIF rotation is applied, then a final
	 * scale sets the shorter side to scaledLength. Example: a 4000x3000 file with scaledLength 800
	 * gives sampleSize round(4000/800) = 5.
	 */
	public static Bitmap decodeScaledBitmap(Context context, Uri pictureUri, double scaledLength) {
		String path = getRealPathFromUri(context, pictureUri);
		Bitmap bitmap = null;
        if(path != null) {
        	//根据图片的URI将图片读入到bitmap中
        	BitmapFactory.Options mBitmapOptions = new BitmapFactory.Options();
        	// The first pass only fills outWidth/outHeight and allocates no pixels, so the sample
        	// size can be chosen before the real decode.
        	mBitmapOptions.inJustDecodeBounds = true;
        	try {
                BitmapFactory.decodeFile(path, mBitmapOptions);
            } catch (Exception e) {
                Logger.info("getBitmapFromUri", e.toString());
                return bitmap;
            }
        	int wid = mBitmapOptions.outWidth;
        	int hgt = mBitmapOptions.outHeight;
        	int sampleSize;
        	if(wid >= hgt) {
        		sampleSize = (int) Math.round(wid / (double)scaledLength);
        	} else {
        		sampleSize = (int) Math.round(hgt / (double)scaledLength);
        	}
        	// When scaledLength is more than twice the long side the ratio rounds to 0, for
        	// example 300/800 = 0.375, and is clamped to 1, meaning no downsampling.
        	if(sampleSize <= 0) {
        		sampleSize = 1;
        	}
        	mBitmapOptions.inSampleSize = sampleSize;
        	// The second pass decodes pixels at the chosen sample size.
        	mBitmapOptions.inJustDecodeBounds = false;
			try {
				bitmap = BitmapFactory.decodeFile(path, mBitmapOptions);
			} catch (Exception e) {
                Logger.info("getBitmapFromUri", e.toString());
                return bitmap;
            } catch (OutOfMemoryError e) {
            	// On out-of-memory the image cache is cleared and the decode is retried once; a
            	// second OutOfMemoryError is not caught here and propagates to the caller.
            	ImageManager.getInstance().clearMemory();
            	System.gc();
            	bitmap = BitmapFactory.decodeFile(path, mBitmapOptions);
            }
			if(bitmap == null) {
				return bitmap;
			}
			//旋转图片
			Matrix matrix = getExifMatrix(path);
			// A null matrix means the orientation needs no correction, so no rotated copy is made.
			if(matrix != null) {
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
            //缩放图片
			int orgHeight = bitmap.getHeight();
			int orgWidth = bitmap.getWidth();
			// The target keeps the aspect ratio and sets the shorter side to scaledLength, so the
			// longer side can stay above it. Example: 1000x750 with 800 gives desHeight 800 and
			// desWidth (800/750)*1000 = 1066.
			if((orgHeight > (int)scaledLength) || (orgWidth > (int)scaledLength)) {
				int desHeight;
				int desWidth;
				if(orgWidth <= orgHeight) {
					desWidth = (int) scaledLength;
					desHeight = (int) ((scaledLength / orgWidth) * orgHeight);
				} else {
					desHeight = (int) scaledLength;
					desWidth = (int) ((scaledLength / orgHeight) * orgWidth);
				}
				Bitmap bmpThumb = Bitmap.createScaledBitmap(bitmap, desWidth, desHeight, true);
				Logger.info("AndroidUtil", "w: "+bmpThumb.getWidth()+"h"+bmpThumb.getHeight());
            	// The pre-scale bitmap is recycled when a resized copy came back (the same size returns it).
            	if(bmpThumb != bitmap) bitmap.recycle();
            	bitmap = bmpThumb;
			}
        }
		return bitmap;
	}
	
	
	/**
	 * 对bitmap裁剪
	 * @param matrix
	 * @param sourceBitmap
	 * @param width
	 * @param height
	 * @param isOriginalCrop
	 * @return
	 */
	public static Bitmap cropBitmap(Matrix matrix, Bitmap sourceBitmap, int width, int height, boolean isOriginalCrop) {
        // Scale factors between 0.9 and 1.0 inclusive count as close enough to leave the source
        // unscaled before the centre crop.
        final float WIDTH_HEIGHT_FLATEN_RATE_MAX = 1.0f;
        final float WIDTH_HEIGHT_FLATEN_RATE_MIN = 0.9f;
        float sourceWidth = (float)sourceBitmap.getWidth();
        float sourceHeight = (float)sourceBitmap.getHeight();
        int additionalWidth = sourceBitmap.getWidth() - width;
        int additionalHeight = sourceBitmap.getHeight() - height;
        Bitmap decodedBitmap = null;
        // Scale-then-crop branch, taken when the source covers the target on both axes or when
        // isOriginalCrop forces it, in which case a smaller source is scaled up. The relatively
        // shorter side is scaled to the target and the other side is trimmed equally from both
        // ends. Example: 1000x500 to 400x400 gives scale 400/500 = 0.8, an 800x400 copy, and a
        // crop starting at x=200, y=0.
        if((isOriginalCrop) || ((additionalWidth >= 0) && (additionalHeight >= 0))) {
            float sourceScale = sourceWidth/sourceHeight;
            float targetScale = (float)width/(float)height;
            // source image and target image aspect ratio are the same, simpley flat it. otherwise should crop it from center
            float scale = 1;
            boolean needScale = false;
            if(sourceScale > targetScale) {
                scale = (float)height/sourceHeight;
                if((scale < WIDTH_HEIGHT_FLATEN_RATE_MIN) || (scale > WIDTH_HEIGHT_FLATEN_RATE_MAX)) {
                    needScale = true;
                }
            } else {
                scale = (float)width/sourceWidth;
                if((scale < WIDTH_HEIGHT_FLATEN_RATE_MIN) || (scale > WIDTH_HEIGHT_FLATEN_RATE_MAX)) {
                    needScale = true;
                }
            }
            if(needScale) {
                // The caller's matrix object is overwritten here, so a matrix shared elsewhere is
                // changed too.
                matrix.setScale(scale, scale);
            } else {
                //scale is close to 1, keep the bitmap at its size
                matrix = null;
            }
            Bitmap scaledBitmap = sourceBitmap;
            if(matrix != null) {
                scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
            }
            //crop the bitmap
            int outerWidth = Math.max(0, scaledBitmap.getWidth() - width);
            int outerHeight = Math.max(0, scaledBitmap.getHeight() - height);
            decodedBitmap = Bitmap.createBitmap(scaledBitmap, outerWidth/2, outerHeight/2, width, height);
            // Only the intermediate scaled copy is freed; the source bitmap stays with the caller.
            if(scaledBitmap != sourceBitmap){
                scaledBitmap.recycle();
            }
        } else {
            // Letterbox branch: the source is smaller than the target on at least one axis, so it
            // is drawn unscaled and centred on a new ARGB canvas that starts transparent, cropping
            // only where it is larger. Example: 300x500 into 400x400 copies source rect
            // (0,50,300,450) to (50,0,350,400), leaving 50-pixel empty bands on the left and
            // right.
            decodedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(decodedBitmap);
            int sourceCropFromX = additionalWidth/2;
            sourceCropFromX = Math.max(0, sourceCropFromX);
            int sourceCropToX = Math.min(width, sourceBitmap.getWidth()) + sourceCropFromX;
            int sourceCropFromY = additionalHeight/2;
            sourceCropFromY = Math.max(0, sourceCropFromY);
            int sourceCropToY = Math.min(height, sourceBitmap.getHeight()) + sourceCropFromY;
            Rect cropSourceBitmapReact = new Rect(sourceCropFromX, sourceCropFromY, sourceCropToX, sourceCropToY);
            // box and boy are the empty margins on each side of the destination, zero on an axis
            // where the source was cropped.
            int box = (width - cropSourceBitmapReact.width())/2;
            int boy = (height - cropSourceBitmapReact.height())/2;
            Rect croppedBitmapRect = new Rect(box, boy, 
                    width - box,
                    height - boy);
            //crop sourceBitmap:cropSourceBitmapReact to decodedBitmap:croppedBitmapRect
            canvas.drawBitmap(sourceBitmap, cropSourceBitmapReact, croppedBitmapRect, null);
        }
        return decodedBitmap;
    }
	
	/**
	 * Maps EXIF orientation codes to a correcting transform: 2 and 4 mirror horizontally and
	 * vertically, and 3, 6 and 8 rotate by 180, 90 and 270 degrees. Any other value, including 1,
	 * 5, 7 and -1 for a missing or unreadable tag, returns null so callers skip the copy.
	 */
	public static Matrix getExifMatrix(String path) {
		Matrix matrix = new Matrix();
		switch(getExifOrientation(path)) {
		case 2:
			matrix.setScale(-1, 1);
			break;
		case 3:
			matrix.setRotate(180);
			break;
		case 4:
			matrix.setScale(1, -1);
			break;
		case 6:
			matrix.setRotate(90);
			break;
		case 8:
			matrix.setRotate(270);
			break;
		default:
			matrix = null;
			break;
		}
		return matrix;
	}
	
	 /**
     * create a uri which is available to save image
     * @param context
     * @return
     */
    public static Uri createImageUri(Context context) {
        // The file name has one-second resolution, so two calls within the same second produce the
        // same name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
		Date date = new Date();
		String fileName = sdf.format(date) + ".jpg";
		ContentValues values = new ContentValues();
	    values.put(MediaStore.Images.Media.TITLE, fileName); 
	    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName); 
	    values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        long time = date.getTime();
        // DATE_ADDED and DATE_MODIFIED are stored in seconds, while DATE_TAKEN keeps milliseconds.
        values.put(MediaStore.Images.Media.DATE_ADDED, time / 1000);
	    values.put(MediaStore.Images.Media.DATE_MODIFIED, time / 1000); 
	    values.put(MediaStore.Images.Media.DATE_TAKEN, time);
	    // Coordinates are added only when the location manager returns a point; otherwise the row
	    // has none.
	    GeoPoint2 geoPoint = LcsManager.getInstance().getLocation();
	    if(geoPoint != null) {
	    	values.put(MediaStore.Images.Media.LATITUDE, geoPoint.getLatitude());    
      	  	values.put(MediaStore.Images.Media.LONGITUDE, geoPoint.getLongitude());
	    }
        String path = Environment.getExternalStorageDirectory().toString()+"/Lingdi";
        // DATA points the row at a file in a subfolder of external storage; only the row is
        // inserted here, and no image bytes are written.
        values.put(MediaStore.Images.ImageColumns.DATA, path+"/"+fileName);
        ContentResolver contentResolver = context.getContentResolver();
        // insert may return null; the URI returned here is the one saveBitmapToUri opens for
        // writing.
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;
    }
	
    /**
     * save the bitmap to a new image uri, the bitmap is recycled if compressing fails
     * @param context
     * @param bitmap
     * @return
     */
    public static Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        Uri imgUri = null;
        byte[] bytes = null;
        try {  
            // Compression runs first and entirely in memory, so no media row is created when it
            // fails.
            ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteOutStream);  
            bytes = byteOutStream.toByteArray();   
            byteOutStream.close();
        } catch (Exception e) {  
            // The failure paths recycle the bitmap and return null; on success the bitmap is left
            // to the caller.
            if(bitmap != null) bitmap.recycle();
            return imgUri;  
        } catch (Error e) {
            e.printStackTrace();
            if(bitmap != null) bitmap.recycle();
            return imgUri; 
        }
        imgUri = createImageUri(context);
        OutputStream outStream = null;
        try {
            ContentResolver content = context.getContentResolver();
            outStream = content.openOutputStream(imgUri);
            outStream.write(bytes);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {  
            // A row that was inserted but never written is deleted, so the store keeps no empty
            // image entry.
            if(imgUri != null) context.getContentResolver().delete(imgUri, null, null);
            imgUri = null;
        } finally {
            // The close in finally covers an exception thrown between opening and the explicit
            // close; an IOException from that second close is ignored.
            if(outStream != null) try { outStream.close(); } catch (IOException ioe) { }
        }
        System.gc();
        Logger.error("AndroidUtil", "_imgUri = " + imgUri);
        return imgUri;
    }
    
    /**
     * @param decimal The source decimal number.
     * @param digits The number of digits in the result.
     * @return Returns the hex string representation of the number padded to the number of digits specified.
     */
    public static String toHexPadded(int decimal, int digits) {
        // Integer.toHexString gives negatives as 8 two's-complement digits; the loop only pads on
        // the left and never truncates. Example: (255, 4) gives 00ff.
        String value = Integer.toHexString(decimal);
        if(value != null) {
            while(value.length() < digits) {
                value = "0" + value;
            }
        }
        return value;
    }
    
    /**
     * A file: URI yields its path directly; any other URI is queried through the content resolver
     * for the DATA column of the first row. Returns null for a null URI, a null cursor or an
     * exception while reading, and a non-null cursor is closed in finally.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String result = null; 
        if(contentUri != null) {
            if("file".equals(contentUri.getScheme())) {
                result = contentUri.getPath();
            } else { 
                String[] projection = { MediaStore.Images.Media.DATA };
                Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
                if(cursor != null) {
                    try {
                        cursor.moveToFirst();
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        if(column_index < cursor.getCount()) {
                            result = cursor.getString(column_index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();                 
                    } finally {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            //do nothing
                        }
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * @param input the text to create checksum for.
     * @return the checksum of the input.
     */
    private static String computeMd5(byte[] input) {
        if(input == null) {
            throw new IllegalArgumentException("input");
        }
        String result = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(input);
            // Signum 1 reads the digest as a positive number, so no minus sign appears in the hex
            // output.
            BigInteger bi = new BigInteger(1, digest);
            result = bi.toString(16);
            // toString(16) drops leading zero digits, and the padding restores 32 characters; a
            // digest starting with byte 0x0f would otherwise give 31.
            while(result.length() < 32) {
                result = "0" + result;
            }
        } catch (NoSuchAlgorithmException e) {
            // The implementation of "MD5" should exist, because we're using the Android SDK.
            result = null;
        }
        return result;
    }
    
    /**
     * @param view the view to set the layer type for.
     */
    @SuppressWarnings("deprecation")
	public static void setSoftwareLayer(View view) {
        // Errors are caught as well as exceptions, so on a platform without setLayerType the view
        // is left unchanged instead of the failure reaching the caller.
        try {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
    
    public static void hideKeyboard(EditText inputEditText, Context context) {
        // The EditText's window token tells the input method which window's keyboard to hide;
        // flags are 0.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }
    
        /**
         * Returns the EXIF orientation tag, or -1 when the tag is absent or the file cannot be
         * read; the date and GPS tags are only logged.
         */
        private static int getExifOrientation(String path) {
            int orientation = -1;
          try {
              ExifInterface exif = new ExifInterface(path);
              Logger.info("DateTime", "" + exif.getAttribute(ExifInterface.TAG_DATETIME));
              Logger.info("GPSLatitude", "" + exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
              Logger.info("GPSLatitudeRef", "" + exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
              Logger.info("GPSLongitude", "" + exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
              Logger.info("GPSLongitudeRef", "" + exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
              orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
          } catch (IOException e) {
              e.printStackTrace();
          }
          return orientation;
      }
    
    /**
     * Run the runnable in a separate worker thread and display a progress dialog while waiting
     * for the runnable to finish.
     * @param callingActivity the activity running the dialog.
     * @param msg the message to display in the progress dialog.
     * @param runnable the runnable to perform on a separate worker thread.
     * @param runnableHandler a handler to attach the runnable to.
     */
    public static void runWithProgressDialog( MonitoredActivity callingActivity, 
                                              String msg, 
                                              Runnable runnable, 
                                              Handler runnableHandler) {
        // Shows an indeterminate, non-cancellable dialog, so it must be called on the UI thread;
        // the activity, runnable, dialog and handler are then passed to ProgressRunnable on a new
        // thread.
        ProgressDialog pd = ProgressDialog.show(callingActivity, null, msg, true, false);
        new Thread(new ProgressRunnable(callingActivity, runnable, pd, runnableHandler)).start();
    }
    
    /**
     * Detects the Maps add-on by loading two of its classes by name; the method returns false if
     * either class is missing.
     */
    public static boolean isGoogleMapsAvailable() {
        try
        {
            Class.forName("com.google.android.maps.MapActivity");
            Class.forName("com.google.android.maps.MapView");
        } catch(ClassNotFoundException e) {
            return false;
        }
        return true;
    }
    
    /**
     * 
     * @param target
     * @return boolean true if success, false if failed
     */
    public static boolean saveBitmapToStorage(Bitmap target) {
		//save pic to local
    	boolean result = false;
    	// Builds a full-quality JPEG in memory, then writes it to a file named after the current
    	// second in a subfolder of external storage. Returns false for a null bitmap, or when
    	// opening or writing the file throws.
    	if(target != null) {
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
    		String fileName = sdf.format(new Date()) + ".jpg";
    		String path = Environment.getExternalStorageDirectory().toString()+"/Lingdi";
    		String filePath = path+"/"+fileName;
    		ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();  
            target.compress(Bitmap.CompressFormat.JPEG, 100, byteOutStream);  
            byte[] bytes = byteOutStream.toByteArray();  
            RandomAccessFile raf = null;
            try {
            	File file = new File(filePath);  
                raf = new RandomAccessFile(file, "rw");
    			raf.write(bytes);
    		} catch (Exception e) {
    			// On a write failure the file is closed before returning false.
    			if(raf != null) try { raf.close(); } catch (IOException ioe) { }
    			return result;
    		}
            // The result becomes true only after both streams close without an IOException.
            try {
    			byteOutStream.close();
    			raf.close();
    			result = true;
    		} catch (IOException e) {
    		}
    	}
        return result;
    }
    
    /**
     * With trimEmpty, only spaces, tabs, CR and LF are removed before the length check; other
     * whitespace still counts as content. Example: " \t\n" is blank with trimEmpty and not blank
     * without it.
     */
    public static boolean isBlank(String str, boolean trimEmpty) {
        Logger.info("AndroidUtil", "isStringInvalid");
        if(str == null) return true;
        if(trimEmpty) {
        	str = str.replace(" ", "").replace("\t", "").replace("\r", "").replace("\n", "");
        }
        if(str.length() <= 0) return true;
        return false;
    }
    
    /**
     * A null array counts as blank, but an empty argument list returns false; each element is
     * checked with trimming, and the loop stops at the first blank one.
     */
    public static boolean anyBlank(String... strs) {
    	Logger.info("AndroidUtil", "isStringInvalid");
        if(strs == null) return true;
        for (String str : strs) {
        	if (isBlank(str, true)) {
        		return true;
        	}
		}
        return false;
    }
    
    /**
     * get view especial screen size
     * @param holdStatusBar
     * @param context
     * @param itemView
     * @return int[0] is screenWidth
     * 		   int[1] is screenHeight
     *         int[2] is statusBarHeight
     */
    public static int[] getDisplaySize(boolean holdStatusBar, Context context, View itemView) {
		// context must be an Activity because of the cast below. The top edge of the view's
		// visible frame is used as the status bar height. Example: 1080x1920 with a 75-pixel
		// status bar gives {1080, 1845, 75} when holdStatusBar is false.
		Rect frame = new Rect();		
	    DisplayMetrics dm = new DisplayMetrics();  
	    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);  
	    itemView.getWindowVisibleDisplayFrame(frame);
	    int screenWidth = dm.widthPixels;  
	    int screenHeight = dm.heightPixels;   
	    int statusBarHeight = frame.top;
	    int[] size = new int[3];
	  // 获取屏幕长和高   
	    size[0] = screenWidth;
	    size[1] = holdStatusBar?screenHeight:(screenHeight-statusBarHeight);
	    size[2] = statusBarHeight;
	    return size;
	}
    
    /**
     * Fits the bitmap into 200x200 keeping its aspect ratio: the height is capped first, then the
     * width if it is still too wide. Returns the same object when it already fits, a new bitmap
     * otherwise, or null on out-of-memory; the source is never recycled here.
     */
    public static Bitmap shrinkBitmap(Bitmap bitmap) {
    	final int WIDTH_HEIGHT_MAX = 200;
    	Bitmap orgImgBmp = bitmap;
    	if(bitmap == null) {
    		throw new IllegalArgumentException("bitmap");
    	}
    	Bitmap resultBitmap = bitmap;
    	int orgImgHgt = bitmap.getHeight();
    	int orgImgWid = bitmap.getWidth();
    	boolean isBiggerThanMax = (orgImgHgt > WIDTH_HEIGHT_MAX) || (orgImgWid > WIDTH_HEIGHT_MAX);
    	if(isBiggerThanMax) {
    		int resultImgWid = 0;
    		int resultImgHgt = 0;
    		if(orgImgHgt > WIDTH_HEIGHT_MAX) {
    			resultImgHgt = WIDTH_HEIGHT_MAX;
    			resultImgWid = Math.round((orgImgWid/(float)orgImgHgt)*WIDTH_HEIGHT_MAX);
    		} else {
    			resultImgWid = orgImgWid;
    			resultImgHgt = orgImgHgt;
    		}
    		// Example: 400 wide and 100 tall skips the height step; the height then becomes
    		// round(100/400*200) = 50 and the width 200.
    		if(resultImgWid > WIDTH_HEIGHT_MAX) {
    			resultImgHgt = Math.round((resultImgHgt/(float)resultImgWid)*WIDTH_HEIGHT_MAX);
    			resultImgWid = WIDTH_HEIGHT_MAX;
    		}
			try {
				resultBitmap = Bitmap.createScaledBitmap(orgImgBmp, resultImgWid, resultImgHgt, true);
			} catch (OutOfMemoryError e) {
    			Logger.info("Android Util resize3 ", "OOM");
    			resultBitmap = null;
			}
    	}
    	return resultBitmap;
    }
    
    
	/**
	 * Element 0 of the new Throwable's trace is this method, so element 1 is its caller; any
	 * exception, such as a too-short trace, yields an empty string.
	 */
	public static String currentMethodName() {
		try {
			StackTraceElement[] ste = new Throwable().getStackTrace();
			return ste[1].getMethodName();
		} catch (Exception e) {
			return "";
		}
	}
    
    
    /**
     * @param decimal The source decimal number.
     * @param digits The number of digits in the result.
     * @return Returns the string representation of the number padded to the number of digits specified.
     */
    public static String toDecimalPadded(int decimal, int digits) {
        // Example: (7, 3) gives 007; values that are already long enough are returned unchanged.
        String value = Integer.toString(decimal);
        if(value != null) {
            while(value.length() < digits) {
                value = "0" + value;
            }
        }
        return value;
    }
    
    /**
     * &amp; is replaced last so each entity is decoded only once: &amp;lt; becomes &lt;, not <.
     * None of the patterns contain regex metacharacters, so replaceAll matches them literally.
     */
    public static String unescapeHtml(String escpText) {
    	if (escpText != null)
    		try {
    			escpText = escpText.replaceAll("&lt;", "<");
    			escpText = escpText.replaceAll("&quot;", "\""); 
    			escpText = escpText.replaceAll("&nbsp;", " "); 
    			escpText = escpText.replaceAll("&gt;", ">"); 
    			escpText = escpText.replaceAll("&apos;", "'"); 
    			escpText = escpText.replaceAll("&amp;", "&");
    		} catch (Exception e) {
    		}
    	return escpText;
    }
    
    public static String md5Hex(String str) {
    	if(str == null) {
    		throw new IllegalArgumentException("input");
    	}
    	String result = null;
    	try {
    		// getBytes uses the platform default charset, so the hash of non-ASCII text depends on
    		// that encoding.
    		result = computeMd5(str.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return result;
    }
    
	/**
	 * Estimates display width in full-width character units: each char in the CJK ideograph, CJK
	 * symbol, general punctuation or half/full-width form blocks counts 1, and every other char
	 * counts 0.5. Example: "ab中" gives 0.5*2 + 1 = 2.0. UTF-16 chars are counted, so a surrogate
	 * pair counts as two halves.
	 */
	public static final double getTextWidth(String str) {
		Log.i("AndroidUtil", "isChineseAndNumber");
		int count = 0;
		char[] ch = str.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			char c = ch[i];
			UnicodeBlock ub = UnicodeBlock.of(c);
			boolean result = (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
					|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
					|| ub == UnicodeBlock.GENERAL_PUNCTUATION
					|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
			if (result) {
				count++;
			}
		}

		double textWidth = 0.5 * (str.length() - count) + count;
		Log.i("AndroidUtil", "\t return " + textWidth);
		return textWidth;
	}
}
