/*
 * Stand-in for the app's JSON-RPC server, written from the app's callers (see StubServer).
 */
package com.zalrano.stub;

/**
 * A failed command. The models map rsp 0 to INVALID_USER_OR_PASSWORD or ACCESS_DENIED.
 */
public final class RpcException extends Exception {

	private static final long serialVersionUID = 1L;

	public final int rsp;

	public RpcException(String message) {
		this(0, message);
	}

	public RpcException(int rsp, String message) {
		super(message);
		this.rsp = rsp;
	}
}
