/*
 * Handles the top-bar switch button: it animates the visitor layout with a handler that flips
 * between list and grid at the change point, and animates the button itself without a handler.
 */
package com.zalrano.view.checkin;

import android.view.View;

import com.zalrano.util.AnimationCommonUseUtil;

final class NowHereViewClickListener implements View.OnClickListener {
    final CheckinDetailNowHereActivity activity;
    NowHereViewClickListener(CheckinDetailNowHereActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
      AnimationCommonUseUtil.animateSwitchListAndGender(activity.topBarRightButton, activity.visitorLayout, new NowHereChangeViewHandler(this));
      AnimationCommonUseUtil.animateSwitchListAndGender(activity.topBarRightButton, activity.topBarRightButton, null);
    }
  }
