/*
 * Computes the great-circle distance in meters between two points with the haversine formula on a
 * sphere of Earth's equatorial radius, 6378137 m.
 */
package com.zalrano.util;

public class LatLonUtil {


	/**
	 * Longitude comes before latitude in each pair; 0.0174532… is π/180, turning degrees into
	 * radians.
	 */
	public static  double distance(double lon1, double lat1, double lon2, double lat2) { 

		double phyr1 = 0.017453292519943295D * lat1; 
		double phyr2 = 0.017453292519943295D * lat2; 
		double dlat = phyr1 - phyr2; 
		double dlon = 0.017453292519943295D * (lon1 - lon2); 
		double sindlat = Math.sin(dlat / 2.0D); 
		double sindlon = Math.sin(dlon / 2.0D); 
		double a = sindlat * sindlat + Math.cos(phyr1) * Math.cos(phyr2) * sindlon * sindlon; 
		double dis = 6378137.0D * 2.0D * Math.asin(Math.sqrt(a)); 

		// Rounds to four decimals: 1234.56789 × 10000 rounds to 12345679, divided by 10000 gives
		// 1234.5679.
		return Math.round(dis * 10000L) / 10000.0D; 
		}
	
	
}
