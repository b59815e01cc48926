package com.zalrano.util;

/**
 * onRefresh runs once the released bar settles at top 0; onLoadMore runs after the footer shows
 * its loading state.
 */
public interface SimplePullDownViewMapView$OnRefreshListioner
{
	/** 刷新 */
	public void onRefresh();
	/** 加载更多 */
	public void onLoadMore();
}
