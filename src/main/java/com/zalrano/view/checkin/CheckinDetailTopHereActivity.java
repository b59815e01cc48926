/*
 * Shows the people often at a place, from the "POI_TOP" intent list or saved state, as a list or
 * grid. It reuses the now-here layout and follows the same lifecycle as the now-here screen.
 * onCreate fills a CheckDetailTopHereModel and builds views, buttons and two adapters on its
 * items. onResume registers the observer, posts the layout task and synchronises the data tracer;
 * onPause unregisters. Refresh, item clicks and the mode button go through Top-prefixed helper
 * classes that call doGetData, switchListGrid, updateLayout and onComplete. update either reposts
 * the layout or shows a toast, marks the data old and ends the refresh.
 */
package com.zalrano.view.checkin;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zalrano.elingdi.activity.R;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.checkin.model.CheckDetailTopHereModel;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class CheckinDetailTopHereActivity extends ZalraNoActivity implements Observer
{
	private final String tag = "CheckinDetailTopHereActivity";
	private SimplePullDownView listPuller;
	private ListView listView;
	private CheckinDetailTopListAdapter listAdapter;
	private SimplePullDownView gridPuller;
	private ListView gridView;
	private CheckinVisitorGridAdapter gridAdapter;
	LinearLayout visitorLayout;
	CheckDetailTopHereModel topHereModel;
	/**
	 * isList is the mode on screen and selectedIsList the one chosen with the top-bar button;
	 * synchroniseIsListAndIsGridStatus sets both together.
	 */
	boolean isList = true;
	boolean selectedIsList = true;
	String poiId;

	// 初始化
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.info(tag, "onCreate" );
		this.setContentView(R.layout.checkin_detail_nowhere);

		Logger.info(tag, "initInstance" );

		topHereModel = new CheckDetailTopHereModel();
		topHereModel.getDataTracer().setDataStatusActionListener( new TopHereStatusListener(this) );

		ArrayList _items;
		Bundle bundle = getIntent().getExtras();
		if( bundle != null )
		{
			_items = bundle.getParcelableArrayList( "POI_TOP" );
			// The passed list is cleared right after setItems, so the model keeps its entries only
			// if setItems holds its own copy.
			topHereModel.setItems(_items);
			_items.clear();

			poiId = bundle.getString( "POIID" );
		}
		else
		{
			// Without intent extras the items and place id come from the state written by
			// onSaveInstanceState.
			_items = savedInstanceState.getParcelableArrayList("ARRAY");
			topHereModel.setItems(_items);
			_items.clear();

			poiId = savedInstanceState.getString( "POIID" );
		}

		Logger.info(tag, "initViews");
		// initViews must run before setList and the listeners below, which use the views it looks
		// up.
		initViews();
		Logger.info(tag, "setButtons");
		setButtons();
		Logger.info(tag, "setList");
		setList();
		
		listPuller.setOnRefreshListener( new TopHereRefreshListener(this) );
		gridPuller.setOnRefreshListener( new TopHereRefreshListener(this) );
		// Item clicks are wired only on the list view, not on the grid.
		listView.setOnItemClickListener( new TopHereItemClickListener(this) );
	
	}

	// 资源销毁
	@Override
	public void onDestroy()
	{
		// super.onDestroy runs first here, and then the model is cleared and the root layout's
		// backgrounds are released.
		super.onDestroy();

		Logger.info(tag, "onDestroy");

		topHereModel.clearModel();

		View _rootView = findViewById(R.id.checkin_detail_nowhere_root_layout);
		releaseViewBackgrounds(_rootView);

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Logger.info( tag, "onPause" );
		topHereModel.deleteObserver(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Logger.info( tag, "onResume" );

		// The observer is registered before the tracer sync, so an event that sync triggers
		// reaches update.
		topHereModel.addObserver(this);
		onDataReady();
		// An empty model asks the server for the list; later resumes find the data old.
		topHereModel.getDataTracer().synchroniseViewAndModel();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("ARRAY", topHereModel.getItems());
		outState.putString( "POIID", poiId );
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		Logger.info( tag, "onStop" );
	}

	private void initViews()
	{
		visitorLayout = ( LinearLayout )this.findViewById(R.id.checkin_detail_top_visitor_layout );
		listPuller = ( SimplePullDownView )this.findViewById( R.id.checkin_detail_noewhere_listview_puller );
		listView = ( ListView )this.findViewById(R.id.checkin_detail_noewhere_listview );
		gridPuller = ( SimplePullDownView )this.findViewById( R.id.checkin_detail_noewhere_grid_listview_puller );
		gridView = ( ListView )this.findViewById(R.id.checkin_detail_noewhere_grid_listview );
	
		// isList starts true, so the list is shown at creation.
		if( this.isList == true )
		{
			listPuller.setVisibility( View.VISIBLE);
			gridPuller.setVisibility( View.GONE );
		}
		else
		{
			listPuller.setVisibility( View.GONE );
			gridPuller.setVisibility( View.VISIBLE );
		}
	}

	private void setButtons()
	{

		// initViews2 runs here, before the top-bar fields are used.
		this.initViews2();
		this.showBackButton();
		this.showTitleText( this.getResources().getString( R.string.TKN_text_checkin_detail_often_here ));
		topBarRightButton.setVisibility(View.VISIBLE);
		// The right button shows the icon of the other mode: the photos icon while in list mode.
		if( this.isList )
		{
			topBarRightButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.top_bar_change_sequences_photos));
		}
		else
		{
			topBarRightButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.top_bar_change_sequences));
		}
		topBarRightText.setText(R.string.TKN_button_list_grid);
		topBarRightButton.setOnClickListener(new TopHereViewClickListener(this) );
	}

	private void setList()
	{
		// Both adapters receive the same list reference from getItems.
		ArrayList _list = topHereModel.getItems();
		Logger.info(tag, "setAdapter");
		listAdapter = new CheckinDetailTopListAdapter(listView, _list, this );
		gridAdapter = new CheckinVisitorGridAdapter(gridView, _list,this );

		listView.setAdapter(listAdapter);
		gridView.setAdapter(gridAdapter);
	}

	// keeps the shown mode and the selected mode in step
	void synchroniseIsListAndIsGridStatus(boolean isList)
	{
		Logger.info(tag, "synchroniseIsListAndIsGridStatus" );
		this.selectedIsList = isList;
		this.isList = isList;
		Logger.info(tag, "\t _currentIsList = _selectedIsList = " + isList );
	}

	/**
	 * Hides the progress indicator, then passes hasNextPage and the end of the refresh to the
	 * puller of the shown mode only.
	 */
	public final void onComplete()
	{
		Logger.info(tag, "onComplete");
		hideRefreshProgress();
		
		if( this.isList == true )
		{
			listPuller.setHasMore( topHereModel.hasNextPage() );
			listPuller.onRefreshComplete();
		}
		else
		{
			gridPuller.setHasMore( topHereModel.hasNextPage() );
			gridPuller.onRefreshComplete();
		}
	}

	public final void refreshData()
	{
		// Hands this activity's model to the model class's static setInstance.
		CheckDetailTopHereModel.setInstance(topHereModel);
	}

	@Override
	public void update(Observable observable, Object data)
	{
		Logger.info(tag,AndroidUtil.currentMethodName());

		// Other observables and non-Enum data are ignored. On success a reload runnable is posted,
		// then the layout task. FAILED shows the model's message when it is non-empty, otherwise a
		// generic error. Both failure paths mark the tracer's data old and call onComplete to stop
		// the refresh.
		if ((observable instanceof CheckDetailTopHereModel) && (data instanceof Enum))
		{
			if (data == ModelEvent.do_get_top_here_success)
			{
				getHandler().post(new TopHereReloadRunnable(this));
				onDataReady();
			}
			else if (data == ModelEvent.FAILED)
			{
				Logger.info(tag, "\t FAILED");
				if ((topHereModel.getMessage() != null) && (topHereModel.getMessage().length() > 0))
					Toast.makeText(this, topHereModel.getMessage(), Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(this, R.string.TKN_text_progress_error, Toast.LENGTH_SHORT).show();

				topHereModel.getDataTracer().setDataStatusOld( new Object[0] );
				onComplete();
			}
			else if (data == ModelEvent.ERROR)
			{
				Logger.info(tag, "\t ERROR");
				Toast.makeText(this, R.string.TKN_network_lost, Toast.LENGTH_SHORT).show();
				topHereModel.getDataTracer().setDataStatusOld( new Object[0] );
				onComplete();
			}
		}
	}

	/**
	 * Shows the progress indicator and starts the model's load from sinceId; the result arrives
	 * through update.
	 */
	public final void doGetData(String sinceId) {

		Logger.info(tag, "doGetData");

		Logger.info(tag, "\t isLoadMore = false;\t isCache = true; \t isForceRefresh = false");

		this.showRefreshProgress();

		topHereModel.loadTopHere(sinceId);

	}

	 public final void switchListGrid()
	 {
	 Logger.info(tag, "switchListGrid" );
	
	
	 // With isList true, selectedIsList becomes false and the icon becomes
	 // top_bar_change_sequences. isList is left for the posted TopHereRefreshRunnable.
	 if( this.isList == true )
	 {
		Logger.info(tag, "\t Set _grid _list..." );
	 	this.selectedIsList = false;
	 	topBarRightButton.setBackgroundResource( R.drawable.top_bar_change_sequences );
	 }
	 else
	 {
		Logger.info(tag, "\t Set _list ..." );
	 	this.selectedIsList = true;
	 	topBarRightButton.setBackgroundResource( R.drawable.top_bar_change_sequences_photos );
	 }
	
	 getHandler().post(new TopHereRefreshRunnable(this) );
	 }

	 public final void onDataReady()
		{
			Logger.info(tag, "onDataReady" );
			// Removing before posting means several calls before the handler runs give one pending
			// run of updateLayoutTask.
			getHandler().removeCallbacks( updateLayoutTask );
			getHandler().post(updateLayoutTask);
		}

		
		 public final void updateLayout()
			{
				Logger.info(tag, "updateLayout" );
				// Only the adapter of the current mode is notified, and the pullers are switched
				// to match.
				if( this.isList == true )
				{
					listAdapter.notifyDataSetChanged();
					gridPuller.setVisibility( View.GONE );
					listPuller.setVisibility( View.VISIBLE);
				}
				else
				{
					gridAdapter.notifyDataSetChanged();
					gridPuller.setVisibility( View.VISIBLE );
					listPuller.setVisibility( View.GONE );
				}
			}
		
	 /**
	  * Field initialisers run before onCreate, so this task exists before onResume first posts it,
	  * even though it is declared last.
	  */
	 Runnable updateLayoutTask = new TopHereLoadRunnable(
	 this);	
	
}
