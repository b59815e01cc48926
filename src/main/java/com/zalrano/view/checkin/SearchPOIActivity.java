/*
 * Searches places by keyword near the coordinates from the launch extras and lists them with
 * CheckinListAdapter over the place collection of the shared CheckinSearchModel. A query goes
 * through searchPoi, which refuses to start while the model is loading or when the keyword is
 * blank. The activity observes the model between onResume and onPause. Each notification hides the
 * progress and clears the loading state; success posts SearchPOIResultUpdateRunnable, and failure
 * shows a toast and toggles the soft keyboard. The model singleton is reset when the activity is
 * destroyed.
 */
package com.zalrano.view.checkin;

import android.app.Service;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.checkin.model.CheckinSearchModel;
import com.zalrano.util.SimplePullDownView;

import java.util.Observable;
import java.util.Observer;

public class SearchPOIActivity extends ZalraNoActivity implements Observer {

    CheckinSearchModel poiModel;

    CheckinListAdapter poiAdapter;
    SimplePullDownView pullDown;
    private ListView listView;
    EditText keywordEdit;
    private ImageView searchIcon;
    ImageView cancelIcon;

    String latitude;
    String longitude;
    /**
     * Starts at "0" and is passed as the page key on each searchPois call.
     */
    String nextPageKey = "0";

    int searchType;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.checkin_list_search);
        poiModel = CheckinSearchModel.getInstance();
        // The launch intent must carry extras, because lat, lon and type are read without a null
        // check.
        latitude = this.getIntent().getExtras().getString("lat");
        longitude = this.getIntent().getExtras().getString("lon");
        searchType = this.getIntent().getExtras().getInt("type");

        super.initViews2();

        topBarLeftButton.setVisibility(View.VISIBLE);
        topBarLeftButton.setBackgroundResource(R.drawable.top_bar_back);

        topBarRightButton.setVisibility(View.VISIBLE);
        topBarRightButton.setBackgroundResource(R.drawable.top_bar_addplace);
        topBarRightText.setText(R.string.TKN_button_add);
        topBarRightButton.setOnClickListener(new SearchPOIAddPlaceClickListener(this));
        
        // The title depends on a boolean extra, which is false when absent, giving the check-in
        // title.
        if(getIntent().getExtras().getBoolean("isFromeExplorationActivity")){
        	showTitleRes(R.string.TKN_text_position_searchfriends_search);
        }else{
        	showTitleRes(R.string.TKN_text_checkin_title);
        }        

        searchIcon = (ImageView) findViewById(R.id.checkin_search_iconbtn);
        searchIcon.setOnClickListener(new SearchPOIRefreshClickListener(this));
        keywordEdit = (EditText) findViewById(R.id.checkin_keyword_search_text);
        keywordEdit.addTextChangedListener(textWatcher);
        keywordEdit.setOnEditorActionListener(new SearchPOIEditorActionListener(this));

        cancelIcon = (ImageView) findViewById(R.id.checkin_cancle_iconbtn);
        cancelIcon.setOnClickListener(new SearchPOIClearClickListener(this));
      

        pullDown = (SimplePullDownView) findViewById(R.id.checkin_search_listview_simplepulldown);
        pullDown.attachListeners();
        pullDown.setOnRefreshListener(new SearchPOIPullDownListener(this));

        listView = (ListView) findViewById(R.id.checkin_search_listview);
        
        listView.setOnItemClickListener(new SearchPOIItemClickListener(this));
        // The adapter wraps the model's place collection, so results stored in the model show
        // after the adapter is notified.
        poiAdapter = new CheckinListAdapter(listView, poiModel.getPois(), SearchPOIActivity.this);
        listView.setAdapter(poiAdapter);
    }

    @Override
    public void onDestroy() {
        // The shared model is cleared so the next search screen starts empty.
        poiModel.reset();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        poiModel.deleteObserver(SearchPOIActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the loading flag before observing again, so searchPoi's busy check does not
        // refuse a new query after resuming.
        poiModel.stopLoading();
        poiModel.addObserver(SearchPOIActivity.this);
    }

    void postRefresh(boolean stopLoading) {
        getHandler().post(new SearchPOIRequestRunnable(this, stopLoading));
    }

    /**
     * Cases: while a search is loading, the wait toast is shown. A keyword of "  " trims to empty
     * and gives the no-text toast. A keyword of "cafe" shows progress and starts the search with
     * the current page key.
     */
    void searchPoi(boolean refresh) {
        String keyword = keywordEdit.getText().toString();
        if(poiModel.isLoading()) {
            showToastRes(R.string.TKN_text_all_please_waiting);
        } else if(keyword != null && keyword.trim().length() > 0) {
            showRefreshProgress();
            poiModel.searchPois(latitude, longitude, keyword, refresh, nextPageKey);
        } else {
            showToastRes(R.string.TKN_text_checkinsearch_notext);
        }
    }

    void showEmptyResult() {
        showToastRes(R.string.TKN_text_noresource);
    }

    /**
     * Does nothing when the edit field is not yet bound.
     */
    void hideKeyboard() {
        if(keywordEdit != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
        }
    }

    private void toggleKeyboard() {
        if(keywordEdit != null) {
          InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
          // Toggling shows the keyboard if it is hidden and hides it if it is shown.
          imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Created during field initialisation with this activity and attached to the keyword field in
     * onCreate.
     */
    private TextWatcher textWatcher = new SearchPOITextWatcher(this);        
   

    public void update(Observable observable, Object data) {
        if(!(observable instanceof CheckinSearchModel)) {
            return;
        }
        // The progress indicator is hidden and loading cleared for every notification from the
        // model, before the data type is checked.
        hideRefreshProgress();
        poiModel.stopLoading();

        if(!(data instanceof Enum)) {
            return;
        }
        if(data == ModelEvent.SUCCESS) {
            Log.i("SearchPOIActivity", "get checkin list response");
            getHandler().post(new SearchPOIResultUpdateRunnable(this));
        } else if(data == ModelEvent.FAILED) {
            // A non-empty model message is shown as is; otherwise a generic error toast appears.
            if(poiModel.getMessage() != null && 0 < poiModel.getMessage().length()) {
                showToastText(poiModel.getMessage());
            } else {
                showToastRes(R.string.TKN_text_progress_error);
            }
            toggleKeyboard();
        } else if(data == ModelEvent.ERROR) {
            showToastRes(R.string.TKN_network_lost);
            toggleKeyboard();
        }
    }

}
