/*
 * Empty interface; TileCache keeps a field of this type that it sets to null.
 */
package com.zalrano.gypsiimap;

public interface TileCallback {
}
