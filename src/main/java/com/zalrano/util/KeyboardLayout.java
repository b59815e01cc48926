/*
 * A RelativeLayout whose layout pass only calls the parent's; its only constructor passes a null
 * context.
 */
package com.zalrano.util;

import android.widget.RelativeLayout;

public class KeyboardLayout extends RelativeLayout
{

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    protected KeyboardLayout() {
        super(null);
    }
}
