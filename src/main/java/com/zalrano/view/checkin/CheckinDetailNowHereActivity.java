/*
 * Shows the people currently at a place, taken from the "POI_HERE" list in the launching intent or
 * from saved state, as either a list or a grid. onCreate fills a CheckDetailNowHereModel and
 * builds the views, the top bar and two adapters, both built on the model's items. onResume
 * registers this activity as the model's observer, posts a layout update and asks the model's data
 * tracer to synchronise; onPause unregisters it. Pull-to-refresh, item clicks and the mode button
 * go through helper listener and runnable classes that call back into doGetData, switchListGrid,
 * updateLayout and onComplete. update reacts to model events by reposting the layout, or by
 * showing a toast, marking the data old and ending the refresh.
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
import com.zalrano.checkin.model.CheckDetailNowHereModel;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 选中人正在此处列表Activity
 */
public class CheckinDetailNowHereActivity extends ZalraNoActivity implements Observer
{
	private final String tag = "CheckinDetailNowHereActivity";
	private SimplePullDownView listPuller;
	private ListView listView;
	private CheckinDetailHereListAdapter listAdapter;
	private SimplePullDownView gridPuller;
	private ListView gridView;
	private CheckinDetailHereGridAdapter gridAdapter;
	LinearLayout visitorLayout;
	CheckDetailNowHereModel nowHereModel;
	/**
	 * isList is the mode on screen and selectedIsList the mode picked with the top-bar button;
	 * switchListGrid changes only selectedIsList, and synchroniseIsListAndIsGridStatus sets both.
	 */
	boolean isList = true;
	boolean selectedIsList = true;
	String poiName;
	String poiId;
	// 初始化
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.checkin_detail_nowhere);

		Logger.info(tag,AndroidUtil.currentMethodName() );

		nowHereModel = new CheckDetailNowHereModel();
		nowHereModel.getDataTracer().setDataStatusActionListener( new NowHereStatusListener(this) );

		// This empty list is replaced in both branches below.
		ArrayList _items = new ArrayList();
		Bundle bundle = getIntent().getExtras();
		if( bundle != null )
		{
			_items = bundle.getParcelableArrayList( "POI_HERE" );
			poiName = bundle.getString( "POINAME" );
			poiId = bundle.getString( "POIID" );
		}
		else
		{
			// Without intent extras the items and place fields come from the state written by
			// onSaveInstanceState.
			_items = savedInstanceState.getParcelableArrayList("ARRAY");
			poiName = savedInstanceState.getString( "POINAME" );
			poiId = savedInstanceState.getString( "POIID" );
		}

		// The passed list is cleared right after setItems, so the model keeps its entries only if
		// setItems holds its own copy.
		nowHereModel.setItems(_items);
		_items.clear();

		Logger.info(tag,AndroidUtil.currentMethodName() );
		// initViews looks up the pullers and lists, so it has to run before setList and before the
		// refresh listeners are attached; setButtons uses the base class's top-bar fields after
		// initViews2.
		this.initViews();
		this.initViews2();
		this.setButtons();
		this.setList();

		
		// Each puller gets its own listener, so pull-to-refresh works in whichever mode is
		// visible.
		listPuller.setOnRefreshListener( new NowHereRefreshListener(this) );
		gridPuller.setOnRefreshListener( new NowHereRefreshListener(this) );
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Saved under "ARRAY", which onCreate reads back when the intent has no extras.
		outState.putParcelableArrayList("ARRAY", nowHereModel.getItems());
		outState.putString( "POIID", this.poiId );
		outState.putString ("POINAME", this.poiName);
	}

	// 资源销毁
	@Override
	public void onDestroy()
	{
		Logger.info(tag,AndroidUtil.currentMethodName() );

		// The model is cleared and the root layout's backgrounds are released before
		// super.onDestroy runs.
		nowHereModel.clearModel();

		View view = findViewById(R.id.checkin_detail_nowhere_root_layout);
		releaseViewBackgrounds(view);

		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Logger.info(tag,AndroidUtil.currentMethodName() );

		// Unregistering here stops model events from reaching a paused screen; onResume registers
		// again.
		nowHereModel.deleteObserver(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Logger.info(tag,AndroidUtil.currentMethodName() );

		// The observer is registered before the tracer sync, so any event that sync triggers
		// reaches update.
		nowHereModel.addObserver(this);
		onDataReady();
		// An empty model asks the server for the list; later resumes find the data old.
		nowHereModel.getDataTracer().synchroniseViewAndModel();
	}

	private void initViews()
	{
		visitorLayout = ( LinearLayout )this.findViewById( R.id.checkin_detail_top_visitor_layout );
		listPuller = ( SimplePullDownView )this.findViewById( R.id.checkin_detail_noewhere_listview_puller );
		listView = ( ListView )this.findViewById( R.id.checkin_detail_noewhere_listview );
		gridPuller = ( SimplePullDownView )this.findViewById( R.id.checkin_detail_noewhere_grid_listview_puller );
		gridView = ( ListView )this.findViewById( R.id.checkin_detail_noewhere_grid_listview );
		
		// The branch below sets both pullers again; because isList starts true, the list is shown
		// at creation.
		listPuller.setVisibility( View.VISIBLE );
		// Item clicks are wired only on the list view, not on the grid.
		listView.setOnItemClickListener(new NowHereItemClickListener(this) );
		
		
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

		this.showTitleRes(R.string.TKN_text_checkin_detail_ta_here_v4_1 );
		topBarLeftButton.setVisibility(View.VISIBLE);
		topBarLeftButton.setBackgroundResource(R.drawable.top_bar_back);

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
		topBarRightButton.setOnClickListener(new NowHereViewClickListener(this) );
	}

	private void setList()
	{
		Logger.info(tag, "setList" );
		// Both adapters receive nowHereModel.getItems(), so updates to the model's items show up
		// after notifyDataSetChanged.
		listAdapter = new CheckinDetailHereListAdapter(listView, nowHereModel.getItems(), this);
		// Clicks on a row's head go to the NowHereUserClickListener created as a field below.
		listAdapter.setHeadClickListener(itemClickListener);

		gridAdapter = new CheckinDetailHereGridAdapter(gridView, nowHereModel.getItems(),this);

		listView.setAdapter(listAdapter);
		gridView.setAdapter(gridAdapter);
	}

	/**
	 * Built when the field is initialised, before onCreate runs, so setList can hand it on.
	 */
	private View.OnClickListener itemClickListener = new NowHereUserClickListener(this);

	/**
	 * One shared instance, so onDataReady can remove a pending post of it before posting again.
	 */
	Runnable updateLayoutTask = new NowHereRefreshRunnable(this);

	// keeps the shown mode and the selected mode in step
	void synchroniseIsListAndIsGridStatus(boolean isList)
	{
		Logger.info(tag, "synchroniseIsListAndIsGridStatus" );
		this.selectedIsList = isList;
		this.isList = isList;
		Logger.info(tag, "\t _currentIsList = _selectedIsList = " + isList );
	}

	public final void onDataReady()
	{
		Logger.info(tag, "onDataReady" );
		// Removing before posting collapses repeated calls: two calls before the handler runs
		// leave a single pending run of updateLayoutTask.
		getHandler().removeCallbacks( updateLayoutTask );
		getHandler().post(updateLayoutTask);
	}

	/**
	 * Only the adapter of the current mode is notified; the hidden adapter gets no notify until
	 * updateLayout runs in its mode.
	 */
	public final void updateLayout()
	{
		Logger.info(tag, "updateLayout" );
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

	public final void refreshData()
	{
		Logger.info(tag,AndroidUtil.currentMethodName() );

		// Hands this activity's model to the model class's static setInstance.
		CheckDetailNowHereModel.setInstance(nowHereModel);
	}

	@Override
	public void update(Observable observable, Object data)
	{
		Logger.info(tag,AndroidUtil.currentMethodName());

		// Other observables and non-Enum data are ignored. On success a reload runnable is posted,
		// then the layout update. FAILED shows the model's message when it is non-empty, otherwise
		// a generic error. Both failure paths mark the tracer's data old and call onComplete so
		// the refresh indicator stops.
		if ((observable instanceof CheckDetailNowHereModel) && (data instanceof Enum))
		{
			if (data == ModelEvent.do_get_now_here_success)
			{
				getHandler().post(new NowHereReloadRunnable(this));
				onDataReady();
			}
			else if (data == ModelEvent.FAILED)
			{
				Logger.info(tag, "\t FAILED");
				if ((nowHereModel.getMessage() != null) && (nowHereModel.getMessage().length() > 0))
					Toast.makeText(this, nowHereModel.getMessage(), Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(this, R.string.TKN_text_progress_error, Toast.LENGTH_SHORT).show();

				nowHereModel.getDataTracer().setDataStatusOld( new Object[0] );
				onComplete();
			}
			else if (data == ModelEvent.ERROR)
			{
				Logger.info(tag, "\t ERROR");
				Toast.makeText(this, R.string.TKN_network_lost, Toast.LENGTH_SHORT).show();
				nowHereModel.getDataTracer().setDataStatusOld( new Object[0] );
				onComplete();
			}
		}
	}

	/**
	 * Shows the progress indicator and starts the model's load from sinceId; the result comes back
	 * through update.
	 */
	public final void doGetData(String sinceId) {

		Logger.info(tag, "doGetData");

		Logger.info(tag, "\t isLoadMore = false;\t isCache = true; \t isForceRefresh = false");

		this.showRefreshProgress();

		nowHereModel.loadNowHere(sinceId);

	}

	 /**
	  * Picks the opposite of the shown mode and sets the icon for the next switch. For example,
	  * with isList true, selectedIsList becomes false and the icon becomes
	  * top_bar_change_sequences; isList itself is left to the posted runnable.
	  */
	 public final void switchListGrid()
	 {
	 Logger.info(tag, "switchListGrid" );
	
	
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
	
	 getHandler().post(new NowHereLoadRunnable(this) );
	 }

	/**
	 * Hides the progress indicator, then passes hasNextPage and the end of the refresh to the
	 * puller of the shown mode only.
	 */
	public final void onComplete()
	{
		Logger.info(tag, "onComplete" );
		hideRefreshProgress();

		if( this.isList == true )
		{
			listPuller.setHasMore( nowHereModel.hasNextPage() );
			listPuller.onRefreshComplete();
		}
		else
		{
			this.gridPuller.setHasMore( nowHereModel.hasNextPage() );
			this.gridPuller.onRefreshComplete();
		}
	}
}
