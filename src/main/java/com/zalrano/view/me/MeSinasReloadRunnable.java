package com.zalrano.view.me;

final class MeSinasReloadRunnable implements Runnable {

	final MeSinasActivity activity;

	MeSinasReloadRunnable(MeSinasActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Data is cleared before the status robot runs, so the fetch starts from an empty list.
		activity.sinaData.clearData();

		// 更新数据
		activity.sinaData.getStatusRobot().synchroniseViewAndModel(new Object[0]);
	}
}
