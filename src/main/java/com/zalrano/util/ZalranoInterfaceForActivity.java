package com.zalrano.util;

/**
 * Marks the app's own screens; it declares nothing.
 */
public interface ZalranoInterfaceForActivity {
}
