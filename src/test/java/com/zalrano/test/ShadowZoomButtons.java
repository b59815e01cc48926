package com.zalrano.test;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowZoomButtonsController;

import android.widget.ZoomButtonsController;

/**
 * Robolectric's ZoomButtonsController builds no buttons, so the settings the tile map makes on
 * them (speed, auto-dismiss, shown, enabled) are kept out; its zoom clicks still reach the
 * listener (simulateZoomInButtonClick).
 */
@Implements(ZoomButtonsController.class)
public class ShadowZoomButtons extends ShadowZoomButtonsController {

	@Implementation
	protected void setZoomSpeed(long speed) {
	}

	@Implementation
	protected void setAutoDismissed(boolean autoDismiss) {
	}

	@Implementation
	protected void setVisible(boolean visible) {
	}

	@Implementation
	protected void setZoomInEnabled(boolean enabled) {
	}

	@Implementation
	protected void setZoomOutEnabled(boolean enabled) {
	}
}
