/*
 * An empty class with no fields or methods.
 */
package com.zalrano.util;

public class LingdiCmdStringUtil {
}
