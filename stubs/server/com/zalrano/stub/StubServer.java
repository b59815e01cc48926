/*
 * Stand-in for the app's JSON-RPC server, which cannot be had. Written only from the app's
 * callers: JsonRpcClient (how requests are sent and replies read), JsonRpcRequest (the envelope)
 * and the models' parsers. Not the real server's behaviour, only what the app's code relies on.
 */
package com.zalrano.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST /2012/index.php: a JSON-RPC call, either form-urlencoded with the field "json", or
 * multipart/form-data with "json" (URL-encoded), "UPLOAD_IDENTIFIER" and file parts. The reply
 * is {"rsp":1,"cmd":..,"data":{..}}, or {"rsp":0,"cmd":..,"message":..} on failure.
 * GET /img/<name>: an image from the State's store.
 */
public final class StubServer {

	public static final String JSON_PATH = "/2012/index.php";

	private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
	private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

	private final HttpServer http;
	private final ExecutorService executor;
	private final State state = new State();
	private final Registry registry = new Registry();

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		executor = Executors.newCachedThreadPool();
		http.setExecutor(executor);
		http.createContext(JSON_PATH, this::handleCall);
		http.createContext("/img/", this::handleImage);
		state.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
		// One line per app area.
		UserCommands.register(registry);
		HomeCommands.register(registry);
		MoreCommands.register(registry);
		LocationCommands.register(registry, http, state);
		CheckinCommands.register(registry);
		MeCommands.register(registry);
		MessageCommands.register(registry);
		HotspotCommands.register(registry);
	}

	public static StubServer start(int port) {
		try {
			StubServer server = new StubServer(port);
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException("cannot start the stub server on port " + port, e);
		}
	}

	public static void main(String[] args) {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.url());
	}

	/** The JSON-RPC endpoint, e.g. http://127.0.0.1:PORT/2012/index.php. */
	public String url() {
		return state.baseUrl + JSON_PATH;
	}

	public State state() {
		return state;
	}

	public Registry registry() {
		return registry;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	private void handleCall(HttpExchange ex) throws IOException {
		try {
			if (!"POST".equals(ex.getRequestMethod()) || !JSON_PATH.equals(ex.getRequestURI().getPath())) {
				send(ex, 404, "text/plain", new byte[0]);
				return;
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			Request req = null;
			try {
				req = parse(body, type);
				reply.put("rsp", 1);
				reply.put("cmd", req.cmd);
				Object data;
				synchronized (state) {
					data = dispatch(req);
				}
				reply.put("data", data);
			} catch (RpcException e) {
				reply.clear();
				reply.put("rsp", e.rsp);
				reply.put("cmd", req == null ? "" : req.cmd);
				reply.put("message", e.getMessage());
			}
			send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private Object dispatch(Request req) throws RpcException {
		Command command = registry.find(req.cmd);
		if (command == null) {
			throw new RpcException("unknown cmd: " + req.cmd);
		}
		RpcException failure = state.takeFailure(req.cmd);
		if (failure != null) {
			throw failure;
		}
		if (registry.needsSession(req.cmd)) {
			req.user = state.sessionUser(req.sid);
			if (req.user == null) {
				throw new RpcException("invalid session, please log in");
			}
		}
		return command.run(req);
	}

	private void handleImage(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/img/".length());
		Request.Part image = state.image(name);
		if (!"GET".equals(ex.getRequestMethod()) || image == null) {
			send(ex, 404, "text/plain", new byte[0]);
		} else {
			String type = image.contentType == null ? "application/octet-stream" : image.contentType;
			send(ex, 200, type, image.data);
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private Request parse(byte[] body, String type) throws RpcException {
		try {
			if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
				return parseMultipart(body, type);
			}
			return parseForm(body);
		} catch (IllegalArgumentException e) {
			throw new RpcException("bad request: " + e.getMessage());
		}
	}

	private Request parseForm(byte[] body) throws RpcException {
		String json = null;
		for (String pair : new String(body, StandardCharsets.ISO_8859_1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && "json".equals(decode(pair.substring(0, eq)))) {
				json = decode(pair.substring(eq + 1));
			}
		}
		return envelope(json);
	}

	/**
	 * Parts are "--boundary CRLF headers CRLF CRLF content CRLF", closed by "--boundary--".
	 * Bytes are handled as ISO-8859-1 text, which keeps them one to one.
	 */
	private Request parseMultipart(byte[] body, String type) throws RpcException {
		int b = type.indexOf("boundary=");
		if (b < 0) {
			throw new RpcException("multipart without boundary");
		}
		String delimiter = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		Map<String, String> fields = new LinkedHashMap<String, String>();
		Map<String, Request.Part> files = new LinkedHashMap<String, Request.Part>();
		int pos = text.indexOf(delimiter);
		while (pos >= 0) {
			pos += delimiter.length();
			if (text.startsWith("--", pos)) {
				break;
			}
			int headEnd = text.indexOf("\r\n\r\n", pos);
			int next = text.indexOf("\r\n" + delimiter, headEnd < 0 ? pos : headEnd);
			if (headEnd < 0 || next < 0) {
				throw new RpcException("malformed multipart body");
			}
			String name = null;
			String fileName = null;
			String partType = null;
			for (String line : text.substring(pos, headEnd).split("\r\n")) {
				String lower = line.toLowerCase(Locale.ROOT);
				if (lower.startsWith("content-disposition:")) {
					Matcher m = NAME.matcher(line);
					name = m.find() ? m.group(1) : null;
					m = FILE_NAME.matcher(line);
					fileName = m.find() ? m.group(1) : null;
				} else if (lower.startsWith("content-type:")) {
					partType = line.substring(13).trim();
				}
			}
			byte[] content = text.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			if (name != null && fileName != null) {
				files.put(name, new Request.Part(fileName, partType, content));
			} else if (name != null) {
				fields.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next + 2;
		}
		Request req = envelope(fields.get("json") == null ? null : decode(fields.get("json")));
		req.uploadId = fields.get("UPLOAD_IDENTIFIER");
		req.files.putAll(files);
		return req;
	}

	@SuppressWarnings("unchecked")
	private Request envelope(String json) throws RpcException {
		if (json == null) {
			throw new RpcException("missing field json");
		}
		Object parsed = Json.parse(json);
		if (!(parsed instanceof Map)) {
			throw new RpcException("json is not an object");
		}
		return new Request(state, (Map<String, Object>) parsed);
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}
}
