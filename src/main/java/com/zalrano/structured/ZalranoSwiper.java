/*
 * Singleton that wires up two kinds of swiper. setSwiper builds a row of text items in the
 * activity's top bar, places a selector under the start item and binds a pager of fixed views.
 * Item clicks and page changes are then posted to the handler and slide the selector.
 * setMultipleViewSwiper fills a dots bar and binds a looping pager whose selections light the dots
 * and reach a DotsController. The handler, pagers, selector and widths are shared with the
 * runnables and listeners in this package.
 */
package com.zalrano.structured;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;

public final class ZalranoSwiper
{
	//-----+ View def for top auto move bar
	
	//+ top middle layout
	private LinearLayout _middleLayout = null;
	
	//+ top bottom layout 
	ImageView _selectorView = null;
	
	/**
	 * Row, per-item and selector widths in pixels, set in setSwiper and used by getItemMargin.
	 */
	private int _middleLayoutWidth;
	private int _eachItemWidth;
	private int _selectorWidth;
	/**
	 * Left margin set on the selector for the start item; later slides translate relative to it.
	 */
	int _selectorInitPosition = 0;
	
	/**
	 * Current translation of the selector from its start margin; PageSelectedRunnable animates
	 * from this value.
	 */
	int _selectorPosition = 0;
	
	PageListener _listener;
	
	//-----+ View def for viewPager
	
	private Context _context = null;
	private static ZalranoSwiper _INSTANCE = null;
	private int _itemCount = 0;
	
	ViewPager _viewPager = null;
	/**
	 * Its tag holds the last selected page as an int, which LoopPagerAdapter reads.
	 */
	ViewPager _multiViewPager = null;
	
	private View.OnClickListener _itemClickListener = new SwiperClickListener(this);
	
	private Handler _MyHandler = null;
	
	//-----------------------------------------------------------------------+ tool
    final int getItemMargin(final int index)
    {
    	Log.i("ZalranoSwiper", "getItemMargin");
    	
    	// Centers the selector under item index; for example, item width 200 and selector width 30
    	// give 200*1 + 100 - 15 = 285 for index 1.
    	final int _margin = _eachItemWidth*index + _eachItemWidth/2 - _selectorWidth/2;
    	
    	Log.i("ZalranoSwiper", "\t the "+index+"st item margin is "+_margin);
    	
    	return _margin;
    }
	
	//-----------------------------------------------------------------------+ get instance
    public final static ZalranoSwiper getInstance()
    {
    	Logger.info("ZalranoSwiper", "getInstance");
    	
    	if(ZalranoSwiper._INSTANCE==null)
    	{
    		ZalranoSwiper._INSTANCE = new ZalranoSwiper();
    	}
    	return ZalranoSwiper._INSTANCE;
    }
    
  final Handler getHandler()
  {
  	Logger.info("ZalranoSwiper", "getHandler");
  	
  	return this._MyHandler;
  }
    
