/*
 * Shows the details of one campaign, chosen by the CID extra, using data loaded through the shared
 * CampDetailModel. loadData shows the refresh spinner and asks the model for the campaign, from
 * cache when the activity is created or without cache from the Refresh menu item. update answers
 * the model's events: on success it posts refreshRunnable, and on failure or error it shows a
 * toast and hides the spinner. onResume registers the observer and reads the model's DataStatus to
 * decide whether to do nothing, replay the stored result, or load. updateLayout reads the model's
 * data and shows or hides each section according to which of its fields are non-empty.
 */
package com.zalrano.view.checkin;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.checkin.CampDetailDataStructure;
import com.zalrano.library.common.DataStatus;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.checkin.model.CampDetailModel;
import com.zalrano.util.ZalranoInterfaceForActivity;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;

import java.util.Observable;
import java.util.Observer;

public class CampDetailActivity extends ZalraNoActivity implements
        ZalranoInterfaceForActivity, Observer {

    /**
     * Tag passed to every Logger call in this class.
     */
    private final static String logTag         = "CampDetailActivity";

    /**
     * Read from the CID extra. When it is null or empty, loadData shows a toast and makes no
     * request.
     */
    private String              cid;
    /**
     * Obtained from CampDetailModel.getInstance(); the data, status and message read here all come
     * from it.
     */
    CampDetailModel detailModel;

    private TextView            stateText;
    private TextView            titleText;

    private LinearLayout        badgeLayout;
    private TextView            badgeTitleText;
    private ImageView           badgeIcon;
    private TextView            badgeDescriptionText;

    private LinearLayout        timeLayout;
    private TextView            startTimeText;
    private TextView            endTimeText;

    private TextView            ruleText;
    private TextView            awardText;

    private TextView            introText;

    /**
     * A single stored instance, so update can remove a pending copy before it posts a new one and
     * at most one stays queued.
     */
    Runnable refreshRunnable = new CampDetailRefreshRunnable(this);

    /**
     * isCache picks cached or fresh loading. onCreate and an EMPTY status in onResume pass true;
     * the Refresh menu item passes false. isLoadMore and isForceRefresh are fixed at false and
     * only logged.
     */
    public final void loadData(boolean isCache) {
        Logger.debug(logTag, "doGetData");
        boolean isLoadMore = false;
        boolean isForceRefresh = false;
        Logger.debug(logTag, "\t isLoadMore = " + isLoadMore + ";\t isCache = "
                + isCache + "; \t isForceRefresh = " + isForceRefresh);
        // The spinner appears before the id check. On the empty-id path, onLoadComplete hides it
        // right away; otherwise a later model event in update hides it.
        this.showRefreshProgress();
        if ((cid != null) && (cid.length() > 0)) {
            Logger.debug(logTag, "\t the cid is " + cid);
            detailModel.loadCampaign(cid, isCache);
        } else {
            this.showToastText("cid为空，请确认有传");
            this.onLoadComplete();
        }
    }

    public final void updateLayout() {
        Logger.debug(logTag, "updateLayout");
        // When the data is null or its toString is empty, every view keeps its current content and
        // only a warning is logged.
        CampDetailDataStructure data = detailModel.getData();
        if ((data != null) && (data.toString().length() > 0)) {
            // Whenever data is present, the state label and background are always set to the going
            // variant, whatever the fields hold.
            stateText.setText(R.string.TKN_text_camp_detail_state_going);
            stateText
                    .setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.campaign_detail_background_going));
            titleText.setText(String.format(getResources().getString(
                    R.string.TKN_text_format_camp_detail_title_4words),
                    data.title));

            // The badge section is shown when any of the three fields is non-empty. Example: only
            // badgePic is set, so the layout and icon are visible, the name text is set to the
            // empty badgeName, and the description is gone.
            if (isNotEmpty(data.badgeName) || isNotEmpty(data.badgePic) || isNotEmpty(data.badgeDesc)) {
                badgeLayout.setVisibility(View.VISIBLE);

                badgeTitleText.setText(data.badgeName);

                // The icon is hidden, not left showing an old image, when badgePic is empty.
                if (isNotEmpty(data.badgePic)) {
                    badgeIcon.setVisibility(View.VISIBLE);
                    ImageManager.getInstance().displayImage(data.badgePic,
                            badgeIcon);
                } else {
                    badgeIcon.setVisibility(View.GONE);
                }

                if (isNotEmpty(data.badgeDesc)) {
                    badgeDescriptionText.setVisibility(View.VISIBLE);
                    badgeDescriptionText.setText(data.badgeDesc);
                } else {
                    badgeDescriptionText.setVisibility(View.GONE);
                }
            } else {
                this.badgeLayout.setVisibility(View.GONE);
            }

            // Works like the badge section. Example: only durationEnd is set, so the time layout
            // is visible, the start text is gone, and the end text holds durationEnd formatted
            // through the end-time string.
            if (isNotEmpty(data.durationStart) || isNotEmpty(data.durationEnd)) {
                this.timeLayout.setVisibility(View.VISIBLE);

                if (isNotEmpty(data.durationStart)) {
                    this.startTimeText.setVisibility(View.VISIBLE);
                    this.startTimeText.setText(String.format(getResources()
                            .getString(R.string.TKN_text_format_camp_detail_start_time),
                            data.durationStart));
                } else {
                    this.startTimeText.setVisibility(View.GONE);
                }

                if (isNotEmpty(data.durationEnd)) {
                    this.endTimeText.setVisibility(View.VISIBLE);
                    this.endTimeText.setText(String.format(getResources()
                            .getString(R.string.TKN_text_format_camp_detail_end_time),
                            data.durationEnd));
                } else {
                    this.endTimeText.setVisibility(View.GONE);
                }
            } else {
                this.timeLayout.setVisibility(View.GONE);
            }

            // An empty description hides the intro text instead of showing a blank.
            if (isNotEmpty(data.description)) {
                introText.setVisibility(View.VISIBLE);
                introText.setText(data.description);
            } else {

                this.introText.setVisibility(View.GONE);
            }

        } else {
            Logger.warn(logTag, "data is empty");
        }
    }

    /**
     * Only hides the spinner. It is called after a failure, after an error and when the campaign
     * id is missing.
     */
    public final void onLoadComplete() {
        Logger.debug(logTag, "onComplete");
        this.hideRefreshProgress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug(logTag, "onCreate");
        setContentView(R.layout.camp_detail_view);
        Logger.debug(logTag, "initInstance");
        // The model is fetched before the views, because the loadData call at the end of onCreate
        // uses it.
        detailModel = CampDetailModel.getInstance();
        if (this.getIntent().getExtras() != null) {
            // Runs only when the intent carries extras; otherwise cid stays null and loadData
            // takes the empty-id path.
            cid = this.getIntent().getStringExtra("CID");
        }


        Logger.debug(logTag, "initViews");
        stateText = (TextView) findViewById(R.id.camp_detail_title_state_textview);
        titleText = (TextView) findViewById(R.id.camp_detail_title_textview);
        badgeLayout = (LinearLayout) findViewById(R.id.camp_detail_badge_layout);
        badgeTitleText = (TextView) findViewById(R.id.camp_detail_badge_title_textview);
        badgeIcon = (ImageView) findViewById(R.id.camp_detail_badge_icon_imageview);
        badgeDescriptionText = (TextView) findViewById(R.id.camp_detail_badge_description_textview);
        timeLayout = (LinearLayout) findViewById(R.id.camp_detail_time_layout);
        startTimeText = (TextView) findViewById(R.id.camp_detail_time_start_textview);
        endTimeText = (TextView) findViewById(R.id.camp_detail_time_end_textview);
        ruleText = (TextView) findViewById(R.id.camp_detail_rule_description_textview);
        awardText = (TextView) findViewById(R.id.camp_detail_award_description_textview);
        introText = (TextView) findViewById(R.id.camp_detail_introduce_description_textview);

        Logger.debug(logTag, "setButtons");
        // The top bar fields are used only after initViews2 has run.
        this.initViews2();
        this.topBarRightButton.setVisibility(View.GONE);
        this.showBackButton();
        this.showTitleText(getResources().getString(R.string.TKN_text_camp_detail_top_bar_title));

        Logger.debug(logTag, "setList");

        Logger.debug(logTag, "setAdapter");
        // The first load at creation prefers cached data.
        this.loadData(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        Logger.debug(logTag, "onCreateOptionsMenu");
        MenuInflater menuInflater = getMenuInflater();
        // This menu holds the MainMenuRefresh item, which reloads while skipping the cache.
        menuInflater.inflate(R.menu.meview_stream_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(logTag, "onDestroy");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.debug(logTag, "onOptionsItemSelected");
        boolean ret;
        switch (item.getItemId()) {
            case R.id.MainMenuRefresh:
                Logger.debug(logTag, "MainMenuRefresh");
                loadData(false);
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(logTag, "onPause");
        // Observation stops while the activity is paused, so updates are not applied to hidden
        // views.
        detailModel.deleteObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(logTag, "onResume");
        detailModel.addObserver(this);
        Logger.debug(logTag, "synchrniseViewAndModel");
        // OLD means nothing to do. NEW shows the spinner and asks the model to send its notice
        // again, which arrives at update. EMPTY loads from cache. Any other value only logs a
        // warning.
        if (detailModel.getDataStatus() == DataStatus.OLD) {
            Logger.debug(logTag,
                    "\t IsDataNewStatus.OLD, so the data has brought to the front");
        } else if (detailModel.getDataStatus() == DataStatus.NEW) {
            Logger.debug(logTag,
                    "\t IsDataNewStatus.NEW, so bring the data in model to the front");
            this.showRefreshProgress();
            detailModel.resendNotice();
        } else if (detailModel.getDataStatus() == DataStatus.EMPTY) {
            Logger.debug(
                    logTag,
                    "\t IsDataNewStatus.EMPTY, we have not pull data from the server once, so go to get the data");
            loadData(true);
        } else {
            Logger.warn(logTag,
                    "\t illegal situation, IsDataNewStatus = "
                            + detailModel.getDataStatus());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug(logTag, "onStop");
    }

    @Override
    public void update(Observable fromModel, Object state) {
        Logger.debug(logTag, "update");
        if ((fromModel instanceof CampDetailModel)
                && (state instanceof Enum<?>)) {
            Enum<?> enum1 = (Enum<?>) state;
            // Runs for every enum event from the model, before the event is checked.
            detailModel.markDataStale();
            if (enum1 == ModelEvent.do_campaign_campaign_success) {
                Logger.debug(logTag, "onDataReady");
                // Removing before posting keeps at most one refreshRunnable waiting in the queue.
                this.getHandler().removeCallbacks(refreshRunnable);
                this.getHandler().post(refreshRunnable);
            } else if (enum1 == ModelEvent.FAILED) {
                Logger.debug(logTag, "\t FAILED");
                if (detailModel.getMessage() != null
                        && detailModel.getMessage().length() > 0) {

                    // A duration of 0 is Toast.LENGTH_SHORT. An empty or null model message falls
                    // back to the generic error text.
                    Toast.makeText(this, detailModel.getMessage(), 0).show();
                } else {
                    Toast.makeText(this, R.string.TKN_text_progress_error, 0)
                            .show();
                }
                this.onLoadComplete();
            } else if (enum1 == ModelEvent.ERROR) {
                Logger.debug(logTag, "\t ERROR");
                // Network errors show a fixed message and hide the spinner the same way failures
                // do.
                Toast.makeText(this, R.string.TKN_network_lost, 0).show();
                this.onLoadComplete();
            }
        }
        return;
    }
}
