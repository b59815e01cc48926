/*
 * Lists the POIs of one exploration category, with a title popup for switching categories and
 * pull-to-refresh. The coordinates, the category and the category list come from the intent or the
 * saved state, and onSaveInstanceState writes them back under the same keys. Loads are posted as
 * TypeReloadTask on the base handler and go through the shared ExplorationTypeModel. While
 * resumed, the activity observes the model, and update posts list refresh tasks or ends the
 * pull-down with a toast. The popupShowing flag tracks the title popup: showCategoryPopup sets it
 * and clearPopupShowing clears it.
 */
package com.zalrano.view.hotspot;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalrano.cache.GeoPoint2;
import com.zalrano.elingdi.activity.R;
import com.zalrano.location.LcsManager;
import com.zalrano.library.exploration.Exploration;
import com.zalrano.library.exploration.ExplorationCategory;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.exploration.ExplorationTypeModel;
import com.zalrano.util.SimplePullDownView;
import com.zalrano.view.checkin.CheckinDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HotspotTypeActivity
    extends ZalraNoActivity
    implements Observer
{
    SimplePullDownView pullDownView;
    ListView listView;
    PopupWindow popupWindow;
    HotspotListAdapter adapter;
    ExplorationTypeModel model;
    String lat;
    String lon;
    String fromZalrano;
    /**
     * True while the category popup is up; TitleClickListener reads it to decide between
     * dismissing and showing.
     */
    boolean popupShowing;
    ExplorationCategory category;
    /**
     * List of ExplorationCategory items used to build the popup; when it is null, the popup has no
     * buttons.
     */
    List categories;

    public HotspotTypeActivity()
    {
        this.popupShowing = false;
    }
    
    private View.OnClickListener titleClickListener = new TitleClickListener(this);

    /**
     * Opens the detail page of the POI at the given index, if there is one.
     */
    static void openPoiDetail(HotspotTypeActivity activity, List pois, int index)
    {
        if (index >= 0 && pois != null && pois.size() > index)
        {
            Exploration poi = (Exploration)pois.get(index);
            Intent intent = new Intent(activity, CheckinDetailActivity.class);
            Bundle bundle = new Bundle();
            // Besides the id, this sends the name, URL, address and the POI's own coordinates; LAT
            // and LON carry the user's position.
            bundle.putString("POIID", poi.id);
            bundle.putString("POIURL", poi.url);
            bundle.putString("POINAME", poi.name);
            bundle.putString("POIADDRESS", poi.address);
            bundle.putString("LAT", activity.lat);
            bundle.putString("LON", activity.lon);
            bundle.putString("ISFROMGYPSII", activity.fromZalrano);
            bundle.putString("POILAT", String.valueOf(poi.latitude));
            bundle.putString("POILON", String.valueOf(poi.longitude));
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    static void startLoad(HotspotTypeActivity activity, boolean forceLoad, boolean appendResult)
    {
        activity.loadCategories(forceLoad, appendResult);
    }
    
    /**
     * Loads exploration outcrop information of given type.
     */
    private void loadCategories(boolean forceLoad, boolean appendResult)
    {
        // The reload is posted on the base class handler, so it runs after the current callback
        // returns.
        getHandler().post(new TypeReloadTask(this, forceLoad, appendResult));
    }

    /**
     * Shows the category selection below the title.
     */
    static void showCategoryPopup(HotspotTypeActivity activity)
    {
        LinearLayout linearL = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.exploration_type_title_layout, null);
        if (activity.categories != null)
        {
            for (int i = 0; i < activity.categories.size(); i++)
            {
                ExplorationCategory category = (ExplorationCategory)activity.categories.get(i);
                // Only categories with a non-empty id get a button; the button's tag holds that id
                // and its listener holds the category.
                if ((category.id != null) && (category.id.length() > 0))
                {
                    View itemView = activity.getLayoutInflater().inflate(R.layout.exploration_type_title_item, null);
                    Button btn = (Button)itemView.findViewById(R.id.exploration_popup_item_button);
                    btn.setText(category.name);
                    btn.setTag(category.id);
                    btn.setOnClickListener(new CategorySelectListener(activity, category));
                    linearL.addView(itemView);
                }
            }
        }
        // -2 is LayoutParams.WRAP_CONTENT, used here for both width and height.
        activity.popupWindow = new PopupWindow(linearL, -2, -2);
        activity.popupWindow.setFocusable(true);
        // A background drawable is set so that the focusable popup closes on a touch outside it or
        // a back press.
        activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        activity.popupWindow.setOnDismissListener(new PopupDismissListener(activity));
        // The popup drops down from the title bar's popup layout, and popupShowing is set only
        // after the window is shown.
        activity.popupWindow.showAsDropDown(activity.topBarPopupLayout, 0, 0);
        activity.popupShowing = true;
    }

    final void finishRefresh()
    {
        // Posts TypeListRefresher; update calls this after a failure or an error.
        getHandler().post(new TypeListRefresher(this));
    }

    static void completeRefresh(HotspotTypeActivity activity)
    {
        // Ends the pull-down indicator and scrolls back to the first row.
        activity.pullDownView.onRefreshComplete();
        activity.listView.setSelection(0);
    }

    private void refreshList()
    {
        getHandler().post(new TypeDataUpdater(this));
    }

    static boolean clearPopupShowing(HotspotTypeActivity activity)
    {
        // Resets the toggle flag so the next title click opens the popup again; the method always
        // returns false.
        activity.popupShowing = false;
        return false;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exploration_type);
        model = ExplorationTypeModel.getInstance();

        // Extras are read from the intent on a fresh start and from the saved state after a
        // restore. Missing coordinates fall back to the location below.
        Bundle extra = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        // A missing key gives null, and an empty lat or lon is treated the same as a missing one
        // below.
        lat = extra.getString("LAT");
        lon = extra.getString("LON");
        fromZalrano = extra.getString("ISFROMGYPSII");
        category = (ExplorationCategory)extra.getParcelable("TYPE");
        categories = extra.getParcelableArrayList("TYPEARRAY");

        if (lat == null || lon == null || lat.length() <= 0 || lon.length() <= 0) {
            GeoPoint2 geo = LcsManager.getInstance().getLocation();
            if (geo != null) {
                lat = String.valueOf(geo.getLatitude());
                lon = String.valueOf(geo.getLongitude());
                // When the device location is used, ISFROMGYPSII becomes "0"; with no fix, lat and
                // lon stay as they were read.
                fromZalrano = "0";
            }
        }
        
        super.initViews2();
        
        topBarLeftButton.setVisibility(View.VISIBLE);
        topBarLeftButton.setBackgroundResource(R.drawable.top_bar_back);
        
        // Shows popup button.
        try {
            topBarPopupLayout.setVisibility(View.VISIBLE);
            // A null category makes this line throw; the catch lets onCreate continue, with the
            // layout visible but its text unset.
            topBarPopupText.setText(category.name);
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        
        // Shows Popup selections.
        topBarPopupLayout.setOnClickListener(titleClickListener);
        // Both the popup layout and the whole buttons area toggle the popup.
        topBarButtonsLayout.setOnClickListener(titleClickListener);
        pullDownView = (SimplePullDownView)findViewById(R.id.exporation_type_simplepulldown);
        pullDownView.setOnRefreshListener(new PullRefreshListener(this));
        listView = (ListView)findViewById(R.id.exporation_type_listview);
        // Uses the same adapter class as the map screen, built on the POI list of
        // ExplorationTypeModel.
        adapter = new HotspotListAdapter(this.listView, model.getPois(), this);
        listView.setAdapter(adapter);
        adapter.setItemClickListener(new CategoryItemClickListener(this));
    }
    
	@Override
    public void onDestroy() {
        // The popup is dismissed first so that no window stays attached to the finishing activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        model.release();
        super.onDestroy();
        // Clearing the view backgrounds runs after the base onDestroy.
        releaseViewBackgrounds(findViewById(R.id.exploration_type_root_ll));
    }
	
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("LAT", lat);
        outState.putString("LON", lon);
        outState.putString("ISFROMGYPSII", fromZalrano);
        outState.putParcelable("TYPE", category);
        if (categories != null) {
            // The list is copied into an ArrayList because putParcelableArrayList takes only that
            // type; a null list is not saved, so a restore reads null.
            outState.putParcelableArrayList("TYPEARRAY", new ArrayList(categories));
        }
    }

    @Override
	protected void onPause() {
		// Observing stops before the base onPause and starts again in onResume, so events that
		// happen while paused are not delivered.
		model.deleteObserver(this);
        super.onPause();
	}

    @Override
    protected void onResume() {
        model.addObserver(this);
        super.onResume();
        // Reloads when the category or its id is missing, or when the model holds another type and
        // no load is running. For example, category "12" with model type "7" and no load running
        // forces a reload; if a load is running, the last branch only redraws.
        if (category == null //
                || category.id == null //
                || !category.id.equals(model.getTypeId()) && !model.isLoading()) {
            // A missing category or id becomes "0" before the load.
            if (category == null) {
                category = new ExplorationCategory();
                category.id = "0";
            } else if (category.id==null){
            	category.id = "0";
            }
            loadCategories(true, false);
        } else if (category.id.equals(model.getTypeId()) && model.getPois().size() <= 0) {
            // Same type with no POIs yet posts TypeDataUpdater instead of loading.
            refreshList();
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void update(Observable observable, Object data)
    {
        if ((observable instanceof ExplorationTypeModel) && (data != null) && ((data instanceof Enum)))
        {
            if (data == ModelEvent.SUCCESS)
            {
                this.refreshList();
            }else if(data == ModelEvent.do_exploration_poiuser_bytype_success){
                getHandler().post(new TypeAdapterRefresher(this));
            } else if (data == ModelEvent.FAILED)
            {
                // On FAILED the model's own message is shown if it is non-empty, otherwise a
                // generic error text; ERROR always shows the network-lost text. Both clear the
                // loading state first, which lets the idle check in onResume start a new load.
                model.clearLoading();
                finishRefresh();
                if ((model.getMessage() != null) && (model.getMessage().length() > 0)) {
                    showToastText(model.getMessage());
                } else {
                    showToastRes(R.string.TKN_text_progress_error);
                }
            }else if (data == ModelEvent.ERROR) {
                model.clearLoading();
                finishRefresh();
                showToastRes(R.string.TKN_network_lost);
            }
        }
    }
}
