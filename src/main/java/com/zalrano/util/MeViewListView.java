/*
 * ListView with a stretchable header: every touch first goes through a GestureDetector, and
 * onScroll grows or shrinks the header image and the content layout below it by the same amount
 * through applyHeights. On finger-up, a stretched header gets a small extra offset and
 * closeRunnable is posted to shrink it back. setViews must supply the handler and both header
 * views before touches arrive, since applyHeights and onScroll use them and only catch the
 * exception otherwise. refreshState, pullReady and the static helpers let other classes in the
 * package drive the open/close and refresh cycle.
 */
package com.zalrano.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalrano.elingdi.activity.R;

public class MeViewListView extends ListView implements GestureDetector.OnGestureListener {
	
	/**
	 * Replaced by setViews; closeRunnable is posted on whichever handler is current.
	 */
	Handler handler = new Handler();
	private ImageView headerImage;
	private RelativeLayout headerLayout;
	RelativeLayout.LayoutParams headerParams, contentParams;
	/**
	 * Screen bottom of the header image captured on the first scroll; later pulls are measured
	 * against it.
	 */
	private int baseBottom = 0;
	int refreshState;
	private GestureDetector gestureDetector;
	/**
	 * Static, so every instance shares the last computed value; scales 600 per 480 of size[0],
	 * e.g. 720 gives 720/480*600 = 900.
	 */
	private static int maxHeight = 0;
	/**
	 * Resting header height; onScroll never shrinks the header below it.
	 */
	static int topHeight = 0;
	
	OnRefreshListioner refreshListener;
	/**
	 * pullReady is set once the header has been pulled more than fivty_dip past baseBottom.
	 */
	boolean pullEnabled = true, pullReady=false;
	/**
	 * The two values refreshState takes.
	 */
	private final int openState = 11, closeState = 12;
	int pendingOffset;
	/**
	 * Pixels added to both heights on release before closeRunnable starts.
	 */
	private int offset = 15;
	
	/**
	 * maxHeight and topHeight are only updated when a display size is available; otherwise
	 * headerParams is built from whatever static topHeight already holds.
	 */
	public MeViewListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		refreshState = closeState;
		gestureDetector = new GestureDetector(this);
		int size[] = AndroidUtil.getDisplaySize(false, context, this);
		if(size!=null) {
			maxHeight = (int)((float)size[0]/480.f*600.f);
			topHeight = getResources().getDimensionPixelSize(R.dimen.top_meview);
		}
		
		setDrawingCacheEnabled(false);
		setClipChildren(false);
		

		// With long press off, a finger held still keeps producing onScroll calls instead of
		// ending the gesture.
		gestureDetector.setIsLongpressEnabled(false);
		headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, topHeight);
		contentParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(R.dimen.sixty_eight_dip));
		
	}
	
	/**
	 * Reuses the same two LayoutParams objects each time; an exception such as unset views is
	 * printed and the heights stay changed in the params only.
	 */
	final void applyHeights(int topHeight, int contendHeight) {
		
		try {
			headerParams.height = topHeight;
			contentParams.height = contendHeight;
			headerImage.setLayoutParams(headerParams);
			headerLayout.setLayoutParams(contentParams);
		
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Switches the header to the open state.
	static int setOpenState(MeViewListView view) {
		view.refreshState = view.openState;
		return view.openState;
	}
	
	/**
	 * Always returns false so callers can clear the flag and use the result in one expression.
	 */
	static boolean clearPullReady(MeViewListView view) {
		view.pullReady = false;
		return false;
	}
	
	// Posts the refresh callback when a listener is set and the header is closed.
	static void notifyRefresh(MeViewListView view) {
		// Posts through the view's own attached handler rather than the handler field; a detached
		// view gets no refresh.
		if(view.refreshListener != null && view.refreshState == view.closeState) {
			Logger.error("MeViewListView", "onRefresh");
			synchronized (view.refreshListener) {
				if(view.getHandler() != null) {
					view.getHandler().post(new MeViewRefreshRunnable(view));
				}
			}
		}
	}
	
	public final void resetState() {
		refreshState = closeState;
	}
	
	public final void setViews(Handler handler, ImageView headerImage, RelativeLayout headerLayout) {
		this.handler = handler;
		this.headerImage = headerImage;
		this.headerLayout = headerLayout;
	}

	public final void setOnRefreshListener(OnRefreshListioner refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Feeds every event to the detector first and always passes it on to ListView, so list
	 * scrolling keeps working. On an unconsumed ACTION_UP with the header taller than topHeight,
	 * e.g. 300 against 200, both heights grow by offset (header to 315). Any pending closeRunnable
	 * is removed before posting, so only one runs.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {

		final int action = event.getAction();
		boolean consumed = gestureDetector.onTouchEvent(event);

		switch(action){
			case MotionEvent.ACTION_UP:
				if(!consumed) {
					if(Math.abs(headerParams.height)!=topHeight  && pullEnabled && headerParams!=null&&
							headerParams.height>topHeight) {						
						Logger.error("MeViewListView", "scrollToClose!");
						applyHeights((int)(headerParams.height+offset), (int)(contentParams.height+offset));
						handler.removeCallbacks(closeRunnable);
						handler.post(closeRunnable);
					}
				}
				
				break;
				 
		}
		
		return super.dispatchTouchEvent(event);
	}
	Runnable closeRunnable = new MeViewScrollRunnable(this);
	
	public boolean onDown(MotionEvent event) {
		
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
		return false;
	}

	public void onLongPress(MotionEvent event) {
		

	}

	/**
	 * The detector's distanceY is previous minus current position, so a negative value is a
	 * downward pull; it is damped to 40 percent, e.g. -20 becomes -8 and a 200 px header becomes
	 * 208. The ternary parses as "bottom below base ? false : (true && height check)", so growth
	 * needs the header at or below baseBottom and the result within maxHeight. Upward moves shrink
	 * the header but not below topHeight; returning false leaves the event unclaimed.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	
		try {
			
			Rect rect = new Rect();
			headerImage.getGlobalVisibleRect(rect);
			if(baseBottom == 0) {
				baseBottom = rect.bottom;
			}
			if(pullEnabled) {

				distanceY = distanceY * 0.4f;
				if(distanceY < 0) {
					if(rect.bottom<baseBottom?false:true && (int)(headerParams.height+Math.abs(distanceY)) <= maxHeight) {
						if(rect.bottom - baseBottom>getResources().getDimensionPixelSize(R.dimen.fivty_dip)) {
							pullReady = true;
						}
						else {
							pullReady = false;
						}
						applyHeights((int)(headerParams.height+Math.abs(distanceY)), (int)(contentParams.height+Math.abs(distanceY)));						
					}
				}
				else {
					if((int)(headerParams.height-distanceY) >= topHeight) {
						applyHeights((int)(headerParams.height-distanceY), (int)(contentParams.height-distanceY));
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void onShowPress(MotionEvent event) {
		

	}

	public boolean onSingleTapUp(MotionEvent event) {
		
		return false;
	}

	/**
	 * Callback run when the header triggers a refresh.
	 */
	public interface OnRefreshListioner {
		
		public void onRefresh();
	}
}
