package com.zalrano.net.rpc;

/**
 * Holds the Sina cookie that upload requests send; none is set until a Sina page hands one over.
 */
final class SinaClickListener
{
	private static String cookie;

	static String getCookie()
	{
		return cookie;
	}
}
