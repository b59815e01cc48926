/*
 * Abstract holder pairing a public byte array with a public int length field.
 */
package com.zalrano.util;

abstract class ByteBlock
{
  public byte[] data;
  public int length;
}
