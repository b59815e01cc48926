/*
 * Sends queued JSON-RPC requests to a server and hands each result to the request's JsonListener.
 * Callers enqueue requests and processNext takes the oldest one. Task requests are uploaded as
 * multipart form data to uploadUrl, with progress reported as synthetic success responses. Silent
 * requests are answered from the view cache, and the rest are posted as a "json" form field
 * through HttpClient. submitTask runs a RequestTask on a private pool and records its future so
 * cancelAllTasks can cancel it, while startWorker runs a CancelRequestTask on a second pool.
 */
package com.zalrano.net.rpc;

import android.content.Context;
import android.database.Cursor;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;
import com.zalrano.util.Program;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;
import java.util.zip.GZIPInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a Json-Rpc Client.
 */
public class JsonRpcClient {

	/**
	 * Endpoint for ordinary requests. Uploads and the "place_uploadstatus" command go to uploadUrl
	 * instead.
	 */
	protected String url;
	protected String uploadUrl;

	/**
	 * FIFO of pending JsonRpcRequest objects. Every access synchronizes on the Vector itself,
	 * because enqueue and processNext may run on different threads.
	 */
	protected Vector queue;
	/**
	 * Static, so each new client replaces the listener that every instance logs through.
	 */
	static LogListener logger;
	/** use the private thread pool */
	private final ExecutorService pool;
	/**
	 * Separate cached pool that only runs CancelRequestTask from startWorker, so that work does
	 * not share threads with the RequestTask pool.
	 */
	private final ExecutorService executor;

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	private String userAgent = "ZalraNo/1.0 (Java XMLRPC)";
	private Semaphore semaphore = new Semaphore(1, true);
	private boolean autoRetry = true;

	/**
	 * Gates the extra response-header logging after an upload.
	 */
	private boolean verbose = true;

	/**
	 * submitted tasks, kept so that they can be cancelled together
	 */
	Vector futures;

	/**
	 * Holds the future of the most recent submitTask call. Every future is also kept in futures.
	 */
	private FutureTask pendingTask;

	public JsonRpcClient(String pUrl, String uploadUrl, String pUserAgent,
			LogListener listener) {
		url = pUrl;
		this.uploadUrl = uploadUrl;
		queue = new Vector();
		// The thread factory receives this client, so pool threads are created with a reference to
		// it.
		pool = Executors.newCachedThreadPool(new PriorityThreadFactory(this));
		executor = Executors.newCachedThreadPool();
		userAgent = pUserAgent;
		logger = listener;
		// These are JVM-wide system properties, so they affect every connection in the process,
		// not just this client's.
		System.setProperty("sun.net.client.defaultConnectTimeout", "10000");
		System.setProperty("sun.net.client.defaultReadTimeout", "30000");
		futures = new Vector();
	}

	/**
	 * Returns the HMAC-SHA1 of the UTF-8 request string as lowercase hex: 20 MAC bytes give 40
	 * characters. The key bytes come from the platform default charset.
	 */
	private static String sign(String request_string, String consumer_secret)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException {
		// 根据给定的字节数组构造一个密钥,signKey即密钥
		SecretKeySpec key = new SecretKeySpec(
				consumer_secret.getBytes(), "HmacSHA1");
		// 生成一个指定 Mac 算法 的 Mac 对象
		Mac mac = Mac.getInstance("HmacSHA1");
		// 用给定密钥初始化 Mac 对象
		mac.init(key);
		// 获得基本字符串的字节数组
		byte[] byteHMAC = mac.doFinal(request_string.getBytes("UTF-8"));

		String oauth = "";
		for (int i = 0; i < byteHMAC.length; i++) {
			// Masking before the shift keeps the index in 0..15 even for negative bytes. For
			// example, byte 0xA3 (-93) gives 0xA0>>>4 = 10, which is 'a', then 0x03 gives '3', so
			// the pair is "a3".
			oauth += HEX_DIGITS[(byteHMAC[i] & 0xF0) >>> 4];
			oauth += HEX_DIGITS[byteHMAC[i] & 0x0F];
		}
		return oauth;
	}

