/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which is not served: the request mode.
 */
package com.baidu.location;

public enum a {
	Immediat
}
