/*
 * Told the index of the page selected in the main swiper.
 */
package com.zalrano.structured;

public interface PageListener
{
  void onPageSelected(final int index);
}
