/*
 * Callback the providers notify after storing an accepted fix.
 */
package com.zalrano.location;

public interface LocationListener2 {

	public void onLocation(LocationProvider provider);
	
}
