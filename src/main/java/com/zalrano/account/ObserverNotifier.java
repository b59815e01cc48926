/*
 * Posted after logout; marks the LogoutModel changed and tells its observers STATE_LOGGED_OUT.
 */
package com.zalrano.account;

final class ObserverNotifier implements Runnable {
	final LogoutModel owner;

	ObserverNotifier(final LogoutModel model) {
		this.owner = model;
	}

	@Override
	public final void run() {
		owner.setChanged();
		owner.notifyObservers(LogoutModel.STATE_LOGGED_OUT);
	}
}
