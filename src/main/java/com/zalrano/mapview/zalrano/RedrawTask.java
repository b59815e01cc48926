/*
 * Refreshes a GSMapView's cached map Picture and then invalidates the view, when run from a
 * handler queue.
 */
package com.zalrano.mapview.zalrano;

final class RedrawTask implements Runnable {

    final GSMapView view;

    @Override
    public final void run() {
        view.updatePicture();
        view.invalidate();
    }

    RedrawTask(GSMapView mapView) {
        view = mapView;
    }
}
