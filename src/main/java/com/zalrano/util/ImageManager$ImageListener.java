package com.zalrano.util;

/**
 * ImageManager keeps one as listener; onFinished carries no arguments.
 */
public interface ImageManager$ImageListener {

	void onFinished();
}
