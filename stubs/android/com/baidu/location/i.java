/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the listener that receives each fix
 * as the SDK's JSON text.
 */
package com.baidu.location;

public interface i {

	void a(String response);
}
