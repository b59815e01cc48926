package com.zalrano.util;

/**
 * Swaps the content of an animated view; Animation3DFromFarToFront calls it once near its
 * midpoint.
 */
public interface ChangeViewHandler
{
	void onViewChange();
}
