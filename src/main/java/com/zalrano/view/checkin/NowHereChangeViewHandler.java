/*
 * Callback handed to the list-switch animation; when the view change is reached, it has the
 * now-here activity switch between list and grid.
 */
package com.zalrano.view.checkin;

import com.zalrano.util.ChangeViewHandler;

final class NowHereChangeViewHandler
    implements ChangeViewHandler
{

    NowHereChangeViewHandler(NowHereViewClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onViewChange()
    {
        listener.activity.switchListGrid();
    }

    final NowHereViewClickListener listener;
}
