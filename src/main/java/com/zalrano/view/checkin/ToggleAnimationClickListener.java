/*
 * Handles taps on the top bar toggle with two animations. The list layout is animated with a
 * callback that switches between list and grid, and the button itself is animated with no
 * callback.
 */
package com.zalrano.view.checkin;

import android.view.View;

import com.zalrano.util.AnimationCommonUseUtil;

final class ToggleAnimationClickListener implements View.OnClickListener
{
    final CheckinDetailVisitorActivity activity;


    ToggleAnimationClickListener(CheckinDetailVisitorActivity activityArg)
    {
        this.activity = activityArg;
    }

    @Override
    public void onClick(View v)
    {
        AnimationCommonUseUtil.animateSwitchListAndGender(activity.topBarRightButton, activity.listLayout, new ToggleAnimationCallback(this));
        AnimationCommonUseUtil.animateSwitchListAndGender(activity.topBarRightButton, activity.topBarRightButton, null);

    }


}
