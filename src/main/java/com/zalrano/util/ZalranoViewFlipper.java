package com.zalrano.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The flipper of the home banner header (layout adv_header): a plain ViewFlipper.
 */
public class ZalranoViewFlipper extends ViewFlipper {

	public ZalranoViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
