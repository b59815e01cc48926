/*
 * Answers the top-here pull-down view: a pull-down refresh redisplays the current data and ends
 * the refreshing state right away, while load-more only logs and loads nothing.
 */
package com.zalrano.view.checkin;

import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

final class TopHereRefreshListener implements SimplePullDownView.OnRefreshListioner
{
  final CheckinDetailTopHereActivity activity;

  public TopHereRefreshListener(CheckinDetailTopHereActivity activity) {
    this.activity = activity;
  }

  @Override
public void onRefresh() {
    Logger.info("CheckinDetailTopHereActivity", "onRefresh");
    activity.onDataReady();
    activity.onComplete();
  }

  @Override
public void onLoadMore() {
    Logger.info("CheckinDetailTopHereActivity", "onLoadMore");
  }
}
