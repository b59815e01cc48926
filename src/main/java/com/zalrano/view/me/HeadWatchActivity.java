/*
 * Shows a full-screen viewer that pages through a list of photos passed in the launching intent,
 * starting at a given index, with a back button and an optional save button. onCreate reads the
 * list and index, then attaches a pager adapter and a touch listener that both receive this
 * activity. Those helpers read its package-visible fields, such as photoList, position,
 * progressBar, display and bottomInset. loadImage starts a download into a page's view and sizes
 * that view to the screen area. saveImage writes the displayed bitmap to storage and reports the
 * result with a toast.
 */
package com.zalrano.view.me;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.meview.MePhotos;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.AppConfig;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;
import com.zalrano.view.homeview.MatrixImageView;

import java.util.List;

public class HeadWatchActivity extends ZalraNoActivity{
    
    String logTag = "ImageWatchActivity";
    
    /**
     * Raw list from the "PHOTOLIST" parcelable extra, and loadImage casts each element to
     * MePhotos. It is null when the extra is absent, and then no image is requested.
     */
    List photoList;

    /**
     * Index into photoList of the photo to show, taken from the "POSITION" extra (0 when absent).
     * It must be a valid index whenever the list is non-empty.
     */
    int position;

    Display     display;

    MatrixImageView imageView;

    ProgressBar progressBar;
    
    int pageState;
    
    float downX = 0,downY = 0;
    /** 
     * 无状态*/
    private final int touchNone = 0; 
    /** 
     * 拖动状态  */
    private final int touchDrag = 1;
    /** 
     * 缩放状态  */
    private final int touchZoom = 2; 
                
    private Button leftButton;
    private Button rightButton;
                    
    /** the top bar buttons */
    RelativeLayout topBarButtons;
    /** the height subtracted from the display height for the image area */
    int bottomInset;
    
    Handler handler = new Handler();
    
    Runnable hideBarTask = new ShowTopBarTask(HeadWatchActivity.this);
    Runnable hideTipTask = new HeadWatchHideTask(HeadWatchActivity.this);    
    
    static float difference(float first, float second) {
        return first - second;
    }
    
    /** load the current photo into the given view and fit the view to the display */
    static void loadImage(HeadWatchActivity activity, MatrixImageView view) {
        // A download starts only for a non-empty list. The progress bar is reset to 0 first so it
        // tracks this image, and box80 is passed as the placeholder.
        if (activity.photoList != null && activity.photoList.size() > 0) {
            MePhotos photo = (MePhotos) activity.photoList.get(activity.position);
            activity.progressBar.setProgress(0);
            ImageManager.getInstance().displayImageWithProgress(photo.url, view, activity.progressBar, R.drawable.box80);
        }
        // The view is refitted when there is no imageView yet or it is still in its initial state,
        // so a zoomed or dragged image keeps its transform. Example: a 720 x 1280 display with a
        // 50 px status bar fits the view to 720 x 1230.
        if (activity.imageView != null ? activity.imageView.isInitialState() : true) {
            view.fitToView(activity.display.getWidth(), activity.display.getHeight() - activity.bottomInset);
        }
    }
    
    protected final void saveImage() {
       
        // A null bitmap gets the plain save message instead of a success or failure message.
        Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
        if (bitmap != null){
            if (AndroidUtil.saveBitmapToStorage(bitmap)){
                showToastRes(R.string.TKN_text_homeview_imagewatch_topbar_save_success);
            }
            else{
                showToastRes(R.string.TKN_text_homeview_imagewatch_topbar_save_fail);
            }
        }
        else{
            showToastRes(R.string.TKN_text_homeview_imagewatch_topbar_save);
        }
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagewatch);
    
        Logger.info(logTag, "create");
      //获取窗口管理器
        display = getWindowManager().getDefaultDisplay();
        
        // Both extras are read before the adapter is attached, because the adapter receives this
        // activity and loadImage reads these fields.
        position = getIntent().getIntExtra("POSITION", 0);
        photoList = getIntent().getParcelableArrayListExtra("PHOTOLIST");
        final ViewPager vp = (ViewPager)findViewById(R.id.image_watch_viewpager);
        vp.setAdapter(new HeadWatchPagerAdapter(this));
        vp.setCurrentItem(position);
        vp.setOnTouchListener(new HeadWatchTouchListener(this));
        progressBar = (ProgressBar)findViewById(R.id.image_watch_tip_progressbar);
        
        // The status bar height is stored as bottomInset so that loaded images fit the area left
        // below it.
        bottomInset = AppConfig.getInstance().getStatusBarHeight();
        topBarButtons = (RelativeLayout) findViewById(R.id.top_bar_buttons);
        this.leftButton = (Button) findViewById(R.id.imagewatch_left_button);
        this.rightButton = (Button) findViewById(R.id.imagewatch_right_button);
        
        rightButton.setBackgroundResource(R.drawable.top_bar_save);
        rightButton.setOnClickListener(new HeadWatchClickListener(this));
        // TYPE 0, which is also the default when the extra is missing, hides the save button. Any
        // other value shows it.
        int type = getIntent().getIntExtra("TYPE",0);
        if(type == 0) {
        	rightButton.setVisibility(View.GONE);
        } else {
        	rightButton.setVisibility(View.VISIBLE);
        }
                
        this.leftButton.setBackgroundResource(R.drawable.top_bar_back);
        this.leftButton.setOnClickListener(new HeadWatchBackListener(this));
        
        //hide the bottom buttons
        findViewById(R.id.imagewatch_detail_btn_layout).setVisibility(View.GONE);
        
        // The tip is hidden 2000 ms after creation.
        handler.postDelayed(hideTipTask, 2000);
        
    }  
    
    @Override
    public void onDestroy() {
        // Dialog 1002 is removed in each of onPause, onResume and onDestroy.
        removeDialog( 1002 );
    	releaseViewBackgrounds(this.findViewById(R.id.homeview_image_watch_root));
        super.onDestroy();
    }
    
    @Override
    public void onPause() {    
        removeDialog( 1002 );
    	super.onPause();
    }
        
    @Override
    public void onResume() {
    	removeDialog( 1002 );
        super.onResume();
    }
    

}
