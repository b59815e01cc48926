package com.zalrano.library.meview;

/**
 * 
 * WeiboFriends, 微博朋友列表。
 * VLDFriends; 关注、粉丝、粉丝中的朋友。
 *
 */
public enum FriendSourceType {
	/**
	 * Reordering these constants changes their ordinal() and values() order.
	 */
	WeiboFriends, //微博朋友。
	VLDFriends;
 }
