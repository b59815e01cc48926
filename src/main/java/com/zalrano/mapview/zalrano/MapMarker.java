package com.zalrano.mapview.zalrano;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.zalrano.gypsiimap.MapController;
import com.zalrano.gypsiimap.MapPosition;
import com.zalrano.gypsiimap.TileData;

/**
 * A map marker with an optional own bitmap; when none is set, the caller's shared pin is used both
 * for drawing and for hit testing.
 */
public class MapMarker extends TileData {

	//title of tap bubble 
	protected String title;
	
	//snippet of tap bubble
	protected String snippet;
	//the image of mappin
	protected Bitmap icon;
	private boolean enabled = true;
	public boolean clickable = true;
	
	protected TapListener tapListener;
	public MapMarker(MapPosition position, String link, String title) {
		super(position, link, title);
	}
	//default draw the mappin
	public final boolean draw(Canvas canvas, GSMapView g, Bitmap mapPin) { 
		if(!enabled) return false;
		MapPosition gp = getPosition();
		if (gp != null) {			

			// Get the screen pixel position of the marker.
			int[] pixelOffset = MapController.getPixelOffset(gp);

			// Only the anchor point is tested, so a pin whose anchor lies outside the view is
			// skipped entirely, even if part of its icon would show.
			if(pixelOffset[0] < 0 || pixelOffset[0] > g.getWidth() 
					|| pixelOffset[1] < 0 || pixelOffset[1] > g.getHeight()){
				return false;
			}
			
			Point p = new Point(pixelOffset[0], pixelOffset[1]);
			
			Bitmap icon = getBitmap();
			if(icon == null) icon = mapPin;
			// anchor the bottom center of the pin at the position
			canvas.drawBitmap(icon, pixelOffset[0] - icon.getWidth() / 2,
					pixelOffset[1] - icon.getHeight(), null);
			return true;
		}

		return false;
	}
	
	public final boolean hitTest(Point point, Bitmap mapPin){
		if(!enabled) return false;
		int[] pixelOffset = MapController.getPixelOffset(getPosition());
		Bitmap b = getBitmap();
		if(b == null) b = mapPin;
		// Same box as draw: bottom centre at the anchor. For an anchor at (100,200) and a 20x30
		// icon the box is (90,170)-(110,200).
		Rect tapIconBounds = new Rect(pixelOffset[0]
				- b.getWidth() / 2, pixelOffset[1]
				- b.getHeight(), pixelOffset[0]
				+ b.getWidth() / 2, pixelOffset[1]);
		// tap area extends 5 pixels around the touch point
		return Rect.intersects(tapIconBounds, new Rect(point.x - 5, point.y - 5, point.x + 5, point.y + 5));
	}
	/**
	 * Does nothing when no listener is set.
	 */
	public void tap() {
		if(tapListener != null){
			tapListener.onTap();
		}
	}
	
	public final String getTitle(){
		return this.title;
	}
	
	public final Bitmap getIcon(){
		return this.icon;
	}
	public final String getSnippet(){
		return this.snippet;
	}
}
