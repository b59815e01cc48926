package com.zalrano.util;

/**
 * What a screen does for each data status that TraceDataStatusRobot reports.
 */
public interface TraceDataStatusRobotStatusActionListener
{
	void onDataParcing();

	void onDataOperatingFirstTime();

	void onDataOperating();

	void onDataOld();

	void onDataNew();

	void onDataEmpty();

	void onDataParcedFinished();
}
