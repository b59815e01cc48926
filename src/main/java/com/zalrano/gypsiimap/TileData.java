/*
 * Groups a map position with a label and a URL, all fixed at construction, and a bitmap that stays
 * null until setBitmap is called.
 */
package com.zalrano.gypsiimap;

import android.graphics.Bitmap;

public class TileData {
	protected final String label;
	protected final String url;
	protected final MapPosition position;
	protected Bitmap bitmap = null;
	
	public TileData(MapPosition position,String label,String url){
		this.position = position;
		this.label = label;
		this.url =  url;
	}
	
	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}	
	public final String getLabel() {
		return label;
	}

	public final String getUrl() {
		return url;
	}


	public final MapPosition getPosition() {
		return position;
	}
}
