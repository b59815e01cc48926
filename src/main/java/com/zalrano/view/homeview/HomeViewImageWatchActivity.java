/*
 * Full-screen photo viewer that pages through MePhotos passed in the starting intent and lets the
 * user save the shown image or reply to it. onCreate reads the start position and photo list, then
 * wires the ViewPager, touch handling and top and bottom buttons. showPhoto fills one page's image
 * and caption. Replies return through onActivityResult and are sent through the shared
 * HomeViewDetailModel, whose outcome arrives in update as a toast.
 */
package com.zalrano.view.homeview;

import android.content.Intent;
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
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.meview.MePhotos;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.AppConfig;
import com.zalrano.model.ModelEvent;
import com.zalrano.data.store.HomeViewDetailModel;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HomeViewImageWatchActivity extends ZalraNoActivity  implements Observer {

	String tag = "ImageWatchActivity";

	List photoList;
	int position;
	Display display;
	int statusBarHeight;
	RelativeLayout topBarButtons;
	ProgressBar progressBar;
	TextView detailContent;
	View bottomLayout;
	
	private final int stateIdle=0;
	private final int stateLoading=1;
	private final int stateLoaded=2;
	
	int pageIndex=0;
	float touchDownX=0f,touchDownY=0f;
	MatrixImageView imageView;
	private HomeViewDetailModel dataModel;

	int requestCode=1000;//回复一条评论对应的请求码
	private Button leftButton,rightButton;
	private View detailButton, commentButton;
	
	Handler handler2 = new Handler();
	Runnable hideRunnable = new ImageWatchToolbarToggleTask(this);
	
	static float difference(float first, float second) {
		return first - second;
	}

	// Shows the current photo and its description in the given view, sized to the screen below the status bar
	static void showPhoto(HomeViewImageWatchActivity activity, MatrixImageView view) {
		// With a null or empty list nothing is loaded, but the view may still be fitted below.
		if (activity.photoList != null && activity.photoList.size() > 0) {
			// The photo is taken at activity.position, so position must match the page being shown
			// before this is called.
			MePhotos photo = (MePhotos) activity.photoList.get(activity.position);
			// The caption is shown only when the text has non-whitespace content.
			if (photo.text != null && photo.text.trim().length() > 0) {
				activity.detailContent.setText(photo.text);
				activity.detailContent.setVisibility(View.VISIBLE);
			} else {
				activity.detailContent.setVisibility(View.GONE);
			}
			// The progress bar is reset to 0 before ImageManager loads originalPic, with box80 as
			// the placeholder.
			activity.progressBar.setProgress(0);
			ImageManager.getInstance().displayImageWithProgress(photo.originalPic, view, activity.progressBar, R.drawable.box80);
		}
		// With no current imageView, the view counts as being in its initial state and is fitted;
		// a current image that is not in its initial state is left as is. The fit height is the
		// display height minus the status bar, e.g. 800 - 38 = 762.
		if (activity.imageView != null ? activity.imageView.isInitialState() : true) {
			view.fitToView(activity.display.getWidth(), activity.display.getHeight() - activity.statusBarHeight);
		}
	}
	
	protected final void saveImage(){
		// Saves the bitmap of the current imageView, whose drawable must be a BitmapDrawable. A
		// null bitmap shows the plain save message instead of success or failure.
		BitmapDrawable drawable =  (BitmapDrawable)imageView.getDrawable();
		Bitmap bm = drawable.getBitmap();
		if(bm != null){
			if(AndroidUtil.saveBitmapToStorage(bm))
				showToastRes(R.string.TKN_text_homeview_imagewatch_topbar_save_success);
			else
				showToastRes(R.string.TKN_text_homeview_imagewatch_topbar_save_fail);
		}
		
		else
			showToastRes(R.string.TKN_text_homeview_imagewatch_topbar_save);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent _intent) {
		super.onActivityResult(requestCode, resultCode, _intent);
		// Only results for requestCode 1000 with RESULT_OK are handled. The reply text comes from
		// the "comment" extra and is posted for the photo at the current position, and the outcome
		// is reported later through update.
		if(requestCode==this.requestCode && resultCode==RESULT_OK){
			Logger.info(tag, "onActivityResult, @RESULT_OK");

			Bundle extras = _intent.getExtras();
			String text = extras.getString("comment");
			showRefreshProgress();
			MePhotos items = (MePhotos) photoList.get(this.position);
			dataModel.insertReply(items.photoId, text);
		}
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

			setContentView(R.layout.imagewatch);
			
			Logger.info(tag, "create");
			
			display = getWindowManager().getDefaultDisplay();

			Intent intent = getIntent();
			// POSITION defaults to 0; PHOTOLIST must hold MePhotos, since showPhoto and
			// onActivityResult cast its items.
			position = intent.getIntExtra("POSITION", 0);
			photoList = intent.getParcelableArrayListExtra("PHOTOLIST");

			dataModel = HomeViewDetailModel.getInstance();
			progressBar = (ProgressBar) this
					.findViewById(R.id.image_watch_tip_progressbar);
			
			ViewPager pager = (ViewPager) this.findViewById( R.id.image_watch_viewpager);
			pager.setAdapter(new ImageWatchPagerAdapter(this));
			pager.setCurrentItem(position);
			pager.setOnTouchListener(new ImageWatchTouchListener(this));
			
			statusBarHeight = AppConfig.getInstance().getStatusBarHeight();

			detailContent = (TextView) this.findViewById(R.id.imagewatch_detail_content);
			detailButton =  this.findViewById(R.id.imagewatch_detail_detail_btn);
			commentButton =  this.findViewById(R.id.imagewatch_detail_comment_btn);
			detailButton.setOnClickListener(new ImageWatchOpenDetailClickListener(this));
			commentButton.setOnClickListener(new ImageWatchReplyClickListener(this));
			topBarButtons = (RelativeLayout) this.findViewById(R.id.top_bar_buttons);
			leftButton = (Button) this.findViewById(R.id.imagewatch_left_button);
			rightButton = (Button) this.findViewById(R.id.imagewatch_right_button);
			rightButton.setBackgroundResource(R.drawable.top_bar_save);
			rightButton.setOnClickListener(new ImageWatchRefreshClickListener(this));
			rightButton.setVisibility(View.GONE);
			leftButton.setBackgroundResource(R.drawable.top_bar_back);
			leftButton.setOnClickListener(new ImageWatchCloseClickListener(this));
			bottomLayout = (View) this.findViewById(R.id.imagewatch_bottom_ll);
			bottomLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		
		imageView = null;
		removeDialog(1002);
		releaseViewBackgrounds(findViewById(R.id.homeview_image_watch_root));
		super.onDestroy();
	}


	@Override
	public void onPause() {
		removeDialog(1002);
		// The observer is removed here and re-added in onResume, so model events while paused
		// trigger no toast from this activity.
		if(this.dataModel!=null)
			this.dataModel.deleteObserver(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		removeDialog(1002);
		if(this.dataModel!=null)
			this.dataModel.addObserver(this);
		super.onResume();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Events are matched by identity against ModelEvent constants. FAILED shows the model's
		// message when non-empty, else a generic error; ERROR shows the network-lost text; other
		// events are ignored.
		if(data == ModelEvent.insert_homeview_reply_success){
			showToastRes(R.string.TKN_text_homeview_detail_reply_success);
		}else if(data == ModelEvent.FAILED){
			if(dataModel.getMessage() != null && dataModel.getMessage().length() > 0)
				showToastText(dataModel.getMessage());
			else
				showToastRes(R.string.TKN_text_progress_error);
		}else if( data == ModelEvent.ERROR){
			showToastRes(R.string.TKN_network_lost);
		}
	}

}
