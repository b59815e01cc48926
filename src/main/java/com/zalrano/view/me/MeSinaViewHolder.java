/*
 * Holds the text and time views of a post row during one getView call.
 */
package com.zalrano.view.me;

import android.widget.TextView;

final class MeSinaViewHolder {
	TextView contentText;
	TextView timeText;
}
