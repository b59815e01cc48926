package com.zalrano.util;

import android.app.Dialog;
import android.content.Context;

/**
 * The hotspot category picker (dialog 1005); HotspotDialogClickListener dismisses it.
 */
public class DialogHotspotType extends Dialog {

	public DialogHotspotType(Context context) {
		super(context);
	}
}
