package com.zalrano.cropimage;

import java.util.ArrayList;

import android.app.Activity;

/**
 * An activity that tells its registered listeners when it is started, stopped and
 * destroyed, so that work tied to it (a progress dialog) follows its lifecycle.
 */
public class MonitoredActivity extends Activity {

	private final ArrayList<LifeCycleAdapter> listeners = new ArrayList<LifeCycleAdapter>();

	public void addLifeCycleListener(LifeCycleAdapter listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeTask(LifeCycleAdapter listener) {
		listeners.remove(listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (LifeCycleAdapter listener : new ArrayList<LifeCycleAdapter>(listeners)) {
			listener.onActivityDestroyed();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (LifeCycleAdapter listener : new ArrayList<LifeCycleAdapter>(listeners)) {
			listener.onActivityStarted();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (LifeCycleAdapter listener : new ArrayList<LifeCycleAdapter>(listeners)) {
			listener.onActivityStopped();
		}
	}
}
