/*
 * Wraps a ListView in a FrameLayout that can be pulled down to reveal a refresh bar above it, and
 * adds a "more" footer for paging. Touches pass through dispatchTouchEvent into a GestureDetector,
 * whose onScroll feeds moveBy. moveBy shifts the bar and list together and records currentTop, so
 * onLayout keeps the offset. On release, handleRelease either starts a refresh or slides the bar
 * back out of sight. The state field links these steps: moveBy fires onRefresh when an animated
 * move lands the bar at top 0, and the caller must then call onRefreshComplete to hide it again.
 * Drags that start on a map inside a list row go to the children and never pull the bar.
 */
package com.zalrano.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.maps.MapView;
import com.zalrano.elingdi.activity.R;
import com.zalrano.mapview.zalrano.GSMapView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 简易下拉效果
 */
public class SimplePullDownViewMapView extends FrameLayout implements Animation.AnimationListener,
        android.view.GestureDetector.OnGestureListener {

    String logTag = "SimplePullDownView";

    // 是否支持下拉
    boolean pullEnabled = true;

    // 是否还有更多的信息
    boolean hasMore = true;

    // 是否支持 刷新
    boolean refreshEnabled = true;

    // 刷新记录时间
    private String lastUpdateTime;

    // 刷新 container
    private LinearLayout refreshBar;

    // 刷新条的高度
    private int refreshBarHeight = 0;

    // listView
    ListView listView;

    /**
     * Inflated once, on the first empty result, and reused afterwards; it is placed in
     * headerContainer only when useEmptyView is set.
     */
    private View noContentView;

    // 是否为空显示 empty view
    private boolean useEmptyView = false;

    // 空闲状态
    private final int stateIdle = 1;

    // 释放？
    private final int stateReleased = 2;

    // 刷新中
    private final int stateUpdating = 3;

    // 当前的状态
    int state = stateIdle;

    // 反馈比例
    private final double scrollRatio = 0.7;

    /**
     * Frame inside the refresh bar (id iv_content) that stacks the arrow image and the small
     * spinner, both created in code.
     */
    private FrameLayout contentContainer;

    /**
     * Footer row for loading more. onRefreshComplete adds it to footerContainer or removes it
     * according to hasMore, and onFinishInflate wires its click to a MapViewClickListener.
     */
    private RelativeLayout moreLayout;

    private TextView moreText;

    private TextView titleText;

    private ProgressBar moreProgress;

    private ProgressBar refreshProgress;

    private ImageView arrowImage;

    // 动画对象
    private Animation rotateUpAnim;

    private Animation rotateDownAnim;

    private final int animDuration = 300;

    // 松手的偏移
    private int settleOffset;

    // 上次的偏移
    private int lastTop;

    // 当前的偏移
    private int currentTop;

    /**
     * Shown while the bar is only partly pulled (top below 0), while releaseHint is shown once it
     * is pulled past 0; both get the last-update suffix.
     */
    private String dropHint;

    private String releaseHint;

    private String updatingText;

    private String updateTimePrefix;

    // 刷新监听器
    private OnRefreshListioner refreshListener;
    
    //空白布局的资源id
    private int noContentResId;

    private final int flingDuration = 300;

    /**
     * Created in both constructors before initConfig runs; animateToSettle and handleRelease call
     * its smoothScrollBy with the distance to move.
     */
    private final MapViewScrollRunnable flingHelper;

    /**
     * When set, the next handleRelease only clears it and returns true, leaving the bar where it
     * is.
     */
    private boolean suppressNextFling = false;

    /**
     * Y of the previous MOVE event; subtracting the current Y gives dY, which is negative when the
     * finger moves down.
     */
    private float lastY;

    MotionEvent downEvent;

    private GestureDetector gestureDetector;

    /**
     * Point of the last ACTION_DOWN in this view's coordinates, used during MOVE to find the list
     * row and any map under the finger.
     */
    private int downX;

    private int downY;

    /**
     * While true, dispatchTouchEvent rejects every event before doing anything else.
     */
    private boolean touchLocked = false;

    /**
     * Set on the first MOVE of a gesture, so the pending long-press check is removed only once.
     */
    private boolean moved = false;

    // 长按计时
    private MapViewLongPressChecker longPressChecker = new MapViewLongPressChecker(this);

    MapViewLongPressRunnable idleTask = new MapViewLongPressRunnable(this);

    /**
     * When true on a non-DOWN event, dispatchTouchEvent returns false at once; each ACTION_DOWN
     * clears it again.
     */
    boolean touchHandled;

    /**
     * Footer added to the list once at inflation; it holds moreLayout only while hasMore is true.
     */
    private LinearLayout footerContainer;
    /**
     * Exists only when useEmptyView is set, and holds noContentView while the list has no data
     * rows.
     */
    private LinearLayout headerContainer;
    /**
     * True while the current gesture started on a map in a list row; onScroll then refuses to
     * pull, and UP or a later MOVE clears it.
     */
    private boolean scrollingMap = false;

    public SimplePullDownViewMapView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        // The useempty attribute is read with a null namespace, so in XML it must be written
        // without a prefix.
        this.useEmptyView = paramAttributeSet.getAttributeBooleanValue(null, "useempty", false);
        this.gestureDetector = new GestureDetector(this);

        this.flingHelper = new MapViewScrollRunnable(this);
        // The detector must exist before initConfig runs, because initConfig calls into it;
        // addRefreshBar3 then puts the refresh bar at child index 0, ahead of any children
        // inflated from XML.
        initConfig();
        addRefreshBar3();
    }

    public SimplePullDownViewMapView(Context paramContext) {
        super(paramContext);
        this.gestureDetector = new GestureDetector(paramContext, this);
        this.flingHelper = new MapViewScrollRunnable(this);
        initConfig();
        addRefreshBar3();
    }

    /**
     * Both rotation animations report to this view, so onAnimationEnd can set the final arrow
     * image. The refresh_bar layout becomes child 0, and an arrow image and a small spinner are
     * added to its iv_content frame; the arrow starts hidden, leaving the spinner visible.
     */
    private void addRefreshBar3() {
        Logger.info(logTag, "addRefreshBar()");
        rotateUpAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_up);
        rotateUpAnim.setAnimationListener(this);
        rotateDownAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_down);
        rotateDownAnim.setAnimationListener(this);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View localView = inflater.inflate(R.layout.refresh_bar, null);
        addView(localView);
        this.refreshBar = ((LinearLayout) localView);
        // Child 0 is the bar just added, so this finds the frame inside it.
        contentContainer = ((FrameLayout) getChildAt(0).findViewById(R.id.iv_content));
        arrowImage = new ImageView(getContext());
        LayoutParams localLayoutParams = new LayoutParams(-1, -1);
        arrowImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        arrowImage.setLayoutParams(localLayoutParams);
        arrowImage.setImageResource(R.drawable.arrow_down);
        contentContainer.addView(arrowImage);
        arrowImage.setVisibility(View.GONE);
        LayoutParams localLayoutParams1 = new LayoutParams(getResources()
                .getDimensionPixelSize(R.dimen.eighteen_dip), getResources().getDimensionPixelSize(
                R.dimen.eighteen_dip));
        localLayoutParams1.gravity = 17;
        refreshProgress = new ProgressBar(getContext(), null,
                android.R.attr.progressBarStyleSmallInverse);
        refreshProgress.setIndeterminateDrawable(getResources().getDrawable(
                R.drawable.progressbar_style_one_black));
        refreshProgress.setLayoutParams(localLayoutParams1);
        contentContainer.addView(refreshProgress);
        titleText = ((TextView) findViewById(R.id.tv_title));
    }

    /**
     * Sets currentTop and lastTop to minus the bar height, the position where the bar sits just
     * above the visible area. Long presses are turned off in the detector because a separate
     * longPressChecker is posted on ACTION_DOWN.
     */
    private void initConfig() {
        refreshBarHeight = getResources().getDimensionPixelSize(R.dimen.updatebar_height);
        this.setDrawingCacheEnabled(false);
        this.setBackgroundDrawable(null);
        this.setClipChildren(false);
        this.gestureDetector.setIsLongpressEnabled(false);
        // 设置偏移量
        currentTop = -refreshBarHeight;
        lastTop = -refreshBarHeight;
        dropHint = getContext().getText(R.string.drop_dowm).toString();
        releaseHint = getContext().getText(R.string.release_update).toString();
        updatingText = getContext().getText(R.string.doing_update).toString();
        updateTimePrefix = getContext().getText(R.string.update_time).toString();
    }

    /**
     * 松手后
     */
    private void animateToSettle() {
        // moveBy's animated branch stops at settleOffset, so the hidden target is set first. One
        // bar height is enough from any top at or below 0: with height 60, top 0 moves up 60 to
        // -60, and from top -20 the clamp stops after 40.
        this.settleOffset = -refreshBarHeight;
        this.flingHelper.smoothScrollBy(refreshBarHeight);
    }

    /**
     * 执行刷新完毕
     */
    public final void onRefreshComplete() {
        // Must run after onFinishInflate, since it uses listView, moreProgress and
        // footerContainer. It stamps the time used by the hints and moves state to stateReleased,
        // so later pulls update the hints again. It then shows or hides the empty view and the
        // more footer, and finally slides the bar out of sight.
        Logger.info(logTag, "getTime ");
        lastUpdateTime = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
        state = stateReleased;
        arrowImage.setImageResource(R.drawable.arrow_down);
        moreProgress.setVisibility(View.GONE);
        // The count minus headers and footers is the number of data rows; any non-zero value means
        // there is real content.
        if (listView.getCount() != listView.getHeaderViewsCount()
                + listView.getFooterViewsCount()) {
        	Log.e("out","data is not null");
            if(noContentView != null){
            	// headerContainer exists here, because noContentView is only created when
            	// useEmptyView is set.
            	headerContainer.removeView(noContentView);
            }
        } else {
            if (useEmptyView) {
            	//移除空view
                headerContainer.removeAllViews();
                //如果新的空view为空
                if(noContentView == null){
                	//得到这个文件
                	noContentView = LayoutInflater.from(getContext()).inflate(R.layout.no_content_layout, null);
                }
                //得到空显示的文本
                TextView textView = (TextView) noContentView.findViewById(R.id.no_content_textview);
                // A zero id means no text was chosen, so the default empty-text resource is used.
                if(noContentResId == 0){
                	noContentResId = R.string.TKN_text_noresource;
                }
                //设置显示的文本内容
                textView.setText(noContentResId);
                headerContainer.addView(noContentView);
            }
        }
        if (hasMore) {
        	Log.e("out","list has more");
            listView.setFooterDividersEnabled(true);
            // 激活加载更多
            moreText.setText(R.string.more);
            moreLayout.setEnabled(true);
            // The child-count check keeps moreLayout from being added twice across repeated
            // refreshes.
            if (footerContainer.getChildCount() <= 0){
                footerContainer.addView(moreLayout);
            }
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            moreLayout.setEnabled(false);
            if (footerContainer.getChildCount() > 0)
                footerContainer.removeView(moreLayout);
            moreLayout.setVisibility(View.GONE);
        }
        animateToSettle();
    }

    /**
     * 设置更新监听器
     * 
     * @param listioner
     */
    public final void setOnRefreshListener(OnRefreshListioner listioner) {
        refreshListener = listioner;
    }

    /**
     * 设置是否还有更多
     * 
     * @param more
     */
    public final void setHasMore(boolean more) {
        hasMore = more;
    }

    /**
     * 加载更多
     */
    public final void onLoadMore() {
        // Disabling moreLayout blocks further clicks until onRefreshComplete enables it again with
        // hasMore true. Meanwhile, state goes to stateIdle, which stops updateHintText from
        // changing the bar text.
        moreLayout.setEnabled(false);
        state = stateIdle;
        moreProgress.setVisibility(View.VISIBLE);
        moreText.setText(R.string.TKN_text_more_doing_update);
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        Logger.info(logTag, "onFinishInflate()");
        // Child 1 is the first child from XML, because the constructor already added the refresh
        // bar as child 0; the layout must therefore put the ListView first.
        listView = ((ListView) getChildAt(1));
        //底部线性
        footerContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.empty_main, null);
        // 加载更多
        moreLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ref, null);
        moreText = (TextView) moreLayout.findViewById(R.id.ref);
        moreProgress = (ProgressBar) moreLayout.findViewById(R.id.refbar);
        
        // The header is added only with useempty, and the footer always, so onRefreshComplete can
        // later fill them without adding list headers again.
        if (useEmptyView) {
            headerContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                    R.layout.empty_main, null);
            listView.addHeaderView(headerContainer);
        }
        listView.addFooterView(footerContainer);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        //激活监听器
        this.moreLayout.setOnClickListener(new MapViewClickListener(this));
        this.listView.setOnScrollListener(new MapViewScrollListener(this));
        state = stateIdle;
        int i = 0;
        // If the bar starts above top 0, both views move down by that amount; top -60, for
        // example, shifts them by 60. The view then starts with the bar showing its updating text
        // and spinner until onRefreshComplete hides it.
        if (this.refreshBar.getTop() < 0) {
            i = this.refreshBar.getTop();
        }
        this.refreshBar.offsetTopAndBottom(-i);
        this.listView.offsetTopAndBottom(-i);
        currentTop = this.refreshBar.getTop();
        titleText.setText(R.string.TKN_text_doing_updateing);
        refreshProgress.setVisibility(View.VISIBLE);
        arrowImage.setVisibility(View.GONE);
        lastTop = this.refreshBar.getTop();
        invalidate();
    }

    void updateHintText() {
        // The time suffix stays empty until a first refresh has completed.
        String hit = lastUpdateTime == null ? "" : updateTimePrefix + lastUpdateTime;
        // While state is stateIdle the bar is left untouched. Otherwise a top below 0 shows the
        // pull hint and a top above 0 the release hint; a top of exactly 0 changes nothing.
        if (state != stateIdle) {
            if (refreshBar.getTop() < 0) {
                refreshProgress.setVisibility(View.INVISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                titleText.setText(dropHint + hit);
                // The arrow rotates only when the top crosses 0 since the last call: up when it
                // comes back from 0 or above (and not in stateReleased), down when it passes from
                // 0 or below to above.
                if (lastTop >= 0 && state != stateReleased) {
                    arrowImage.startAnimation(rotateUpAnim);
                }
            } else if (refreshBar.getTop() > 0) {
                titleText.setText(releaseHint + hit);
                refreshProgress.setVisibility(View.INVISIBLE);
                arrowImage.setVisibility(View.VISIBLE);
                if (lastTop <= 0) {
                    arrowImage.startAnimation(rotateDownAnim);
                }
            }
        }
        // Always recorded, so the next call can detect a crossing.
        lastTop = refreshBar.getTop();
    }

    /**
     * Moves the bar and list together by -distance, so a positive distance (finger moving up)
     * raises them, and copies the new top into currentTop for onLayout. Returns false when the bar
     * is already fully hidden at -height, or is clamped back there.
     */
    final boolean moveBy(float distance, boolean animate) {
        boolean ret = true;
        Log.e("SimplePullDownView", "move 方法执行 ");
        // Pushing up while the bar is already hidden moves nothing.
        if (distance > 0 && refreshBar.getTop() == -refreshBarHeight) {
            currentTop = -refreshBarHeight;
            ret = false;
        } else if (animate) {
            // Clamps so an animated move never passes settleOffset. Example: settleOffset -60, top
            // 20 and distance 100 would end at -80, so distance becomes 80 and the bar stops at
            // -60.
            if (refreshBar.getTop() - distance < settleOffset) {
                distance = refreshBar.getTop() - settleOffset;
            }
            refreshBar.offsetTopAndBottom(-(int) distance);
            listView.offsetTopAndBottom(-(int) distance);
            currentTop = refreshBar.getTop();
            // A refresh starts here: an animated move reaches top 0 after handleRelease set
            // settleOffset to 0 and state to stateUpdating. State then becomes stateIdle, the bar
            // shows the updating text and spinner, and onRefresh is called once.
            if (settleOffset == 0 && refreshBar.getTop() == 0 && state == stateUpdating) {
                state = stateIdle;
                String timeText = (lastUpdateTime == null) ? "" : (updateTimePrefix + lastUpdateTime);
                titleText.setText(updatingText + timeText);
                refreshProgress.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.INVISIBLE);
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
            updateHintText();
            invalidate();
            requestLayout();
        } else {
            // Taken only when state is stateIdle and distance is not positive; the bar may then be
            // pulled down only as far as top 0. Example: top -10 and distance -30 would reach 20,
            // so distance becomes -10 and the bar stops at 0. In any other state the drag moves
            // freely.
            if (state == stateIdle && (state != stateIdle || !(distance > 0))) {
                if (state == stateIdle && distance < 0 && refreshBar.getTop() <= 0) {
                    if ((refreshBar.getTop() - distance) > 0) {
                        distance = refreshBar.getTop();
                    }
                    refreshBar.offsetTopAndBottom((int) -distance);
                    listView.offsetTopAndBottom((int) -distance);
                    currentTop = refreshBar.getTop();
                }
            } else {
                refreshBar.offsetTopAndBottom((int) -distance);
                listView.offsetTopAndBottom((int) -distance);
                currentTop = refreshBar.getTop();
            }
            // Dragging up past the hidden position snaps the bar back to exactly -height and
            // reports false.
            if (distance > 0 && refreshBar.getTop() <= -refreshBarHeight) {
                currentTop = -refreshBarHeight;
                float f = -refreshBarHeight - refreshBar.getTop();
                refreshBar.offsetTopAndBottom((int) f);
                listView.offsetTopAndBottom((int) f);
                currentTop = refreshBar.getTop();
                updateHintText();
                invalidate();
                ret = false;
            } else {
                updateHintText();
                invalidate();
            }
        }
        return ret;
    }

    /**
     * 对事件分发
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The GestureDetector sees each event first, and its onScroll result (flag) decides
        // whether the children still get the event or the pull takes it.
        Log.e(logTag, "dispatchTouchEvent ----------> " + event.getAction() ); 
        // 判断是否被锁定
        if (touchLocked) {
            return false;
        }

        float touchY = event.getY();
        boolean ret = true;
        // 获得当前事件的类型
        int aciton = event.getAction();
        if (touchHandled && aciton != MotionEvent.ACTION_DOWN) {
            return false;
        } else {
            if (aciton == MotionEvent.ACTION_DOWN) {
                touchHandled = true;
            }
            boolean flag = gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
            	case MotionEvent.ACTION_UP:
            		scrollingMap = false;
            		//当摁住地图滑动时不可下拉模拟
            		boolean visible = listView.getTop()<=event.getY()&&event.getY()<=listView.getBottom();
                    // By operator precedence this reads as (not consumed, bar hidden and inside
                    // the list) or stateIdle. In those cases the UP goes to the children; every
                    // other UP ends a pull through handleRelease.
                    if (!flag && refreshBar.getTop() == -refreshBarHeight && visible || state == stateIdle) {
                        super.dispatchTouchEvent(event);
                    }else
                    	handleRelease();
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e(logTag, "ACTION_MOVE");
                    float dY = lastY - touchY;
                    lastY = touchY;

                    // 移动后取消长按检测
                    if (!moved) {
                        removeCallbacks(longPressChecker);
                        moved = true;
                    }

                    // Row index under the DOWN point, made relative to the first visible row,
                    // because getChildAt counts only visible children.
                    int realIndex = listView.pointToPosition(downX, downY)
                            - listView.getFirstVisiblePosition();
                    final View child = listView.getChildAt(realIndex);
                    if (child instanceof RelativeLayout) {
                        RelativeLayout relativeLayout = (RelativeLayout)child;
                        // 只检查前两个子元素
                        int length = relativeLayout.getChildCount();
                        int realLength = length < 2 ? length : 2;
                        for (int i = 0; i < realLength; i++) {
                        	View view = relativeLayout.getChildAt(i);
        	                if(AndroidUtil.isGoogleMapsAvailable()){
        	                	if (view instanceof MapView) {
                                    Rect rect = new Rect();
                                    view.getHitRect(rect);
                                    // The hit rect is relative to the row; adding the row and list
                                    // offsets converts it to this view's coordinates, the same
                                    // space as downX and downY.
                                    rect.offset(child.getLeft() + listView.getLeft(), child.getTop() + listView.getTop());
                                    if (rect.contains(downX, downY)) {
                                    	//摁住地图滑动时不可下拉模拟
                                    	scrollingMap = true;
                                        return super.dispatchTouchEvent(event);
                                    }
                                }
        	                }else{
                        	if (view instanceof GSMapView) {
                                Rect rect = new Rect();
                                view.getHitRect(rect);
                                rect.offset(child.getLeft() + listView.getLeft(), child.getTop() + listView.getTop());
                                if (rect.contains(downX, downY)) {
                                    scrollingMap = true;
                                    return super.dispatchTouchEvent(event);
                                }
                            }
        	                }
                        }

                    }
                    scrollingMap = false;
                    // With no scroll consumed and the bar hidden, the list handles the move
                    // normally; if the children throw, the stack trace is printed and the event
                    // still counts as handled.
                    if (!flag && refreshBar.getTop() == -refreshBarHeight) {
                        try {
                            ret = super.dispatchTouchEvent(event);
                            return ret;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return true;
                    } else if (flag && listView.getTop() > 0 && dY < 0) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(event);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    Log.e(logTag, " event: ACTION_CANCEL");
                    // A cancelled gesture is released like an UP, so a partly pulled bar still
                    // settles.
                    handleRelease();
                    super.dispatchTouchEvent(event);
                    break;

                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    downY = (int) event.getY();

                    downEvent = event;
                    // 重置touchhandler的初始的情况
                    touchHandled = false;
                  
                    // 延迟触发长按检查
                    postDelayed(this.longPressChecker, 100 + ViewConfiguration.getLongPressTimeout());
                    moved = false;
                    Log.e(logTag, "MotionEvent.ACTION_DOWN");
                    ret = super.dispatchTouchEvent(event);
                    break;
                case 261: // ACTION_POINTER_DOWN, second pointer
                    ret = super.dispatchTouchEvent(event);
                    break;

                case 262: // ACTION_POINTER_UP, second pointer
                    ret = super.dispatchTouchEvent(event);
                    break;
                case 6: // ACTION_POINTER_UP 
                    ret = super.dispatchTouchEvent(event);
                    break;                    
                default:
                	// Any other action is reported as handled without reaching the children.
                	ret = true;
            }
            return ret;
        }
    }

    /** Hands the event to the children, as FrameLayout does. */
    final boolean superDispatchTouchEvent(MotionEvent event) {
        // Skips this class's pull handling, for package code that needs the plain FrameLayout
        // dispatch.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 松手处理
     * 
     * @return
     */
    boolean handleRelease() {

        // A bar pulled past 0 enters stateUpdating and scrolls back by its top to exactly 0, where
        // moveBy starts the refresh; otherwise it scrolls out of sight. Example: top 25 scrolls up
        // 25 and settles at 0.
        boolean ret = false;
        if (suppressNextFling) {
            suppressNextFling = false;
            ret = true;
        } else {
            if (refreshBar.getTop() > 0) {
                state = stateUpdating;
                settleOffset = 0;
                flingHelper.smoothScrollBy(refreshBar.getTop());
            } else {
                animateToSettle();
            }
            invalidate();
        }
        return ret;
    }

    public void onAnimationEnd(Animation animation) {
        // After a rotation, sets the still image to match the bar position: arrow_down when the
        // top is below 0, or at 0 after coming from above; arrow_up otherwise.
        int i = this.refreshBar.getTop();
        if (i < 0) {
            this.arrowImage.setImageResource(R.drawable.arrow_down);
            return;
        }
        if ((i <= 0) && (i < this.lastTop)) {
            this.arrowImage.setImageResource(R.drawable.arrow_down);
            return;
        }
        this.arrowImage.setImageResource(R.drawable.arrow_up);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    public boolean onDown(MotionEvent e) {
        // Returning false here does not stop the detector from tracking the gesture, so onScroll
        // still runs.
        return false;
    }

    /**
     * 重新布局
     */
    protected void onLayout(boolean g, int l, int t, int r, int b) {
        try {
            // Lays the bar at currentTop with its fixed height and the list directly below it.
            // Example: height 60 and currentTop -60 give the bar -60..0 and the list 0..H;
            // currentTop 20 gives 20..80 and 80..H+80. Any exception is swallowed.
            int curWidth = getMeasuredWidth();
            this.refreshBar.layout(0, this.currentTop, curWidth, this.currentTop
                    + this.refreshBarHeight);
            int curHeight = getMeasuredHeight();
            int listViewBottom = curHeight + this.currentTop + this.refreshBarHeight;
            this.listView.layout(0, this.currentTop + this.refreshBarHeight, curWidth,listViewBottom);
        } catch (Exception e) {
        }
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void onLongPress(MotionEvent paramMotionEvent) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.i("SimplePullDownView", "父亲高度 : = " + this.getHeight() + " , width = "
                );

        // Damps the drag to 70 percent before moving the views.
        distanceY = (float) (distanceY * 0.7D);

        boolean listViewReachTop = true;
        // An empty list counts as being at the top; otherwise the first row must be position 0
        // with its top flush at 0.
        if (this.listView.getCount() != 0) {
            final View topView = this.listView.getChildAt(0);
            listViewReachTop = this.listView.getFirstVisiblePosition() == 0 && topView != null
                    && topView.getTop() == 0;
        }
        // Pulls only when the finger moves down with the list at its top, or when child 0 (the
        // refresh bar) is already partly shown above -height. A drag that began on a map never
        // pulls, and returning false lets the list scroll.
        return scrollingMap?false:((distanceY < 0 && listViewReachTop) || (this.getChildAt(0).getTop() > -this.refreshBarHeight)) ? moveBy(distanceY,
                false)
                : false;
        
    }

    public void onShowPress(MotionEvent paramMotionEvent) {
    }

    public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
        return false;
    }

    /**
     * onRefresh fires from moveBy when a release settles the bar at 0; onLoadMore fires from this
     * class's onLoadMore after the footer switches to its loading state.
     */
    public interface OnRefreshListioner
    {
        /** 刷新 */
        public void onRefresh();
        /** 加载更多 */
        public void onLoadMore();
    }
}
