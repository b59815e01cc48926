/*
 * Clears the passed-by model, then has its data tracer synchronise view and model with an empty
 * argument array.
 */
package com.zalrano.view.me;

final class PassByReloadRunnable implements Runnable {

	final PassByView view;

	PassByReloadRunnable(PassByView passByView) {
		view = passByView;
	}

	@Override
	public final void run() {
		// 删除数据
		view.passByModel.clearData();

		// 更新数据
		view.passByModel.getDataTracer().synchroniseViewAndModel(new Object[0]);
	}
}
