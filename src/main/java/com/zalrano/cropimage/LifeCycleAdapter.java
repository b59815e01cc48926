package com.zalrano.cropimage;

/**
 * A lifecycle listener of a MonitoredActivity that ignores every event; subclasses override the
 * ones they need.
 */
public class LifeCycleAdapter {

	public void onActivityDestroyed() {
	}

	public void onActivityStarted() {
	}

	public void onActivityStopped() {
	}
}
