package com.zalrano.library.meview;

/**
 * 
 * CampinFriend, -- 经常出没
 * SystemList; -- 系统查看列表，查看粉丝关注列表。
 *
 */
public enum ListSourceType {
	/**
	 * Reordering these constants changes their ordinal() values.
	 */
	SystemList, // 系统查看列表，查看粉丝关注列表。
	CampinFriend; // 经常出没
 }
