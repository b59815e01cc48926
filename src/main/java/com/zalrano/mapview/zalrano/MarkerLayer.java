/*
 * Keeps markers in insertion order, draws them and routes taps to them. Drawing runs from last to
 * first, so the first-added marker is painted on top; tap testing runs from first to last, so that
 * same marker wins. A hit on a clickable marker with an empty url and label clears the shared info
 * bubble; any other hit points the bubble at that marker.
 */
package com.zalrano.mapview.zalrano;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.zalrano.gypsiimap.MapOverlay;

import java.util.ArrayList;

public final class MarkerLayer extends MapOverlay {

	private ArrayList markers = new ArrayList();
	private Bitmap icon;
	
	public MarkerLayer(Bitmap icon){
		this.icon = icon;
	}
	
	public final void clearMarkers(){
		this.markers.clear();
	}
	
	public final void addMarker(MapMarker marker){
		this.markers.add(marker);
		// Markers without a bitmap get the layer icon, so drawing and hit tests use its size.
		if(marker.getBitmap() == null){
			marker.setBitmap(icon);
		}
	}
	
	@Override
	public final boolean draw(Canvas canvas, GSMapView g) {

		for (int i = markers.size() - 1; i >= 0; i--) {
			MapMarker marker = (MapMarker) markers.get(i);
			
			marker.draw(canvas, g, icon);
		}
		return true;
		
	}

	@Override
	public final boolean onTap(Point point, GSMapView g) {
		boolean value = false;
		
		for (int i = 0; i < markers.size(); i++) {
			MapMarker marker = (MapMarker) markers.get(i);
			if(marker != null){
				if(marker.clickable && marker.hitTest(point, icon)){
					
					if("".equals(marker.getUrl())
							&& "".equals(marker.getLabel())){
						MapInfoBubble info = MapInfoBubble.getInstance(g);
						info.clear();
						g.setInfoListener(null);
					}
					else{
						MapInfoBubble info = MapInfoBubble.getInstance(g);
						info.setTarget(marker);
						g.setInfoListener(info);
					}
					marker.tap();
					value = true;
					break;
				}
			}
			
		}
		// A tap that hits no marker drops the bubble's target.
		if(!value){
			MapInfoBubble info = MapInfoBubble.getInstance(g);
			info.setTarget((MapMarker)null);
		}
		return value;
	}
	
}
