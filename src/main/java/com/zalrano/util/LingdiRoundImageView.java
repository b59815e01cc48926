/*
 * An ImageView that clips its drawing to the view bounds with corners of radius 6 pixels before
 * the normal image drawing runs.
 */
package com.zalrano.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LingdiRoundImageView extends ImageView{
	
   private final String tag = "LingdiRoundImageView";
   
	public LingdiRoundImageView(Context context) {
		super(context);
	}

	public LingdiRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LingdiRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// Built on every draw from the current width and height, so the clip follows any size
		// change.
		Path clipPath = new Path(); 
		int w = this.getWidth(); 
		int h = this.getHeight(); 
		
		try{
			clipPath.addRoundRect(new RectF(0, 0, w, h), 6, 6, Path.Direction.CW); 
			canvas.clipPath(clipPath); 
		}
		catch (UnsupportedOperationException e) {
			Logger.info(tag, e.getMessage());
		}

		super.onDraw(canvas);
	}
	
	


}
