/*
 * Runnable that, when run, calls locateAndLoad on the HotspotActivity it was given.
 */
package com.zalrano.view.hotspot;

final class HotspotActivityRunnable
    implements Runnable
{
    final HotspotActivity activity;
    
    HotspotActivityRunnable(HotspotActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        activity.locateAndLoad();
    }
}
