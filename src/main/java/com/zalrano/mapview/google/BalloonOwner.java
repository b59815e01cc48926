package com.zalrano.mapview.google;

/**
 * The overlay whose balloon was tapped; BalloonTouchListener hands it the item's index.
 */
public interface BalloonOwner {

	void onBalloonClick(int index);
}