	//-----------------------------------------------------------------------+ setups
	 public ZalranoSwiper()
	    {
	    	Logger.info("ZalranoSwiper", "ZalranoSwiper is initiated ...");
	    	
	    	// A Handler built with no arguments binds to the creating thread's Looper, so the
	    	// first getInstance must run on a thread with a Looper, such as the main thread.
	    	_MyHandler = new Handler();
	    }
	 
	 
		//-----------------------------------------------------------------------+ 顶栏和swiper加载
		public final void setSwiper(final Context context,final ViewPager pager,final View[] views,final String[] texts, final String type,final PageListener listener)
		{
			Log.i("ZalranoSwiper", "setSwiper");

			// The start index is the last position whose text equals type, or 0 when none matches
			// or texts is null.
			int index=0;
			if(texts!=null){
				for(int i=0;i<texts.length;i++){
					if(type.equals(texts[i])){
						index=i;				
					}							
				}
			}
			
		  Logger.info("ZalranoSwiper", "setSwiper");
			
			this._context = context;
			
			this._listener = listener;
						
			//-----+ 顶栏
			if(texts!=null && texts.length>0)
			{
				// topbar's ui
				
				final View _rootLayout = ((Activity) this._context).findViewById(R.id.auto_move_top_bar_root_layout);

				//-----------------------------------------------------------------------+ raw function
					Log.i("ZalranoSwiper", "initAutoMove");
					
					this._itemCount = texts.length;
										
					Log.i("ZalranoSwiper", "initAutoMoveView");
					
					// Both views are looked up in the activity, so context must be that Activity
					// and its layout must contain these ids.
					this._middleLayout = (LinearLayout)((Activity) this._context).findViewById(R.id.auto_move_middle_layout);
					this._selectorView = (ImageView)((Activity) this._context).findViewById(R.id.auto_move_selector_imageview);
					

					Log.i("ZalranoSwiper", "initItemLayouts");
					
					final int _count = texts.length;
					Log.i("ZalranoSwiper", "\t count is "+_count);
					
					//创建所有的item
					for(int i=0; i<_count; i++)
					{
						//+ 创建layout
						Log.i("ZalranoSwiper", "getItemLayout");
						Log.i("ZalranoSwiper", "\t the tag is "+i);
						
						final RelativeLayout _itemLayout = new RelativeLayout(_context);
						// DotClickRunnable parses this index tag to choose the page.
						_itemLayout.setTag(i);
						final RelativeLayout.LayoutParams _relativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

						// initLittleInnerTextView
						final TextView _textView1 = new TextView(this._context);
						{
							_textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20.0F);
							
							_textView1.setTag("TextView"+i);
							_textView1.setSingleLine(true);
							_textView1.setEllipsize(TextUtils.TruncateAt.END);
							_textView1.setTextColor(Color.WHITE);
							_relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
							_itemLayout.addView(_textView1, _relativeLayout);
						}
						
						//+ 向layout添加文字
						{
							((TextView)_itemLayout.findViewWithTag("TextView"+i)).setText(texts[i]);
						}
						
						//+ 为layout添加响应
						{
							_itemLayout.setOnClickListener(this._itemClickListener);
						}
						
							//+ 向中间区添加item
							{
								final LinearLayout _middleLayout1 = this._middleLayout;
							{
								Log.i("ZalranoSwiper", "getItemLayoutParameter");
									
								// Width and height match the parent and the weight is 1, so the
								// items share the row width equally.
								final LinearLayout.LayoutParams _params_item = new LinearLayout.LayoutParams(-1,-1);
								{
									_params_item.weight = 1;
								}

								_middleLayout1.addView(_itemLayout, _params_item);
							}
								
								Log.i("ZalranoSwiper", "\t the item "+texts[i]+" is added.");
							}
					}
					
					Log.i("ZalranoSwiper", "initSelector");
				
					// The row width is the display width from AndroidUtil minus a dimension
					// resource, split evenly; for example, a 1000 px row and 4 items give 250 per
					// item, and integer division drops any remainder.
					this._middleLayoutWidth = AndroidUtil.getDisplaySize(false, this._context, this._selectorView)[0] - this._context.getResources().getDimensionPixelOffset(R.dimen.one_hundred_dip);
					this._eachItemWidth = this._middleLayoutWidth / this._itemCount;
					this._selectorWidth = this._context.getResources().getDimensionPixelOffset(R.dimen.fivteen_dip);
					
					this._selectorInitPosition = getItemMargin(index);
					
					Log.i("ZalranoSwiper", "\t middleLayoutWidth = "+this._middleLayoutWidth+" eachItemWidth = "+this._eachItemWidth+"  selectorWidth = "+this._selectorWidth+"  selectorInitPosition = "+this._selectorInitPosition);
					
					final RelativeLayout.LayoutParams _selectorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					// The selector starts under the start item through its left margin, not
					// through an animation.
					_selectorParams.setMargins(this._selectorInitPosition, 0, 0, 0);
					
					this._selectorView.setLayoutParams(_selectorParams);
					
					// The selector is hidden when there is only one item.
					if(this._itemCount>1)
					{
						this._selectorView.setVisibility(View.VISIBLE);
					}
					else
					{
						this._selectorView.setVisibility(View.INVISIBLE);
					}
			}
			else
			{
				Log.i("ZalranoSwiper", "\t not enough resource for topbar , abort ...");
			}
			
