/*
 * Shows the photos of a place in a pull-down list and can take a new photo from the album or
 * camera to EditCheckinPhotoActivity. onCreate builds the model, top bar, puller with its empty
 * view and adapter, and reads the place id. onResume registers the observer and either loads,
 * refreshes the list or notifies the adapter; update clears the model's loading flag, then
 * refreshes the list on SUCCESS or resets the refresh state and shows a toast. Photo picking goes
 * through request codes 2000 for the camera, 2002 for the album and 101 for the editor, and editor
 * result 100 reloads without the cache. Most UI work is posted to the handler through runnable
 * classes.
 */
package com.zalrano.view.checkin;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.imagemerge.ImageMerger;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.checkin.model.CheckinDetailPhotosModel;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;
import com.zalrano.view.me.MePhotosAdapter;

import java.util.Observable;
import java.util.Observer;

public class CheckinDetailPhotosActivity extends ZalraNoActivity implements Observer 
{
	private final String tag = "CheckinDetailPhotosActivity";
	/**
	 * Sent to the editor as "TYPE" with both album and camera images.
	 */
	private final int mode = 1;
	private ListView photosListView;
	/** Need to release data-core when exist of the view */
	CheckinDetailPhotosModel photoData;
	/** Operate of ListView */
	MePhotosAdapter photoAdapter;
	/** Need set listener resource */
	SimplePullDownView photosPuller;
	String poiId;
	/**
	 * Set refresh status of photo wall
	 * 
	 * @param isReset
	 *            handed to the posted update task
	 */
	void setRefreshing(boolean isReset)
	{
		getHandler().post( new PhotosUpdateRunnable(this,isReset) );
	}

	/**
	 * Load photos on the handler.
	 * 
	 * @param isLoadMore
	 *            True will load more data. Else will refresh data.
	 * @param isCache
	 *            True allows cached data.
	 */
	private void loadPhotos(boolean isLoadMore, boolean isCache)
	{
		getHandler().post( new PhotosLoadRunnable(this,isLoadMore,isCache) );
	}

	/**
	 * Same as loadPhotos with the cache turned off.
	 */
	void loadPhotosWithoutCache(boolean isLoadMore)
	{
		this.loadPhotos( isLoadMore, false );
	}

	void showPhotoSourceDialog()
	{
		// The album entry is first and the camera entry second, so the dialog listener receives
		// index 0 for the album and 1 for the camera.
		String[] items = { this.getResources().getString( R.string.TKN_text_choice_photo_from_album ),
				this.getResources().getString( R.string.TKN_text_choice_photo_from_camera ) };
		new AlertDialog.Builder( this ).setTitle( R.string.TKN_text_choice_photo ).setItems( items, new PhotosDialogClickListener(this) )
				.create().show();
	}

