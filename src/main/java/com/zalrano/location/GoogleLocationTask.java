/*
 * Background task that posts the request JSON built from its bundle to a geolocation endpoint and
 * reads back a location. doInBackground fills the provider's latitude, longitude and accuracy
 * fields on the worker thread. onPostExecute runs on the main thread, validates those values,
 * stores them as the provider's fix and notifies the shared listener. A false result means nothing
 * is stored.
 */
package com.zalrano.location;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.zalrano.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

final class GoogleLocationTask extends AsyncTask<Object, Object, Boolean> {

	final GoogleLocationProvider provider;
	
	private Bundle params;
	
	public GoogleLocationTask(GoogleLocationProvider owner, 
			Bundle params) {
		this.provider = owner;
		this.params = params;
	}

	private Boolean fetchLocation() {

		boolean b = true;
		HttpURLConnection urlConnection = null;
		try {
			// The setting "google.loc" (a system property) points the request at another server.
			URL url = new URL(System.getProperty("google.loc", "https://www.google.com/loc/json"));
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("host", url.getHost());
			urlConnection.setRequestProperty("Charset", "UTF-8");

			String postStr = provider.buildRequestJson(this.params);
			Logger.info(provider.tag, "Json="+postStr);
			byte[] bodyData = postStr.getBytes("utf8");
			urlConnection.setRequestProperty("Connection", "keep-alive");
			urlConnection.setRequestProperty("Content-Type", "application/json");
			// The length counts the UTF-8 bytes, not the characters, so it matches what is written
			// below.
			urlConnection.setRequestProperty("Content-Length", bodyData.length + "");

			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			OutputStream os = urlConnection.getOutputStream();
			os.write(bodyData);
			os.close();
			
			InputStream httpInputStream = null;
			ByteArrayOutputStream baos1 = null;
			try {
				// Any status other than 200 leaves baos1 null, which the check after the finally
				// turns into a false result.
				int retcode = urlConnection.getResponseCode();
				Logger.info(provider.tag, "retcode=" + retcode);
				if (retcode == HttpURLConnection.HTTP_OK) {
					final byte[] buff = new byte[1024];
					int len;
					httpInputStream = urlConnection.getInputStream();
					baos1 = new ByteArrayOutputStream();
					String encoding = urlConnection.getHeaderField("Content-Encoding");
					// Gzip bodies are inflated before buffering. A read error partway leaves baos1
					// holding whatever arrived, and that partial text is still parsed below.
					if ((encoding != null) && (encoding.indexOf("gzip") != -1)) {
						final GZIPInputStream gzin = new GZIPInputStream(httpInputStream);
						while ((len = gzin.read(buff)) > 0) {
							baos1.write(buff, 0, len);
						}
						gzin.close();
					}
					else {
						while ((len = httpInputStream.read(buff)) > 0) {
							baos1.write(buff, 0, len);
						}
					}
				}
			}
			catch (final Exception ex) {
				Logger.info(provider.tag, ex.toString());
			}
			finally {
				// ByteArrayOutputStream.close has no effect, so baos1 can still be read after this
				// finally.
				if (baos1 != null) {
					try {
						baos1.close();
					}
					catch (final Exception ex) {
					}
				}

				if (httpInputStream != null) {
					try {
						httpInputStream.close();
					}
					catch (final Exception ex) {
					}
				}

			}

			if (baos1 == null) {
				b = false;
				Logger.info(provider.tag, "baos == null");
			}
			else {
				String response = baos1.toString().trim();
				Logger.info(provider.tag, "response=" + response);

				try {
					JSONObject o = new JSONObject(response);
					// A body without a location object fails the fetch. A location missing some
					// fields keeps 0.0 for them, which isValidCoordinate later rejects for
					// latitude or longitude.
					o = o.optJSONObject("location");
					Log.w(provider.tag, "LCS Google response = "+ o);
					if (o == null) {
						b = false;
						Logger.info(provider.tag, "locdata == null");
					}
					else {
						provider.latitude = o.optDouble("latitude", 0.0);
						provider.longitude = o.optDouble("longitude", 0.0);
						provider.accuracy = o.optDouble("accuracy", 0.0);
					}
				}
				catch (JSONException ex) {
					b = false;
					Logger.info(provider.tag, ex.toString());
				}
				catch (Exception ex) {
					Logger.info(provider.tag, ex.toString());
				}
			}
		}
		catch (final Exception ex) {
			// Failures to open, write or connect land here and make the result false; the
			// connection is disconnected in the finally either way.
			b = false;
			Logger.info(provider.tag, ex.toString());
			Logger.info(provider.tag, "baos == null");
		}
		finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		return b;
	}

	@Override
	protected final Boolean doInBackground(Object[] params) {
		return this.fetchLocation();
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		if (result) {
			Log.w(provider.tag, "google lcs response ok ");
			// Runs on the main thread, so the fix is stored and the listener is called there.
			if (provider.isValidCoordinate(provider.latitude, provider.longitude)) {
				provider.updateLocation(provider.latitude, provider.longitude);
				provider.setAccuracy(provider.accuracy);
				if (LocationProvider.listener != null) {
					LocationProvider.listener.onLocation(provider);
				}
			}
			else{
				Log.w(provider.tag, "google lcs response ok " + " but lat lon is invalid  lat="+provider.latitude+",lon="+provider.longitude);
			}
		}
		else{
			Log.w(provider.tag, "google lcs response error");
		}
	}

}
