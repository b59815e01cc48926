/*
 * Declares one no-argument callback, onLinkClick, for implementers to supply.
 */
package com.zalrano.util;

public abstract interface TextLinkClickListener
{
  public abstract void onLinkClick();
}