	void pickPhotoFromAlbum()
	{
		Logger.info(tag, "android.os.Environment.getExternalStorageState():" + Environment.getExternalStorageState());
		Intent intent;
		// "mounted" is the external storage state for a readable card; without it the picker
		// browses internal media instead.
		if( Environment.getExternalStorageState().equals( "mounted" ) )
		{
			intent = new Intent( "android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
		}
		else
		{
			intent = new Intent( "android.intent.action.PICK", MediaStore.Images.Media.INTERNAL_CONTENT_URI );
		}
		Logger.info(tag, "" + intent);
		intent.setType( "image/*" );
		// 2002 is the code onActivityResult matches for album results.
		startActivityForResult( intent, 2002 );
	}

	void takePhotoFromCamera()
	{
		Intent intent = new Intent( "android.media.action.IMAGE_CAPTURE" );
		// The target URI is stored in the ImageMerger singleton, because onActivityResult for code
		// 2000 reads the image location from there and not from the returned intent.
		Uri imageUri = AndroidUtil.createImageUri( this );
		ImageMerger.getInstance().setMergedUri( imageUri );
		intent.putExtra( "output", imageUri );
		startActivityForResult( intent, 2000 );
	}

	void showNoSdcard()
	{
		showToastRes( R.string.TKN_text_nosdcard );
	}

	private void refreshList()
	{
		getHandler().post( new PhotosRefreshRunnable(this) );	
	}

	public final void refreshData()
	{
		// Hands this activity's photo model to the model class's static setInstance.
		CheckinDetailPhotosModel.setInstance(this.photoData);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		super.onActivityResult(requestCode, resultCode, intent);

		// Camera (2000) and album (2002) results both open the editor with TYPE, IMAGE_URL and
		// POIID under code 101; cancelled results do nothing. Only editor result 100 causes an
		// uncached reload of the first page.
		if( requestCode == 2000 )
		{
			if( resultCode == RESULT_OK )
			{
				Uri imageUri = ImageMerger.getInstance().getMergedUri();
				String imgurl = imageUri.toString();
				Intent editIntent = new Intent( CheckinDetailPhotosActivity.this, EditCheckinPhotoActivity.class );
				Bundle _bundle = new Bundle();
				_bundle.putInt( "TYPE", mode);
				_bundle.putString("IMAGE_URL", imgurl );
				_bundle.putString("POIID", poiId );
				
				editIntent.putExtras( _bundle );
				startActivityForResult(editIntent, 101);
			}
		}
		else if (requestCode == 2002)
		{
			Logger.info(tag,"REQUEST_ALBUM  activity result  " + resultCode );

			if( resultCode == RESULT_OK )
			{
				Uri selectedImage = intent.getData(); // 获取系统返回的照片的Uri
				String srcUri = selectedImage.toString();

				Intent editIntent = new Intent( CheckinDetailPhotosActivity.this, EditCheckinPhotoActivity.class );
				Bundle _bundle = new Bundle();

				_bundle.putInt( "TYPE", mode );
				_bundle.putString( "IMAGE_URL", srcUri );
				_bundle.putString("POIID", poiId );
				editIntent.putExtras( _bundle );
				startActivityForResult(editIntent, 101);

			}
		}	
		else if (requestCode == 101)
		{
			if (resultCode == 100)
			{
				this.loadPhotos( false, false );
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mephotos_view);

		photoData = new CheckinDetailPhotosModel();

		Logger.info(tag, "setButtons");
		// initViews2 runs before the top-bar fields are configured below.
		super.initViews2();
		this.showTitleRes(R.string.TKN_text_checkin_detail_viewPhoto );
		topBarLeftButton.setBackgroundResource(R.drawable.top_bar_back);
		topBarLeftButton.setVisibility(View.VISIBLE);

		// The take-photo button gets its icon and listener but stays hidden.
		topBarRightButton.setVisibility(View.GONE);
		topBarRightButton.setBackgroundResource(R.drawable.top_bar_takephotos);
		topBarRightButton.setOnClickListener(new PhotosMoreClickListener(this));

		Logger.info(tag, "initViews");
		photosPuller = (SimplePullDownView) findViewById(R.id.mephotos_list_pulldown);
		photosPuller.setVisibility(View.VISIBLE);
		photosPuller.attachListeners();
		photosPuller.setOnRefreshListener(new PhotosRefreshListener(this));

		photosListView = (ListView) findViewById(R.id.mephotos_list);

		photoAdapter = new MePhotosAdapter(photosListView, photoData.getPhotos(), this);
		photoAdapter.setPhotoClickListener(new PhotosImageClickListener(this));
		photosListView.setAdapter( photoAdapter );
		
		
		LayoutInflater inflater = LayoutInflater.from( this ); 
		// Inflated without a parent and given to the puller as its empty view, with a no-picture
		// icon and text.
		View empty = inflater.inflate( R.layout.empty_list_tips_view, null );
		ImageView _logoImgView = ( ImageView )empty.findViewById( R.id.empty_list_theme_icon );
		_logoImgView.setImageResource( R.drawable.empty_icon_no_picture );
		
		photosPuller.setEmptyView( empty );
		photosPuller.setEmptyTextRes( R.string.TKN_text_no_picture );

		// The place id comes from the intent extras, or from saved state if there is no intent.
		if( this.getIntent() != null )
		{
			Bundle bundle = this.getIntent().getExtras();
			
			this.poiId = bundle.getString( "POIID" );
		}
		else
		{
			this.poiId = savedInstanceState.getString( "POIID" );
		}
		
	}

	@Override
	public void onDestroy()
	{
		// Resets the model that was created for this activity.
		photoData.reset();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		photoData.deleteObserver(this);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		photoData.addObserver( this );

		// load when nothing is held and no load is running
		if (photoData.getPhotoArray() == null && photoData.isLoading() == false)
		{
			loadPhotos(false, true);
		}
		else if( photoData.getPhotos().size() == 0 )
		{	
			this.refreshList();
		}
		else
		{
			photoAdapter.notifyDataSetChanged();
		}

		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		outState.putString( "POIID", this.poiId );
		
	}

	@Override
	public void update(Observable observable, Object data)
	{
		if (observable instanceof CheckinDetailPhotosModel)
		{
			// The loading flag is cleared for every event, so a later onResume can start a new
			// load even after a failure.
			photoData.stopLoading();

			if (data instanceof Enum)
			{
				if (data == ModelEvent.SUCCESS)
				{
					Log.i( tag, "get checkin list response");

					refreshList();

				}
				else if (data == ModelEvent.FAILED)
				{
					// Both failure paths reset the refresh state before the toast; FAILED prefers
					// the model's non-empty message.
					setRefreshing(true);
					if ((photoData.getMessage() != null) && (photoData.getMessage().length() > 0))
						showToastText( photoData.getMessage() );
					else
						showToastRes(R.string.TKN_text_progress_error);
				}
				else if (data == ModelEvent.ERROR)
				{
					setRefreshing(true);
					showToastRes(R.string.TKN_network_lost);
				}
			}
		}
	}
	
}
