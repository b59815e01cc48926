/*
 * Toggles the category popup on title taps: it dismisses the popup when one exists and is flagged
 * as showing, and otherwise builds and shows a new one.
 */
package com.zalrano.view.hotspot;

import android.view.View;

final class TitleClickListener
    implements View.OnClickListener
{
    final HotspotTypeActivity activity;
    
    TitleClickListener(HotspotTypeActivity activity)
    {
        this.activity = activity;
    }
	
	@Override
	public final void onClick(View view)
	{
        if ((this.activity.popupWindow != null) && (this.activity.popupShowing))
        {
        	this.activity.popupWindow.dismiss();
        } else {
			HotspotTypeActivity.showCategoryPopup(this.activity);
        }
	}
}
