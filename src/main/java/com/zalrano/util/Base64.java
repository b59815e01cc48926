package com.zalrano.util;

/**
 * Base64 for chat map URLs and inline images, handed on to android.util.Base64. Encoded text has
 * no line breaks; decoding throws IllegalArgumentException on bad input.
 */
public final class Base64 {

	private Base64() {
	}

	public static byte[] decodeString(String text) {
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}

	public static byte[] decode(byte[] data, int flags) {
		return android.util.Base64.decode(data, flags);
	}

	public static String encodeToString(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
