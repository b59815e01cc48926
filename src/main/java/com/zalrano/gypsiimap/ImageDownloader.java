/*
 * Fetches an image over a URL connection with 30-second connect and read timeouts and decodes the
 * stream into a Bitmap. The stream is closed whether decoding succeeds or throws. A null URL is
 * rejected before any connection is made, and any IOException is logged with its stack trace and
 * rethrown; this includes a malformed URL, since MalformedURLException is an IOException.
 */
package com.zalrano.gypsiimap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.zalrano.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class ImageDownloader
{
    public static Bitmap downloadBitmap(String url) throws java.io.IOException
    {
        if (url == null)
        {
            throw new IllegalArgumentException("url");
        }
        Logger.info("downloadPictureAsBitmap:", url);
        try
        {
            final URL aURL = new URL(url);

            final URLConnection conn = aURL.openConnection();
            conn.setConnectTimeout(30000);// 30 seconds
            conn.setReadTimeout(30000);// 30 seconds
            final InputStream is = conn.getInputStream();
            try
            {
                // decodeStream returns null when the bytes do not form an image, so callers such
                // as TileDownloadTask must handle a null result.
                final Bitmap bmp = BitmapFactory.decodeStream(is);
                return bmp;
            }
            finally
            {
                is.close();
            }
        }
        catch (IOException ioe)
        {
            String logTag = null;
            Log.e(logTag, Log.getStackTraceString(ioe));
            throw ioe;
        }
    }

}
