package com.zalrano.location;

import android.content.Context;

final class ProviderContext {
	
	final WebLocationProvider owner;
	
	Context context;
	
	ProviderContext(WebLocationProvider owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
}
