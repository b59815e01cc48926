package com.zalrano.view.me;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Each page object is the page view itself, which isViewFromObject relies on when it compares by
 * identity.
 */
final class FriendsPagerAdapter extends PagerAdapter {

    final MeFriendActivity activity;

    FriendsPagerAdapter(MeFriendActivity p_activity) {
        activity = p_activity;
    }

    public int getCount() {
        return activity.pages.size();
    }

    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(activity.pages.get(arg1));
        return activity.pages.get(arg1);

    }

    /**
     * Removes the page by index, so pages must not be reordered while the pager holds its
     * pages.
     */
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(activity.pages.get(arg1));
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
