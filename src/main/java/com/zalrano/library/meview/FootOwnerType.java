package com.zalrano.library.meview;

/**
 * 
 * FootCommon, 除me之外的他人。
 * FootSelf, me
 *
 */
public enum FootOwnerType {
	/**
	 * FootSelf is declared first, so its ordinal() is 0.
	 */
	FootSelf, // me
	FootCommon; // 除me之外的他人。
 }
