/*
 * Stand-in for android.net.http.AndroidHttpClient, which Robolectric's android-all lacks: only the
 * members the app calls, on Apache HttpClient's DefaultHttpClient.
 */
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;

public final class AndroidHttpClient extends DefaultHttpClient {

	private AndroidHttpClient(ThreadSafeClientConnManager manager, HttpParams params) {
		super(manager, params);
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setUserAgent(params, userAgent);
		SchemeRegistry schemes = new SchemeRegistry();
		// Only http on port 80 is registered, so an https URL fails here, unlike Android's client,
		// which also registers https.
		schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		return new AndroidHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
	}

	public void close() {
		getConnectionManager().shutdown();
	}
}
