package com.zalrano.view.me;

final class MeSinasReloadRunnable implements Runnable {

	final MeSinasActivity activity;

	MeSinasReloadRunnable(MeSinasActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The stored reply is parsed into the list before the status robot runs.
		activity.sinaData.parseSinas();

		// 更新数据
		activity.sinaData.getDataTracer().synchroniseViewAndModel(new Object[0]);
	}
}
