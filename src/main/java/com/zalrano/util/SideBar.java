/*
 * Vertical A-to-Z index bar drawn on a TextView: onDraw paints each letter centred in a cell of
 * one 26th of the view height, and onTouchEvent maps the touch height to a cell and scrolls
 * listView to that section. The adapter is cast to SectionIndexer on first use, so the list's
 * adapter must implement it. sectionHeight is set only by onDraw, so touches before the first draw
 * take the divide-by-zero path.
 */
package com.zalrano.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

public class SideBar extends TextView{
	 
	 private ListView listView;
	 private char[] letters;
	 // height of one letter cell
	 private int sectionHeight;
	 private String tag;
	 private SectionIndexer indexer;
		@Override
		protected void onDraw(Canvas canvas) {
			Paint paint=new Paint();
			paint.setColor(0xffa6a9aa);
			paint.setTextSize(getTextSize());
			paint.setTypeface(getTypeface());
			paint.setTextAlign(Paint.Align.CENTER);
			int x=getMeasuredWidth()/2;
			
			// Cells are always one 26th of the height, whatever letters.length is; the baseline of
			// letter i sits at the bottom of its cell, sectionHeight*(i+1).
			sectionHeight=getMeasuredHeight()/26;
			for(int i=0;i<letters.length;i++){
			 canvas.drawText(String.valueOf(letters[i]), x, (sectionHeight+(sectionHeight*i)), paint);
			}
			super.onDraw(canvas);
		}

	@Override
		public boolean onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			
	        // For example a 520 px bar gives 20 px cells, and y = 65 picks cell 3; out-of-range
	        // cells are clamped to the first or last letter.
	        int y = (int)event.getY();
	        int point=0;
	        int position=0;
	        try {                                                                                                        
	        	point = y/sectionHeight;
			
			} catch (Exception e) {
				// Integer division by a zero sectionHeight throws ArithmeticException; point
				// becomes -1 and is then clamped to 0.
				Logger.info(this.tag,"Cannot divide zero. please check.");
				point=-1;
			}

	        if(point>=letters.length){
	        	point=(letters.length-1);
	        }else if(point<0){
	        	point=(0);
	        }	
	        
	        
	        // The char is widened to its code value as the section argument; a -1 position leaves
	        // the selection unchanged.
	        if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE){
	        	 if(null==this.indexer){
		        	this.indexer=(SectionIndexer)this.listView.getAdapter();
		        }
		        position=indexer.getPositionForSection(letters[point]);
		        if(position != -1)
		        	listView.setSelection(position);
	        }
	       	        
	        // Returning true keeps ACTION_MOVE events coming for the rest of the gesture.
	        return true;
		}

	protected SideBar() {
		super(null);
	}
  
}
