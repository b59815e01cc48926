package com.zalrano.util;

/**
 * What the shown tab does when its own bottom button is pressed again.
 */
public interface BottomButtonOnClickCallBack
{
	void onClick();
}
