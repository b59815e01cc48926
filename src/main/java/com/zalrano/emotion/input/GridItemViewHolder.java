/*
 * Keeps a grid cell's icon view as the cell's tag, so a recycled cell does not need findViewById
 * again.
 */
package com.zalrano.emotion.input;

import android.widget.ImageView;

final class GridItemViewHolder {

    ImageView iconView;
}
