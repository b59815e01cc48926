/*
 * Stand-in for the app's JSON-RPC server, written from the app's callers (see StubServer).
 */
package com.zalrano.stub;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One decoded call: the fields of the "json" envelope, plus the file parts of an upload.
 */
public final class Request {

	/** A file part of an upload, keyed in files by its form name (e.g. "File"); also a stored image. */
	public static final class Part {
		public final String fileName;
		public final String contentType;
		public final byte[] data;

		public Part(String fileName, String contentType, byte[] data) {
			this.fileName = fileName;
			this.contentType = contentType;
			this.data = data;
		}
	}

	public final State state;
	public final String cmd;
	public final String id;
	public final String sid;
	public final String cc;
	public final Map<String, Object> headers;
	public final Map<String, Object> data;
	public final Map<String, Part> files = new LinkedHashMap<String, Part>();
	/** The UPLOAD_IDENTIFIER field of an upload, else null. */
	public String uploadId;
	/** The session's user, set by the server before a command that needs a session runs. */
	public State.User user;

	@SuppressWarnings("unchecked")
	Request(State state, Map<String, Object> envelope) {
		this.state = state;
		cmd = text(envelope.get("cmd"));
		id = text(envelope.get("id"));
		sid = text(envelope.get("sid"));
		cc = text(envelope.get("cc"));
		Object h = envelope.get("headers");
		headers = h instanceof Map ? (Map<String, Object>) h : new LinkedHashMap<String, Object>();
		Object d = envelope.get("data");
		data = d instanceof Map ? (Map<String, Object>) d : new LinkedHashMap<String, Object>();
	}

	/**
	 * A parameter from "data" as text, or null when absent. The app sends every value as a string.
	 */
	public String param(String name) {
		return text(data.get(name));
	}

	public String param(String name, String fallback) {
		String value = param(name);
		return value == null ? fallback : value;
	}

	/** A parameter that must be present and not empty. */
	public String required(String name) throws RpcException {
		String value = param(name);
		if (value == null || value.isEmpty()) {
			throw new RpcException("missing parameter " + name);
		}
		return value;
	}

	/** The version from the "ua" header, "ANDROID_HY/<version> (...)", or "" when absent. */
	public String clientVersion() {
		String ua = text(headers.get("ua"));
		if (ua == null || ua.indexOf('/') < 0) {
			return "";
		}
		String rest = ua.substring(ua.indexOf('/') + 1);
		int end = rest.indexOf(' ');
		return (end < 0 ? rest : rest.substring(0, end)).trim();
	}

	private static String text(Object value) {
		return value == null ? null : String.valueOf(value);
	}
}
