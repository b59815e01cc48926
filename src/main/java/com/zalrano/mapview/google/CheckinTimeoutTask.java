/*
 * Runnable that, when run, logs a timeout and clears the owning GoogleMapController's
 * waitingForSearch flag, ending its wait for search results.
 */
package com.zalrano.mapview.google;

import com.zalrano.util.Logger;

final class CheckinTimeoutTask implements Runnable {

    final GoogleMapController owner;

    @Override
    public final void run() {
        Logger.info("G Map", "Map checkin list time out!");
        owner.waitingForSearch = false;
    }

    CheckinTimeoutTask(GoogleMapController controller) {
        owner = controller;
    }
}
