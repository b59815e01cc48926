/*
 * A FrameLayout that stacks a refresh bar above a ListView, lets the user drag the list down to
 * start a refresh, and adds a footer row for loading more. dispatchTouchEvent feeds each touch to
 * a GestureDetector whose onScroll calls moveByDelta, which shifts the bar and list together and
 * records currentTop so onLayout keeps that offset on later layout passes. On release,
 * handleRelease either sets the target to top 0, where an animated move starts the refresh, or
 * collapses the bar to -refreshHeight. The host then calls onRefreshComplete, which stamps the
 * time, shows the empty view or the footer, and collapses the bar. onFinishInflate must run first,
 * since it sets listView and the footer fields.
 */
package com.zalrano.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SimplePullDownView extends FrameLayout implements GestureDetector.OnGestureListener,
        Animation.AnimationListener
{
	/**
	 * 刷新时候用到的提示:正在刷新...
	 */
	private String updatingHint;
	/**
	 * 刷新时候用到的提示:下拉刷新...
	 */
	private String pullHint;
	/**
	 * 刷新时候用到的提示:松开刷新...
	 */
	private String releaseHint;
	/**
	 * 刷新时候用到的时间提示前缀:上次更新...
	 */
	private String updateTimeLabel;

	private String logTag = "SimplePullDownView";

	/* 刷新头的高度 */
	private int refreshHeight = 0;
	// 1 : 正在刷新或加载更多
	// 2 : 刷新完成
	// 3 : 松开后回弹到刷新位置，到位后开始刷新
	private final int stateNormal = 0x1;
	private final int stateDone = 0x2;
	private final int stateRelease = 0x3;
	private final double scrollRatio = 0.7;
	private final int scrollDuration = 300;
	private final int animationDuration = 300;

	int state = stateNormal;
	private LinearLayout refreshBar;
	private ImageView arrowImage;
	private TextView titleText;
	private ProgressBar refreshProgress;
	/**
	 * 刷新动画
	 */
	private Animation rotateUpAnim;
	/**
	 * 刷新动画
	 */
	private Animation rotateDownAnim;
	/**
	 * 上次刷新时间描述
	 */
	private String lastUpdateTime;
	/**
	 * 刷新接口
	 */
	private OnRefreshListioner refreshListener;
	boolean listenerAttached = true;
	ListView listView;
	/**
	 * 加载更多按钮
	 */
	private RelativeLayout footerView;
	/**
	 * 加载更多按钮的父视图
	 */
	private LinearLayout footerContainer;
	/**
	 * 无内容视图的父视图
	 */
	private LinearLayout headerContainer;
	private View noContentView;
	
	private TextView footerText;
	/**
	 * Read only by onRefreshComplete to decide whether the load-more footer is shown or removed.
	 */
	boolean hasMore = true;
	private ProgressBar footerProgress;
	boolean pullEnabled = true;
	/**
	 * Zero means no text was set; onRefreshComplete then falls back to a default string.
	 */
	private int emptyTextResId;
	/**
	 * 更新内容为空时是否显示View提示
	 */
	private boolean useEmptyView = false;
	
	/**
	 * The gesture detector must exist before init, which turns off its long-press handling. init
	 * also runs before addRefreshBar.
	 */
	public SimplePullDownView(Context context)
	{
		super(context);
		this.gestureDetector = new GestureDetector(context, this);
		this.bouncer = new ScrollRunnable(this);
		init();
		addRefreshBar();
	}

	public SimplePullDownView(Context context, AttributeSet attributes)
	{
		super(context, attributes);
		
		// Read with no namespace and defaulting to false; it must be known before onFinishInflate,
		// which only creates the header container when it is true.
		this.useEmptyView =attributes.getAttributeBooleanValue(null, "useempty", false);
		this.gestureDetector = new GestureDetector(this);
		
		this.bouncer = new ScrollRunnable(this);
		init();
		addRefreshBar();
	}

	private void init()
	{
		// currentTop and lastTop start at -refreshHeight, so the bar is laid out entirely above
		// the visible area until it is dragged.
		this.refreshHeight = this.getResources().getDimensionPixelSize(R.dimen.updatebar_height);
		this.setDrawingCacheEnabled(false);
		this.setBackgroundDrawable(null);
		this.setClipChildren(false);	
		gestureDetector.setIsLongpressEnabled(false);
		this.currentTop = -this.refreshHeight;
		this.lastTop = -this.refreshHeight;

		pullHint = getContext().getText(R.string.drop_dowm).toString();
		releaseHint = getContext().getText(R.string.release_update).toString();
		updatingHint = getContext().getText(R.string.doing_update).toString();
		this.updateTimeLabel = getContext().getText(R.string.update_time).toString();
	}

	private void addRefreshBar()
	{
		Logger.info(logTag, "addRefreshBar()");
		this.rotateUpAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.rotate_up);
		this.rotateUpAnim.setAnimationListener(this);
		this.rotateDownAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.rotate_down);
		this.rotateDownAnim.setAnimationListener(this);

		// The bar is added from the constructor, before any children from XML, so it is child 0
		// and the XML list becomes child 1, as onFinishInflate and onScroll expect.
		View refreshActionBar = LayoutInflater.from(this.getContext()).inflate(R.layout.refresh_bar, null);
		this.addView(refreshActionBar);
		this.refreshBar = ((LinearLayout) refreshActionBar);
		
		contentFrame   = (FrameLayout) this.getChildAt(0).findViewById(R.id.iv_content);
	
		// The arrow and the progress spinner share contentFrame and overlap; updateHint and
		// moveByDelta switch which one is visible.
		arrowImage = new ImageView(this.getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
		        FrameLayout.LayoutParams.MATCH_PARENT);

		arrowImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		arrowImage.setLayoutParams(params);
		this.arrowImage.setImageResource(R.drawable.arrow_down);
		this.contentFrame.addView(this.arrowImage);
        this.arrowImage.setVisibility(View.GONE);

		// 刷新条上的等待动画
		params = new FrameLayout.LayoutParams(this.getResources().getDimensionPixelSize(
		        R.dimen.eighteen_dip), this.getResources().getDimensionPixelSize(R.dimen.eighteen_dip));
		((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
		this.refreshProgress = new ProgressBar(this.getContext(), null,
		        android.R.attr.progressBarStyleSmallInverse);
		this.refreshProgress.setIndeterminateDrawable(this.getResources().getDrawable(
		        R.drawable.progressbar_style_one_black));
		this.refreshProgress.setLayoutParams((ViewGroup.LayoutParams) params);
		this.contentFrame.addView(this.refreshProgress);

		//刷新条上的文本
		this.titleText = ((TextView) this.findViewById(R.id.tv_title));

	}

	private FrameLayout contentFrame;

	/**
	 * Picks the bar text from the bar's top: below 0 gives the pull hint, above 0 the release
	 * hint, and exactly 0 keeps the current text. The arrow turns only when the top crosses 0
	 * since the last call. For example, lastTop 5 and top -3 starts rotateUpAnim, unless the state
	 * is stateDone. lastTop -3 and top 4 starts rotateDownAnim.
	 */
	void updateHint()
	{
		String timeText = "";
		if (lastUpdateTime == null)
		{
			timeText = "";
		}
		else
		{
			timeText = updateTimeLabel + lastUpdateTime;
		}
		if (state != stateNormal)
		{
			if (this.refreshBar.getTop() < 0)
			{
				this.refreshProgress.setVisibility(View.INVISIBLE);
				this.arrowImage.setVisibility(View.VISIBLE);
				titleText.setText(pullHint + timeText);
				if (lastTop >= 0 && state != stateDone)
				{
					this.arrowImage.startAnimation(rotateUpAnim);
				}
			}
			else if (this.refreshBar.getTop() > 0)
			{
				titleText.setText(this.releaseHint + timeText);
				this.refreshProgress.setVisibility(View.INVISIBLE);
				this.arrowImage.setVisibility(View.VISIBLE);
				if (lastTop <= 0)
				{
					this.arrowImage.startAnimation(rotateDownAnim);
				}
			}
		}	
		// Saved on every call, even in stateNormal, so the next call can detect a crossing.
		lastTop = this.refreshBar.getTop();
	}

	/**
	 * Always asks to scroll by a full refreshHeight. The animated branch of moveByDelta stops the
	 * move at targetTop, so a bar that is only partly shown still stops exactly hidden.
	 */
	private void collapseBar()
	{
		this.targetTop = -this.refreshHeight;
		this.bouncer.smoothScrollBy(this.refreshHeight);
	}

	/* target top  */
	private int targetTop;
	/* top of the refresh bar at the last hint update */
	private int lastTop;
	/* current top of the refresh bar, used in onLayout */
	private int currentTop;

	/**
	 * 移动
	 * @param delta
	 * @param animating
	 */
	final boolean moveByDelta(float delta, boolean animating)
	{
		// A positive delta moves the bar and list up by delta pixels. Returns false once the bar
		// is, or ends up, fully hidden; onScroll passes this back to dispatchTouchEvent.
		boolean ret = true;
		// The bar is already hidden and the gesture pushes up, so nothing moves.
		if (delta >  0f && refreshBar.getTop() == -this.refreshHeight)
		{
		    currentTop = -this.refreshHeight;
		    ret = false;
		}
		else if (animating)
		{
			// Clamps the animated move so the bar stops at targetTop. Example: refreshHeight 60,
			// top -20, target -60, delta 60: -60 + -20 = -80 is below -60, so delta becomes -20 -
			// (-60) = 40 and the bar ends at -60.
			if (-delta + this.refreshBar.getTop() < this.targetTop)
			{
				delta = this.refreshBar.getTop() - this.targetTop;
			}

			this.refreshBar.offsetTopAndBottom((int) -delta);
			this.listView.offsetTopAndBottom((int) -delta);

			currentTop = refreshBar.getTop();
			// Reaching top 0 in the release state starts the refresh. Switching to stateNormal
			// first means this runs only once per release.
			if (this.targetTop == 0 && this.refreshBar.getTop() == 0 && state == stateRelease)
			{
				state = stateNormal;
				String timeText = "";
				if (lastUpdateTime == null)
				{
					timeText = "";
				}
				else
				{
					timeText = updateTimeLabel + lastUpdateTime;
				}
				titleText.setText(updatingHint + timeText);
				refreshProgress.setVisibility(View.VISIBLE);
				arrowImage.setVisibility(View.INVISIBLE);
				if (refreshListener != null)
				{
					// Removes the empty-state view left by the last onRefreshComplete before the
					// listener reloads.
					if(useEmptyView)
					{
						if(this.headerContainer != null)
						{
							headerContainer.removeAllViews();
						}
					}
					refreshListener.onRefresh();							
				}

			}
			// requestLayout makes onLayout place both views at the new currentTop.
			updateHint();
			invalidate();
			requestLayout();
		}
		else 
		{
		    // Outside stateNormal the bar follows the finger both ways. In stateNormal it may only
		    // move up.
		    if (state != stateNormal || (state == stateNormal && delta>0))
		    {
		        this.refreshBar.offsetTopAndBottom((int) -delta);
		        this.listView.offsetTopAndBottom((int) -delta);
		        currentTop = refreshBar.getTop();
		    }
		    else if (state == stateNormal && delta <0 && this.refreshBar.getTop() <= 0)
		    {
		        // While busy, a pull down may only bring the bar to top 0. Example: top -10, delta
		        // -25: 25 + -10 = 15 > 0, so delta becomes -10 and the bar stops at 0.
		        if (-delta + this.refreshBar.getTop() > 0f)
		        {
		            delta = this.refreshBar.getTop();
		            
		        }	        
		        this.refreshBar.offsetTopAndBottom((int) -delta);
		        this.listView.offsetTopAndBottom((int) -delta);
		        currentTop = refreshBar.getTop();
		    }
			// Pushing up past the hidden position snaps the bar back. Example: refreshHeight 60,
			// top -70: lastDif = -60 - (-70) = 10, so both views move down 10 to -60.
			if (delta >  0f && this.refreshBar.getTop() <= -this.refreshHeight)
			{
			    currentTop = -this.refreshHeight;
			    float lastDif = -this.refreshHeight - this.refreshBar.getTop();
			    this.refreshBar.offsetTopAndBottom((int) lastDif);
			    this.listView.offsetTopAndBottom((int) lastDif);
			    currentTop = refreshBar.getTop();
			    updateHint();
			    invalidate();
			    ret = false;
			}
			else
			{
			    updateHint();
			    invalidate();
			}
		}
		return ret;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Sets the arrow image to match the rotation that just ran. At exactly 0 it picks the down
		// arrow if the bar is above lastTop, otherwise the up arrow.
		int currentPos = this.refreshBar.getTop();
		if (currentPos < 0)
			this.arrowImage.setImageResource(R.drawable.arrow_down);
		else if (currentPos <= 0)
		{
			if (currentPos < this.lastTop)
				this.arrowImage.setImageResource(R.drawable.arrow_down);
			else
				this.arrowImage.setImageResource(R.drawable.arrow_up);
		}
		else
		{
			this.arrowImage.setImageResource(R.drawable.arrow_up);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{

	}

	/**
	 * Must follow each onRefresh or onLoadMore. stateDone stops updateHint from starting the up
	 * rotation while the bar collapses.
	 */
	public void onRefreshComplete()
	{
		Logger.info(logTag, "getTime ");
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
		lastUpdateTime = dateFormat.format(new Date());
		state = stateDone;
		this.arrowImage.setImageResource(R.drawable.arrow_down);

		footerProgress.setVisibility(View.GONE);
		// True when the list has no data rows, because every item counted is a header or footer
		// added here.
		boolean havpara = (this.listView.getCount() == (this.listView.getHeaderViewsCount() + this.listView.getFooterViewsCount()));
		if (havpara)
		{
			if(useEmptyView)
			{				
				this.headerContainer.removeAllViews();
				if (noContentView == null)
				{
					noContentView = LayoutInflater.from(this.getContext()).inflate(
							R.layout.no_content_layout, null);
				}
				TextView noContentText = (TextView)noContentView.findViewById(R.id.no_content_textview);
				if(this.emptyTextResId == 0)
				{
					this.emptyTextResId = R.string.TKN_text_noresource;
				}
				noContentText.setText(this.emptyTextResId);
				this.headerContainer.addView(noContentView);	
			}		
		}
		else
		{
			Log.e("out", "data is not null");
			if (noContentView != null && this.headerContainer != null)
			{
				this.headerContainer.removeView(noContentView);
			}
		}

		if (hasMore)
		{
		    Log.e("out", "list has more");
			this.listView.setFooterDividersEnabled(true);
			footerText.setText(R.string.more);
            footerView.setEnabled(true);
			// Adds the footer row only if the container is empty, so repeated calls do not add it
			// twice.
			if (footerContainer.getChildCount() <= 0)
			{
				footerContainer.addView(footerView);
			}
			footerView.setVisibility(View.VISIBLE);
		}
		else
		{
			footerView.setEnabled(false);
			if (footerContainer.getChildCount() > 0)
			{
				footerContainer.removeView(footerView);
			}
			footerView.setVisibility(View.GONE);
		}
		collapseBar();
	}



	/**
	 * 设置无内容时的提示文字
	 */
	public void setEmptyTextRes(int resid)
	{
		this.emptyTextResId = resid;
	}

	/**
	 * The given view replaces the inflated no_content_layout and must contain a
	 * no_content_textview, since onRefreshComplete looks it up and sets its text.
	 */
	public void setEmptyView(View emptyView)
	{
		this.noContentView = emptyView;
	}

	public void setOnRefreshListener(OnRefreshListioner listener)
	{
		this.refreshListener = listener;
	}
	
	public void setHasMore(boolean sethasmore)
	{
		hasMore = sethasmore;
	}

	/**
	 * 点击加载更多
	 */
	public void startLoadMore()
	{
	    footerView.setEnabled(false);
		state = stateNormal;
		footerProgress.setVisibility(View.VISIBLE);
		this.footerText.setText(R.string.TKN_text_more_doing_update);
		if (this.refreshListener != null)
			this.refreshListener.onLoadMore();
	}

	/**
	 * Replaces the scroll listener set in onFinishInflate and removes the footer's click listener.
	 */
	public void attachListeners()
	{
		this.listenerAttached = true;
		this.listView.setOnScrollListener(new PullDownScrollListener2(this));
		this.footerView.setOnClickListener(null);	
	}

	/**
	 * With hasMore false, later onRefreshComplete calls do not add the footer row back.
	 */
	public void disableLoadMore()
	{
		this.hasMore = false;
		this.footerContainer.removeAllViews();
	}

	/**
	 * 为 true 时不处理触摸事件
	 */
	private boolean disabled = false;
	/* touch record */
	boolean touchConsumed;
	private float lastY;
	private boolean moved = false;
	private LongPressChecker longPressChecker = new LongPressChecker(this);
	/* event of the last ACTION_DOWN */
	MotionEvent downEvent;

	LongPressRunnable bounceTask = new LongPressRunnable(this);

	private GestureDetector gestureDetector;
	private ScrollRunnable bouncer;
	
	
	/**
	 * If ignoreRelease is set, this release is skipped and the flag is cleared. Otherwise a bar
	 * pulled below 0 moves back to 0, which starts the refresh in moveByDelta. A bar at 0 or above
	 * collapses.
	 */
	boolean handleRelease()
	{
		boolean ret = false;

		if (this.ignoreRelease)
		{
			this.ignoreRelease = false;
			ret = true;
			return ret;
		}		
		if (this.refreshBar.getTop() > 0)
		{
			this.state = stateRelease;
			this.targetTop = 0;
			this.bouncer.smoothScrollBy(this.refreshBar.getTop());
		}
		else
		{
			collapseBar();
		}	
		invalidate();
		return ret;
	}
	
	private boolean ignoreRelease = false;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		boolean ret = true;
		if (this.disabled)
			return false;

		float currentY = event.getY();
		int action = event.getAction();

		// While touchConsumed is set, every event except a down is refused. Each down sets it and
		// then clears it in the ACTION_DOWN case.
		if (this.touchConsumed && action != 0)
		{
			return false;
		}
		if (action == 0)
		{
			this.touchConsumed = true;
		}
		// Every event reaches the gesture detector first, so onScroll may already have moved the
		// bar before the switch below.
		boolean isCapturedByGuesture = gestureDetector.onTouchEvent(event);
		switch (action)
		{

			case MotionEvent.ACTION_DOWN:
			{
				this.downEvent = event;
				this.touchConsumed = false;
				// The checker runs 100 ms after the system long-press timeout. The first move
				// cancels it.
				this.postDelayed(this.longPressChecker, ViewConfiguration.getLongPressTimeout() + 100);
				this.moved = false;
				super.dispatchTouchEvent(event);
				break;
			}

			case MotionEvent.ACTION_UP:
			{
				boolean isInList = false;
				if (listView.getTop() <= event.getY()
				        && event.getY() <= listView.getBottom())
				{
					isInList = true;
				}
				// The release goes to the bar when the gesture moved it, when the bar is not
				// hidden, or when the touch ended outside the list, except in state 1. Otherwise
				// the children get it, so taps on list rows still work.
				if ((isCapturedByGuesture || refreshBar.getTop() != -refreshHeight || !isInList)
				        && state != 1) 
				{
					handleRelease();
				}
				else
				{
					super.dispatchTouchEvent(event);
				}
				break;
			}
			
			case MotionEvent.ACTION_MOVE:
			{
				float dlt = this.lastY - currentY;
				this.lastY = currentY;
				if (!this.moved)
				{
					this.removeCallbacks(this.longPressChecker);
					this.moved = true;
				}
				// With the bar hidden and no scroll taken by the gesture, the children get the
				// move so the list scrolls normally. An exception from them is caught and the
				// event counts as handled.
				if (!isCapturedByGuesture && this.refreshBar.getTop() == -this.refreshHeight)
				{
				    try
                    {
                        return super.dispatchTouchEvent(event);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
				    return true;
				}
				// dlt < 0 means the finger moved down. When the pull-down moves the list down, the
				// children get a cancel so the list stops tracking; this changes the action on the
				// event object itself.
				if (isCapturedByGuesture && this.listView.getTop() > 0 && dlt < 0)
				{
					event.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(event);
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			{
				// A cancelled gesture settles the bar just like a release.
				handleRelease();
				super.dispatchTouchEvent(event);
				break;
			}
			default: ;
		}
		return ret;
	}
	
	/** Hands the event to the children, as FrameLayout does. */
	final boolean superDispatchTouchEvent(MotionEvent event)
	{
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent event)
	{
		return false;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		Logger.info(logTag, "onFinishInflate()");
		// Child 1 is the XML ListView, because the refresh bar is added first as child 0.
		this.listView = ((ListView) this.getChildAt(1));
		
		this.footerContainer = ((LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.empty_main, null));
		this.footerView = ((RelativeLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.ref, null));
		this.footerText = ((TextView) footerView.findViewById(R.id.ref));
		this.footerProgress = ((ProgressBar) footerView.findViewById(R.id.refbar));
		if(this.useEmptyView)
		{
			headerContainer = ((LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.empty_main,null));
			this.listView.addHeaderView(headerContainer);
		}
		this.listView.addFooterView(footerContainer);
		this.listView.setFooterDividersEnabled(false);
		this.listView.setHeaderDividersEnabled(false);
		this.footerView.setOnClickListener(new PullDownClickListener(this));	
		this.listView.setOnScrollListener(new PullDownScrollListener(this));

		this.state = stateNormal;
		// Moves the bar down to top 0 and shows the updating text, so the view starts in the busy
		// state until onRefreshComplete collapses it. Example: top -60 gives offset 60.
		int offset = 0;
		if (this.refreshBar.getTop() < 0)
		{
			offset = 0 - this.refreshBar.getTop();
		}
		this.refreshBar.offsetTopAndBottom(offset);
		this.listView.offsetTopAndBottom(offset);
		currentTop = refreshBar.getTop();
		titleText.setText(R.string.TKN_text_doing_updateing);
		refreshProgress.setVisibility(View.VISIBLE);
		arrowImage.setVisibility(View.GONE);
		lastTop = refreshBar.getTop();
		this.invalidate();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	                       float velocityY)
	{
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		try
		{
			// The bar fills currentTop to currentTop + refreshHeight, and the list starts just
			// below it with its bottom moved by the same amount, so its height stays the measured
			// height. Example: height 800, refreshHeight 60, currentTop 0: bar 0..60, list
			// 60..860.
			int width = this.getMeasuredWidth();
			this.refreshBar.layout(0, this.currentTop, width, this.currentTop + this.refreshHeight);
			int height = this.getMeasuredHeight() + this.currentTop + this.refreshHeight;
			this.listView.layout(0, this.currentTop + this.refreshHeight, width, height);
		}
		catch (Exception e)
		{
		    Log.e(logTag, "onLayout failed", e);
		}
	}

	 
	@Override
	public void onLongPress(MotionEvent event)
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	                        float distanceY)
	{
		boolean atTop = true;
		boolean ret = false;
		// Damps the finger movement by 0.7. distanceY is negative when the finger moves down, so a
		// 20 px pull gives -14 and moves the bar 14 px down.
		float yDis = (float) (distanceY * 0.7);
		if (this.listView.getCount() != 0)
		{
			View firstChild = this.listView.getChildAt(0);
			// The list counts as at the top when it is empty or its first row is fully visible at
			// top 0.
			if (!(this.listView.getFirstVisiblePosition() == 0 && firstChild != null && firstChild.getTop() == 0))
				atTop = false;
		}

		// Child 0 is the refresh bar. The bar moves when the user pulls down with the list at its
		// top, or when the bar is already partly shown.
		if ((yDis < 0 && atTop) || this.getChildAt(0).getTop() > -this.refreshHeight)
			ret = this.moveByDelta(yDis, false);
		return ret;
	}

	@Override
	public void onShowPress(MotionEvent event)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event)
	{
		return false;
	}

	/**
	 * 刷新动作监听接口声明
	 *
	 */
	public interface OnRefreshListioner
	{
		/**
		 * Called once when a released bar reaches top 0. The bar stays there until
		 * onRefreshComplete collapses it.
		 */
		public void onRefresh();

		/**
		 * Called from startLoadMore. The footer stays disabled until onRefreshComplete runs.
		 */
		public void onLoadMore();
	}


}
