/*
 * Answers the now-here pull-down view: a pull-down refresh redisplays the current data and ends
 * the refreshing state right away, while load-more only logs and loads nothing.
 */
package com.zalrano.view.checkin;

import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

final class NowHereRefreshListener implements SimplePullDownView.OnRefreshListioner
{
  final CheckinDetailNowHereActivity activity;

  public NowHereRefreshListener(CheckinDetailNowHereActivity activity) {
    this.activity = activity;
  }

  @Override
public void onRefresh() {
    Logger.info("CheckinDetailNowHereActivity", "onRefresh");
    activity.onDataReady();
    activity.onComplete();
  }

  @Override
public void onLoadMore() {
    Logger.info("CheckinDetailNowHereActivity", "onLoadMore");
  }
}
