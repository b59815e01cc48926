/*
 * Decides how PassByView shows its model when run. While loading with an empty model it only
 * fetches. Otherwise it updates the layout and completes, passing true and fetching again if still
 * loading, or passing false if not.
 */
package com.zalrano.view.me;

final class PassByLoadRunnable implements Runnable {

	final PassByView view;

	PassByLoadRunnable(PassByView passByView) {
		view = passByView;
	}

	@Override
	public final void run() {
		// 判断是否有数据数据是否为空
		// 为空：重新获取数据
		if (view.passByModel.loading) {
			// An empty model in the loading state has nothing to show yet, so layout and
			// completion are skipped.
			if (view.passByModel.getArraySize() <= 0) {
				view.doGetData(false, false);
				return;
			}
		}

		// 不为空：更新界面
		view.updateLayout();
		// 如果数据没有更新过
		if (view.passByModel.loading) {
			view.onComplete(true);
			view.doGetData(false, false);
		} else {
			view.onComplete(false);
		}
	}
}
