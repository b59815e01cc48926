/*
 * Stand-in for the app's JSON-RPC server, written from the app's callers (see StubServer).
 */
package com.zalrano.stub;

/**
 * One JSON-RPC command. The returned object (usually a Map) becomes the reply's "data"; throwing
 * RpcException gives a reply without "data", carrying the exception's rsp code and message.
 * Commands run while the server holds the lock on its State.
 */
public interface Command {

	Object run(Request request) throws RpcException;
}