			//-----+ swiper
			if(views!=null && views.length>0&&pager!=null)
			{
				Log.i("ZalranoSwiper", "\t ready initViewPager");
				Logger.info("ZalranoSwiper", "initViewPager");
        
				// A null pager or empty views skips this part, while the top bar is still set up.
				this._viewPager =pager;
				{
					// The adapter and page listener are attached before setCurrentItem is called with the start
					// index.
					this._viewPager.setAdapter(new ViewsPagerAdapter(this, views));
					this._viewPager.setOnPageChangeListener(new PageChangeListener(this));
				}
				Log.i("ZalranoSwiper", "initViewPagerFirstItem");
				//init the index
				Log.i("ZalranoSwiper", "\t the type is "+index);
				
				Log.i("ZalranoSwiper", "setViewPagerPosition");		
				Log.i("ZalranoSwiper", "\t the type is "+index);
				this._viewPager.setCurrentItem(index, true);	
			}
			else
			{
				Log.i("ZalranoSwiper", "\t not enough resource for viewpager , abort ...");
			}
		
		}
		
		/**
		 * dotsCount is both the number of dots and the page count given to the adapter, while
		 * dotsView.length is the number of distinct views reused by modulo.
		 */
		public final void setMultipleViewSwiper(final Context context,final ViewPager pager,final LinearLayout dotsBar,final View[]dotsView,final int dotsCount,final int first,final DotsController controller )
		{
			Logger.info("ZalranoSwiper", "setMultipleViewSwiper");
			
			this._context = context;
			
			final int _first;
			// An out-of-range first falls back to 0; for example, 4 dots with first 4 or -1 start
			// on page 0.
			if(first<0||first>dotsCount-1)
			{
				Logger.info("ZalranoSwiper", "\t illegal first position ,reset it to default ...");
				_first = 0;
			}
			else
			{
				_first = first;
			}
			
			Logger.info("ZalranoSwiper", "setLayoutDots");
			// Old dots are removed so repeated calls do not stack dots.
			dotsBar.removeAllViews();
			{
				for(int i = 0;i<dotsCount;i++)
				{
					Log.i("ZalranoSwiper", "getLittleDot");
					
					ImageView _dot = new ImageView(context);
					{
						final ViewGroup.LayoutParams _params = new ViewGroup.LayoutParams(-2,-2);
						_dot.setLayoutParams(_params);
						_dot.setPadding(context.getResources().getDimensionPixelSize(R.dimen.five_dip), 0, context.getResources().getDimensionPixelSize(R.dimen.five_dip), 0);
						
						_dot.setImageResource(R.drawable.zalrano_swiper_indicator_dot_selector_style1);
						
						// Dots are added in order, so child index i is dot i, which selectDot
						// relies on.
						_dot.setTag(i);
						dotsBar.addView(_dot);
					}
				}
			}
			
			final DotsController _multiPageChangeListener = new DotsPageListener(this,controller,dotsBar);
			
			Logger.info("ZalranoSwiper", "initViewPager");
			
			final int _count = dotsView.length;
      
			this._multiViewPager = pager;
			{
				// The tag must exist before any page is instantiated, since LoopPagerAdapter
				// parses it then.
				this._multiViewPager.setTag(_first);
				this._multiViewPager.setAdapter(new LoopPagerAdapter(this,_multiPageChangeListener,_count,dotsView,dotsCount));
				this._multiViewPager.setOnPageChangeListener(new DotsPageChangeListener(this,_multiPageChangeListener));
			}

			// init the index
			_multiViewPager.setCurrentItem(_first);
			// Highlights the first dot directly instead of relying on a page selection callback.
			_multiPageChangeListener.selectDot(_first);
		}
		
}
