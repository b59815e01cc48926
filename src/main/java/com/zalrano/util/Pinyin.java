/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalrano.util;

public class Pinyin {
}
