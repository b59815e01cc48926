/*
 * Animates the header back toward topHeight, one step per run. Each step moves header and content
 * by half the remaining excess, rounded up, and reposts closeRunnable. For topHeight 100, a header
 * of 125 goes to 112, 106, 103, 101, 100. At or below topHeight it snaps both heights, re-enables
 * pulling and fires a pending refresh.
 */
package com.zalrano.util;

import com.zalrano.elingdi.activity.R;

final class MeViewScrollRunnable implements Runnable {

	@Override
	public final void run() {
		try {
			if (view.headerParams.height <= MeViewListView.topHeight) {
				view.pullEnabled = true;
				view.handler.removeCallbacks(view.closeRunnable);
				view.applyHeights(MeViewListView.topHeight, view.getResources().getDimensionPixelSize(R.dimen.sixty_eight_dip));
				if (view.pullReady) {
					MeViewListView.notifyRefresh(view);
					MeViewListView.clearPullReady(view);
				}
			} else {
				view.pullEnabled = false;
				// ceil guarantees a step of at least 1 px, so the loop ends.
				view.pendingOffset = (int) Math.ceil((float) (view.headerParams.height - MeViewListView.topHeight) / 2.0F);
				view.applyHeights((int) ((float) view.headerParams.height - view.pendingOffset), (int) ((float) view.contentParams.height - view.pendingOffset));
				view.handler.removeCallbacks(view.closeRunnable);
				view.handler.post(view.closeRunnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error err) {
			err.printStackTrace();
		}
		

	}

	final MeViewListView view;

	MeViewScrollRunnable(MeViewListView meviewlistview) {
		this.view = meviewlistview;
	}
}