	// cancels every submitted task and forgets them
	static void cancelAllTasks(JsonRpcClient client) {
		// Locks the same Vector that submitTask adds to, so no future can be added halfway through
		// cancelling and clearing.
		synchronized (client.futures) {
			for (int i = 0; i < client.futures.size(); i++) {
				FutureTask task = (FutureTask) client.futures.elementAt(i);
				// A cancelled FutureTask also reports isDone, so this skips only already-cancelled
				// tasks. cancel on a normally finished task just returns false.
				if (task != null && (!task.isCancelled() || !task.isDone())) {
					// true interrupts the thread if the task is running.
					task.cancel(true);
				}
			}
			// Clearing drops the references, so a later call only sees tasks submitted after this
			// one.
			client.futures.clear();
		}
	}

	/**
	 * 发出http请求
	 */
	private void sendRequest(JsonRpcRequest request, String signer,
			String signature, String token) {
		HttpClient client = null;
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		try {
			StringBuilder sb = new StringBuilder();
			String s = request.toJson().toString();
			sb.append(s);
			// Builds the "GSAPI" authorization string. Each of signer, an HMAC of the JSON body
			// keyed by signature, and token is appended only when its argument is non-null.
			StringBuffer oauth = new StringBuffer("GSAPI ");
			if (Logger.isInfoEnabled()) {
				try {
					Logger.info("JSONRPCClient", sb.toString());
					Logger.info("JSONRPCClient", URLEncoder.encode(s));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (signer != null) {
				oauth.append("signer=\"").append(signer).append("\"");
			}
			if (signature != null) {
				String sign = sign(sb.toString(), signature);
				oauth.append(",signature=\"").append(sign).append("\"");
			}
			if (token != null) {
				oauth.append(",token=\"").append(token).append("\"");
			}

			byte[] b = new byte[1024];
			HttpResponse response = null;
			HttpPost httpPost = null;
			client = new DefaultHttpClient();
			// 设置请求超时
			HttpParams params = client.getParams();
			// 链接超时
			HttpConnectionParams.setConnectionTimeout(params, 30000);
			// socket超时
			HttpConnectionParams.setSoTimeout(params, 40000);

			// When Wi-Fi is not enabled, reads the preferred APN row and routes through its proxy,
			// if it names one.
			if (!isWifiAvailable(Program.getAppContext())
					&& params != null) {
				Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
				Cursor c = Program.getAppContext().getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
				if (c != null) {
					if (c.moveToFirst()) {
						String proxyStr = c.getString(c.getColumnIndex("proxy"));
						String portStr = c.getString(c.getColumnIndex("port"));
						// Falls back to port 80 when the APN port is blank or not a number.
						int port = 80;
						if (portStr != null && portStr.trim().length() > 0) {
							try {
								port = Integer.parseInt(portStr);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (proxyStr != null && proxyStr.trim().length() > 0) {							
							HttpHost proxy = new HttpHost(proxyStr, port);
							params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
						}
					}
					// The cursor is closed whether or not it had a row.
					c.close();
				}
			}

			try {
				// Status uploads go to the upload endpoint. Every other command goes to url.
				if (request.getCmd().equals("place_uploadstatus")) {
					httpPost = new HttpPost(uploadUrl);
				} else {
					httpPost = new HttpPost(url);
				}

				httpPost.addHeader("Host", httpPost.getURI().getHost());
				httpPost.addHeader("User-Agent", userAgent);
				httpPost.addHeader("Connection", "keep-alive");
				httpPost.addHeader("Accept-Encoding", "gzip, deflate");
				List<NameValuePair> combined = new ArrayList<NameValuePair>();
				// The whole JSON request travels as a single URL-encoded "json" form field.
				NameValuePair signer_param = new BasicNameValuePair("json",
						sb.toString());
				combined.add(signer_param);
				httpPost.setEntity(new UrlEncodedFormEntity(combined,
						HTTP.UTF_8));

				response = client.execute(httpPost);
				Logger.info("JSONRPCClient", "response: " + response);
				// Any status other than 200 is reported as onFailure with code 0 and nothing is
				// parsed.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					baos = new ByteArrayOutputStream();
					Header contentEncoding = entity.getContentEncoding();
					String contentEncodingVal = null;
					if (contentEncoding != null) {
						contentEncodingVal = contentEncoding.getValue();
					}

					is = entity.getContent();
					// Decompresses only when Content-Encoding mentions gzip. Other bodies, deflate
					// included, are copied as-is.
					if (contentEncodingVal != null
							&& contentEncodingVal.indexOf("gzip") != -1) {
						GZIPInputStream gis = new GZIPInputStream(is);
						int bytesRead = 0;
						while ((bytesRead = gis.read(b)) > 0) {
							baos.write(b, 0, bytesRead);
						}
					} else {
						int bytesRead = 0;
						while ((bytesRead = is.read(b)) > 0) {
							baos.write(b, 0, bytesRead);
						}
					}

					if (entity != null) {
						entity.consumeContent();
					}

				} else {
					JsonListener callback = request.getCallback();
					String id = request.getId();
					if (callback != null) {
						// 网络连接不正常
						callback.onFailure(id, 0);
					}
					return;
				}

			} catch (Exception e) {
				// Other exceptions report -1 and return. An InterruptedException is not reported
				// here and falls through to the checks below.
				if (!(e instanceof InterruptedException)) {
					JsonListener callback = request.getCallback();
					String id = request.getId();
					if (callback != null) {
						Logger.error("JSONRPCClient", "网络连接错误！" + e.getMessage());
						callback.onFailure(id, -1);
					}
					return;
				}
			} catch (OutOfMemoryError oome) {
				// After an OutOfMemoryError, execution also continues. baos may be null or only
				// partly filled.
				Logger.error("JSONRPCClient", "out of memoryError");
			} finally {
				if (baos != null) {
					// Closing a ByteArrayOutputStream has no effect, so its bytes are still
					// readable below.
					baos.close();
				}
				if (is != null) {
					is.close();
				}
				// A new DefaultHttpClient is created per request, so its connection manager is
				// shut down each time.
				client.getConnectionManager().shutdown();
			}
			
			// Null here means no 200 body was read, for example after an interrupt before the
			// response arrived.
			if (baos == null) {
				Logger.info("json rpc client", "baos == null");
				JsonListener callback = request.getCallback();
				String id = request.getId();
				if (callback != null) {
					callback.onFailure(id, -1);
				}
				return;
			}
			
			try {
				String responseString;
				responseString = baos.toString();
				Logger.info("JSONRPCClient", "responseString:" + responseString);
				responseString = responseString.trim();
				// A body without any '{' cannot be a JSON object, so it is reported as failure -1
				// without trying to parse it.
				if(responseString.indexOf("{")<0){
					JsonListener callback = request.getCallback();
					String id = request.getId();
					if (callback != null) {
						callback.onFailure(id, -1);
					}
				}				
				else{
					// HTML entities are unescaped before parsing. The upload path below does not
					// do this.
					responseString = AndroidUtil.unescapeHtml(responseString);					
					JSONObject jsonResponse = new JSONObject(responseString);
					JsonListener callback = request.getCallback();
					if (callback != null) {
						Logger.info("JSONRPCClient", "return success!jsonResponse:" + jsonResponse);
						String cmd = request.getCmd();
						request.getExtra();
						// false marks a network result. The silent cache path passes true.
						callback.onSuccess(cmd, jsonResponse, false);
					}
				}
			} catch (JSONException e) {
				if (logger != null && logger.isErrorEnabled()) {
					logger.logError("", e);
				}
				JsonListener callback = request.getCallback();
				String id = request.getId();
				if (callback != null) {
					callback.onFailure(id, -1);
				}
			} catch (Exception e) {
				if (logger != null && logger.isErrorEnabled()) {
					logger.logError("", e);
				}
			}
		} catch (Throwable t) {
			// Lets checked exceptions from sign or the stream closes escape even though this
			// method declares none.
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Reports upload progress through onSuccess with a made-up response: rsp "1" and data holding
	 * the "##uploadstatus##" marker, the progress value and the task id as uploadid.
	 */
	private static void publishProgress(TaskRpcRequest request, int progress) {
		JsonListener callback = request.getCallback();
		String id = request.getId();
		try {
			JSONObject response = new JSONObject();
			response.put("rsp", "1");
			JSONObject responseText = new JSONObject();
			responseText.put("isupload", "##uploadstatus##");
			responseText.put("progress", progress);
			responseText.put("uploadid", request.getTaskId());
			response.put("data", responseText);
			if (callback != null) {
				Logger.info("___________publish progress", "progress =" + progress);
				callback.onSuccess(request.getCmd(), response, false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks only whether the Wi-Fi radio is enabled, not whether it is connected.
	 */
	private static boolean isWifiAvailable(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager != null && wifiManager.isWifiEnabled();
	}

	public final void submitTask() throws InterruptedException {
		RequestTask task = new RequestTask(this);
		// The future is stored so that cancelAllTasks can cancel this RequestTask later.
		pendingTask = (FutureTask) pool.submit(task);
		synchronized (futures) {
			futures.add(pendingTask);
		}
	}

	public final void enqueue(JsonRpcRequest pRequest) {
		synchronized (queue) {
			queue.add(pRequest);
		}
	}

	/**
	 * Takes the oldest queued request and does nothing when the queue is empty. The signer,
	 * signature and token are used only for non-silent, non-task requests.
	 */
	public final void processNext(String pSigner, String pSignature, String pToken) {
		JsonRpcRequest request = null;
		synchronized (queue) {
			if (queue.size() <= 0) {
				return;
			}
			// Removing under the lock means two concurrent callers never get the same request.
			request = (JsonRpcRequest) queue.remove(0);
		}

		if (request instanceof TaskRpcRequest) {
			TaskRpcRequest taskRequest = (TaskRpcRequest) request;
			InputStream is = null;
			ByteArrayOutputStream baos = null;
			DataOutputStream outStream = null;
			HttpURLConnection connection = null;
			try {
				URL u = new URL(this.uploadUrl);
				logger.logInfo(" *******loadplace*******"+ "URL: " + this.uploadUrl);			

				// 生成HttpURLConnection对象。通过判断网络是否是wap网络，来决定是否使用代理
				String url = this.uploadUrl;
			    String proxyHost = Proxy.getDefaultHost(); 
				// The system default proxy is used only when Wi-Fi is not enabled and a proxy host
				// is configured.
				if(!isWifiAvailable(Program.getAppContext()) && proxyHost != null) {					
					java.net.Proxy proxy = new java.net.Proxy( java.net.Proxy.Type.HTTP, new InetSocketAddress( Proxy.getDefaultHost(), Proxy.getDefaultPort() ) );
					connection = (HttpURLConnection) new URL(url).openConnection(proxy);
				}
				else{
					connection = (HttpURLConnection) new URL(url).openConnection();	
				}
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(40000);
				// 允许读取http连接响应
				connection.setDoInput(true);
				// 允许发送数据
				connection.setDoOutput(true);
				connection.setUseCaches(false);

				// 用post方式发送
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Host", u.getHost());
				connection.setRequestProperty("User-Agent", userAgent);
				connection.setRequestProperty("Connection", "Keep-Alive");
				connection.setRequestProperty("Charset", "UTF-8");
				// The body is written by hand as multipart/form-data. Each part begins with "--"
				// plus this boundary, and the body ends with "--" + boundary + "--".
				connection.setRequestProperty("Content-Type", "multipart/form-data" +"; boundary="+ "---------7d4a6d158c9");
				
				if (SinaClickListener.getCookie() != null) {
					connection.addRequestProperty("Cookie", SinaClickListener.getCookie());
				}
				
				if (logger != null && logger.isInfoEnabled()) {
					logger.logInfo(" *******loadplace******* User-Agent: "+userAgent);
					logger.logInfo(" *******loadplace******* Connection: Keep-Alive");
					logger.logInfo(" *******loadplace******* Content-Type: "+ "multipart/form-data" +"; boundary="+ "---------7d4a6d158c9");
					logger.logInfo(" *******loadplace******* Cookie"+SinaClickListener.getCookie());
				}

				StringBuilder txt = new StringBuilder();
				Map<String, String> map = new HashMap<String, String>();
				// If encoding throws, the "json" field is simply left out of the form.
				try {
					map.put("json", URLEncoder.encode(taskRequest.toJson()
							.toString()));
					
				} catch (Exception e) {
				}
				//每次都会写固定的几个参数到服务器
				map.put("UPLOAD_IDENTIFIER", taskRequest.getTaskId());

				// The form fields come from a HashMap, so their order in the body is not fixed.
				Iterator<Map.Entry<String, String>> it = map.entrySet()
						.iterator();
				while (it.hasNext()) {
					Map.Entry<String, String> entry = it.next();
					txt.append("--");
					txt.append("---------7d4a6d158c9");
					txt.append("\r\n");
					txt.append("Content-Disposition: form-data; name=\""
							+ entry.getKey() + "\"" + "\r\n\r\n");
					txt.append(entry.getValue());
					txt.append("\r\n");
				}
				if (logger != null && logger.isInfoEnabled()) {												
					logger.logInfo(" *******loadplace******* JSON,UPLOAD_IDENTIFIER: "+txt.toString());
				}

				outStream = new DataOutputStream(
						connection.getOutputStream());

				outStream.write(txt.toString().getBytes());
				Map<String, UploadPart> parts = taskRequest.getTask()
						.getParts();
				Set<Map.Entry<String, UploadPart>> data = parts.entrySet();
				Iterator<Map.Entry<String, UploadPart>> imageIt = data
						.iterator();
				int progress = 0;
				while (imageIt.hasNext()) {
					Map.Entry<String, UploadPart> entry = imageIt.next();
					UploadPart part = entry.getValue();
					String name = entry.getKey();

					byte[] chunk = part.getData();
					String type = part.getName();
					String fileName = part.getFileName();
					// Parts with null data are skipped entirely, with no header or body.
					if (chunk != null) {
						String headStr = "-----------7d4a6d158c9" + "\r\n"
						+ "Content-Disposition: form-data;name=\""
						+ name + "\";" + "filename=" + "\""
						+ fileName + "\"" + "\r\n" + "Content-Type: "
						+ type + "\r\n" + "\r\n";

						outStream.write(headStr.getBytes());

						int length = chunk.length;
						byte[] buff = new byte[128];
						int offset = 0;
						int remainSize = length;
						// Writes the part in 128-byte blocks and reports progress as a share of 90
						// after each full block. For a 1000-byte part, seven blocks bring offset
						// to 896, so progress is 896/1000*90, which is 80.
						while (remainSize > 128) {
							System.arraycopy(chunk, offset, buff, 0, 128);
							outStream.write(buff);
							offset += 128;
							progress = (int) (offset / (float) length * 90);
							publishProgress(taskRequest, progress);
							remainSize -= 128;
						}
						// The last block of 1 to 128 bytes adds 5 to progress. In the 1000-byte
						// example, 104 bytes remain, giving 85. A part of 128 bytes or fewer gets
						// only these 5 added to the previous value.
						if (remainSize > 0) {
							buff = new byte[remainSize];
							System.arraycopy(chunk, offset, buff, 0,
									remainSize);
							outStream.write(buff);						
							progress += 5;
							publishProgress(taskRequest, progress);
						}
						
						outStream.write(("\r\n").getBytes());
					}
				}

				// End of data.
				StringBuilder endData = new StringBuilder();
				endData.append("--");
				endData.append("---------7d4a6d158c9").append("--")
						.append("\r\n");
				outStream.write(endData.toString().getBytes());

				Logger.info("JSONRPCClient", "know the image is upload finish!");

				outStream.flush();
				// The final report adds 3 after all parts are written. The 1000-byte example ends
				// at 88.
				publishProgress(taskRequest, progress + 3);
				try {
					// getResponseCode and getInputStream throw on error statuses. That lands in
					// the catch below, which reports -1 and returns.
					int status = connection.getResponseCode();
					byte[] b = new byte[1024];
					is = connection.getInputStream();
					baos = new ByteArrayOutputStream();
					int bytesRead = 0;
					while ((bytesRead = is.read(b)) > 0) {
						baos.write(b, 0, bytesRead);
					}
					if (verbose && logger != null && logger.isInfoEnabled()) {
						logger.logInfo("<--HTTP Response headers: "
								+ Integer.toString(status));
						logger.logInfo("<--Connection: " + connection.getHeaderField("Connection"));
						logger.logInfo("<--Date: " + connection.getHeaderField("Date"));
						logger.logInfo("<--Server: " + connection.getHeaderField("Server"));
						logger.logInfo("<--Content-Length: "+ connection.getContentLength());
						logger.logInfo("<--Content-Type: "+ connection.getContentType());
						logger.logInfo(baos.toString());
					}
				} catch (Exception e) {
					Logger.info("JSONRPCClient", "write right but read throws exception!");
					JsonListener callback = taskRequest.getCallback();
					if (callback != null) {
						callback.onFailure(taskRequest.getId(), -1);
					}
					return;
				}
				// Reached only after the response was read. The request's cancel is then called
				// before the body is parsed.
				outStream.close();
				taskRequest.cancel();
				System.gc();
			} catch (Exception e) {
				if (!(e instanceof InterruptedException)) {
					if (logger != null && logger.isErrorEnabled()) {
						logger.logError(
								"Exception thrown while sending request", e);
					}
					JsonListener callback = taskRequest.getCallback();
					String id = taskRequest.getId();
					if (callback != null) {
						callback.onFailure(id, -1);
					}
				}
			} finally {
				if (baos != null) {
					try {
						baos.close();
					} catch (Exception e) {
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
					}
				}
				if (outStream != null) {
					try {
						outStream.close();
					} catch (Exception e) {
					}
				}
				if (connection != null) {
					connection.disconnect();
				}
			}

			// Null means the response was never read, for example after an interrupt before
			// reading.
			if (baos == null) {
				Logger.info("json rpc client", "baos == null");
				JsonListener callback = taskRequest.getCallback();
				String id = taskRequest.getId();
				if (callback != null) {
					callback.onFailure(id, -1);
				}
				return;
			}
			
			try {
				String responseString = baos.toString();
				responseString = responseString.trim();
				if(responseString.indexOf("{")<0){
					JsonListener callback = taskRequest.getCallback();
					String id = taskRequest.getId();
					if (callback != null) {
						callback.onFailure(id, -1);
					}
				}
				else{
					// Text before the first '{' is dropped so that only the JSON object is parsed.
					responseString = responseString.substring(responseString.indexOf("{"));
					JSONObject jsonResponse = new JSONObject(responseString);
					JsonListener callback = taskRequest.getCallback();
					if (callback != null) {
						String cmd = taskRequest.getCmd();
						taskRequest.getExtra();
						callback.onSuccess(cmd, jsonResponse, false);
					}
				}
			} catch (JSONException e) {
				if (logger != null && logger.isErrorEnabled()) {
					logger.logError("", e);
				}
				JsonListener callback = taskRequest.getCallback();
				String id = taskRequest.getId();
				if (callback != null) {
					callback.onFailure(id, -1);
				}
			} catch (Exception e) {
				if (logger != null && logger.isErrorEnabled()) {
					logger.logError("", e);
				}
			}
		} else {
			// Silent requests never reach the network. They are answered from ViewCacheUtil under
			// the key from buildCacheKey.
			if (request.isSilent()) {
				try {
					// get from cache
					String key = request.buildCacheKey();
					Logger.info("JSONRPCClient", "************cmd:"
							+ request.getCmd() + "get cacheKey:" + key
							+ "***********88");
					String[] value = ViewCacheUtil.getCached(key);
					// A missing or empty cache entry becomes an empty success,
					// {"rsp":1,"data":{}}, so the listener is still called.
					if (value != null && value[0] != null && value[0].length() > 0) {
						// callback
						JsonListener callback = request.getCallback();
						JSONObject result = new JSONObject(value[0]);
						String cmd = request.getCmd();
						request.getExtra();
						// true tells the listener that the result came from the cache, not from
						// the server.
						callback.onSuccess(cmd, result, true);
					} else {
						// call back null
						JsonListener callback = request.getCallback();
						JSONObject result = new JSONObject();
						result.put("rsp", 1);
						result.put("data", new JSONObject());

						String cmd = request.getCmd();
						request.getExtra();
						callback.onSuccess(cmd, result, true);
					}
				} catch (JSONException e) {
					// A corrupt cached value leaves this method as an unchecked throw, and the
					// listener gets no failure callback.
					throw rethrowUnchecked(e);
				}
			} else {
				// request server
				sendRequest(request, pSigner, pSignature, pToken);
			}
		}
		
	}

	/**
	 * Cancels the submitted tasks before CancelRequestTask empties the queue.
	 */
	final void checkThread() {
		cancelAllTasks(this);
	}

	/**
	 * Runs a CancelRequestTask on the executor pool, not on the pool used for RequestTask.
	 */
	public final void startWorker() {
		final Vector queue = this.queue;
		CancelRequestTask task = new CancelRequestTask(this);
		executor.execute(task);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// Generics are erased, so this cast checks nothing and the original throwable is rethrown
		// unchanged. The method never returns, and its return type exists only so callers can
		// write "throw rethrowUnchecked(t)".
		throw (T) thrown;
	}
}
