package com.zalrano.mapview.zalrano;

import com.zalrano.gypsiimap.MapPosition;

public final class PoiMarker extends MapMarker {

	private int index = -1;

	/**
	 * The title is passed up as the label (the bubble's first line) and url as the url (a POI id),
	 * but the title field is then nulled, so getTitle returns null. The snippet is kept.
	 */
	public PoiMarker(MapPosition geoPoint, String title, String snippet, String url) {
		// MapMarker passes its second argument on as the label and its third as the url.
		super(geoPoint, title, url);

		this.snippet = snippet;
		this.title = null;
		this.icon = null;
	}

	@Override
	public final void tap() {
		super.tap();
	}



}
