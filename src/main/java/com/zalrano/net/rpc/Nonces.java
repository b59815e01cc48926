package com.zalrano.net.rpc;

import java.util.UUID;

/**
 * Upload task ids: each call gives a new random one.
 */
final class Nonces
{
	static String next()
	{
		return UUID.randomUUID().toString();
	}
}
