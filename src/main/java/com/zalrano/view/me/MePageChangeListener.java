/*
 * Keeps the activity in step with the pager. When a page is selected, its index becomes userIndex,
 * the sub views for that index are rebuilt and data is reloaded. The scroll callbacks do nothing.
 */
package com.zalrano.view.me;

import com.zalrano.util.Logger;

final class MePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final MeActivity activity;

    MePageChangeListener(MeActivity activity) {
        this.activity = activity;
    }

    // Called when a page is selected
    @Override
    public final void onPageSelected(int index) {
        Logger.info(this.activity.logTag, "onPageSelected");
        Logger.info(this.activity.logTag, "\t position = " + index);

        // This is set before the two calls below, so either of them reading userIndex already sees
        // the new page.
        this.activity.userIndex = index;

        this.activity.initSubViews(index, true);
        this.activity.loadData(true);

    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
