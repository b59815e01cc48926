package com.zalrano.util;

/**
 * Marks the screens that load, lay out and complete their data themselves. Its implementers name
 * those steps differently, so it declares none of them.
 */
public interface ZalranoInterfaceForActivity
{
}
