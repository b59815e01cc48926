package com.zalrano.location;

import android.os.Binder;

//********************************************************************************
/**
 * Local binder class that is returned from the service's on-bind event.
 * 
 * 
 */
// ********************************************************************************
public final class LocalBinder extends Binder {

	final LookupCellidService service;

	public LocalBinder(LookupCellidService service) {
		this.service = service;
	}

}
