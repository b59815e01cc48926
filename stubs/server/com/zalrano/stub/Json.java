/*
 * Stand-in for the app's JSON-RPC server, written from the app's callers (see StubServer).
 * A minimal JSON reader and writer, because org.json is only on the Android class path.
 */
package com.zalrano.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Objects become LinkedHashMap, arrays ArrayList, numbers Long or Double, and null stays null.
 * Malformed text throws IllegalArgumentException.
 */
public final class Json {

	private final String text;
	private int pos;

	private Json(String text) {
		this.text = text;
	}

	public static Object parse(String text) {
		Json reader = new Json(text);
		Object value = reader.value();
		reader.skipSpace();
		if (reader.pos < text.length()) {
			throw reader.error("trailing text");
		}
		return value;
	}

	/**
	 * Everything outside printable ASCII is written as \\uXXXX, and so are & < > ', because the
	 * app unescapes HTML entities in the reply before it parses it.
	 */
	public static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, value);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object value) {
		if (value instanceof Map || value instanceof List) {
			boolean isMap = value instanceof Map;
			sb.append(isMap ? '{' : '[');
			int n = 0;
			for (Object item : isMap ? ((Map<?, ?>) value).entrySet() : (List<?>) value) {
				sb.append(n++ > 0 ? "," : "");
				if (isMap) {
					quote(sb, String.valueOf(((Map.Entry<?, ?>) item).getKey()));
					sb.append(':');
					item = ((Map.Entry<?, ?>) item).getValue();
				}
				write(sb, item);
			}
			sb.append(isMap ? '}' : ']');
		} else if (value == null || value instanceof Number || value instanceof Boolean) {
			sb.append(value);
		} else {
			quote(sb, value.toString());
		}
	}

	private static void quote(StringBuilder sb, String s) {
		sb.append('"');
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c > 0x7e || "&<>'".indexOf(c) >= 0) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		sb.append('"');
	}

	private Object value() {
		skipSpace();
		char c = pos < text.length() ? text.charAt(pos) : 0;
		if (c == '{' || c == '[') {
			pos++;
			return c == '{' ? object() : array();
		} else if (c == '"') {
			return string();
		}
		for (String word : new String[] { "true", "false", "null" }) {
			if (text.startsWith(word, pos)) {
				pos += word.length();
				return word.equals("null") ? null : Boolean.valueOf(word);
			}
		}
		int start = pos;
		while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
			pos++;
		}
		String n = text.substring(start, pos);
		if (n.isEmpty()) {
			throw error("unexpected character");
		}
		// Up to 18 digits with an optional minus give a Long, and anything else gives a Double, so
		// "+1" is read as 1.0, although standard JSON allows no leading plus sign.
		return n.matches("-?\\d{1,18}") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
	}

	private Map<String, Object> object() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		skipSpace();
		if (skip('}')) {
			return map;
		}
		do {
			skipSpace();
			if (!text.startsWith("\"", pos)) {
				throw error("expected a key");
			}
			String key = string();
			skipSpace();
			expect(':');
			map.put(key, value());
			skipSpace();
		} while (skip(','));
		expect('}');
		return map;
	}

	private List<Object> array() {
		List<Object> list = new ArrayList<Object>();
		skipSpace();
		if (skip(']')) {
			return list;
		}
		do {
			list.add(value());
			skipSpace();
		} while (skip(','));
		expect(']');
		return list;
	}

	private String string() {
		StringBuilder sb = new StringBuilder();
		pos++;
		while (pos < text.length()) {
			char c = text.charAt(pos++);
			if (c == '"') {
				return sb.toString();
			} else if (c != '\\' || pos >= text.length()) {
				sb.append(c);
				continue;
			}
			char e = text.charAt(pos++);
			if (e == 'u' && pos + 4 <= text.length()) {
				sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
				pos += 4;
			} else {
				int i = "bfnrt".indexOf(e);
				// An unknown escape such as \q gives the bare character, where standard JSON
				// rejects it.
				sb.append(i >= 0 ? "\b\f\n\r\t".charAt(i) : e);
			}
		}
		throw error("unterminated string");
	}

	/** Consumes c if it comes next. */
	private boolean skip(char c) {
		if (pos < text.length() && text.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(char c) {
		if (!skip(c)) {
			throw error("expected '" + c + "'");
		}
	}

	private void skipSpace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private IllegalArgumentException error(String what) {
		return new IllegalArgumentException("bad JSON at " + pos + ": " + what);
	}
}
