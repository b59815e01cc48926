package com.zalrano.mapview.zalrano;

import com.zalrano.gypsiimap.MapPosition;

public final class PoiMarker extends MapMarker {

	private int index = -1;

	/**
	 * The title is passed up as the label, but the title field is then nulled, so getTitle returns
	 * null. The snippet is kept.
	 */
	public PoiMarker(MapPosition geoPoint, String url, String title, String snippet) {
		super(geoPoint, url, title);

		this.snippet = snippet;
		this.title = null;
		this.icon = null;
	}

	@Override
	public final void tap() {
		super.tap();
	}



}
