package com.zalrano.storage;

import com.zalrano.util.Logger;

import java.util.Date;

public final class ViewCacheUtil {
	
	public static String buildCacheKey(final String keyPrefix, final String cmd, final String numeric) {
		StringBuffer key = new StringBuffer(keyPrefix);
		key.append(cmd);
		// A "0" numeric adds nothing: prefix "p", cmd "list" and "0" give "plist", while "2" gives
		// "plist2".
		if (!"0".equals(numeric)) {
			key.append(numeric);
		}
		Logger.info("ViewcacheUtil", "cmd:" + cmd + "save cache, key=" + key.toString());
		return key.toString();
	}
	
	public static boolean isZeroAndNotFlagged(final int flag, final boolean otherFlag) {
		return (flag == 0) && (!otherFlag);
	}

	/**
	 * Get cached information.
	 * 
	 * @param key
	 *            cache key
	 * 
	 * @return String[3]: [0] cache information json; [1] cache save time; [2] checkintime column.
	 *         null for cache miss.
	 */
	public static String[] getCached(String key) {
		// invalid key?
		if (key == null || key.length() <= 0) {
			return null;
		}
		long beginTime = System.currentTimeMillis();
		// load from sqlite database
		String[] result = ViewCacheDao.getInstance().loadJson(key);
		Logger.info("ViewcacheUtil", String.valueOf(System.currentTimeMillis() - beginTime));
		
		// total record
		int count = 0;
		try {
			count = ViewCacheDao.getInstance().countJson();
		} catch (Exception e) {
			Logger.error("ViewcacheUtil", e.getMessage());
		}
		Logger.info("ViewcacheUtil", "缓存条数:" + count);
		
		// more than 500 entries: drop those saved over a day ago
		if (count > 500) {
			// 86400000 ms is 24 hours.
			long mils = new Date().getTime() - 86400000L;
			ViewCacheDao.getInstance().deleteJsonOlderThan(mils);
		}
		
		Logger.info("ViewcacheUtil", "get cache, key=" + key);
		// check if cache data is valid
		if (result[0] == null || result[0].length() <= 0) {
			return null;
		} else {
			Logger.info("ViewcacheUtil", String.valueOf(System.currentTimeMillis() - beginTime));
			return result;
		}
	}
}
