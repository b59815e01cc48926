/*
 * Bridges the toggle animation's view-change callback to the visitor screen's list/grid switch,
 * reaching the screen through the listener that created this callback.
 */
package com.zalrano.view.checkin;

import com.zalrano.util.ChangeViewHandler;

final class ToggleAnimationCallback implements ChangeViewHandler
{
    final ToggleAnimationClickListener listener;

    ToggleAnimationCallback(ToggleAnimationClickListener listenerArg)
    {
        listener = listenerArg;
    }

    @Override
    public void onViewChange()
    {
        listener.activity.switchListGrid();
    }
}
