/*
 * Shows a user's microblog posts in a pull-to-refresh list, with a header first filled from
 * profile fields in the launching intent. Data comes from the MeSinaModel singleton: doGetData
 * starts a request, and the model answers through update(), which is only registered between
 * onResume and onPause or onStop. A success event queues two runnables on the handler; failure and
 * error events show a toast, mark the tracer's data as old and end the refresh through onComplete.
 * updateLayout refills the header from the parsed user and redraws the adapter built over the
 * model's post list.
 */
package com.zalrano.view.me;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrano.model.ModelEvent;
import com.zalrano.data.model.MeSinaModel;
import com.zalrano.elingdi.activity.R;
import com.zalrano.library.meview.PeopleUser;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.util.AnimationCommonUseUtil;
import com.zalrano.util.ZalranoInterfaceForActivity;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

import java.util.Observable;
import java.util.Observer;

public class MeSinasActivity extends ZalraNoActivity implements ZalranoInterfaceForActivity, Observer {

    /**
     * Log tag for this activity, also read by the static showBigHead.
     */
    String tag = "MeSinasActivity";
    
    // data
    MeSinaModel sinaData;
    /**
     * Profile of the viewed user; uid survives recreation through the saved state, while the other
     * fields are filled only from intent extras on a fresh start.
     */
    private String uid = null;
    private String userName = null;
    private String description = null;
    private String headImageUrl = null;
    private String location = null;
    private String weiboCount = null;
    private String guanzhuCount = null;
    private String fensiCount = null;
    
    private MeSinaAdapter adapter;

    // title
    private TextView nameView;
    private TextView addressView;
    private TextView guanzhuView;
    private TextView fensiView;
    private TextView weiboView;
    private TextView signView;
    private ImageView headImage;
    private View headerView;
    // list
    private SimplePullDownView pullDownView;
    private ListView listView;
    // animation
    LinearLayout topAnchor;

    /**
     * Handles taps on images in the post list; handed to the adapter in onCreate.
     */
    private View.OnClickListener clickListener = new MeSinasImageClickListener(this);

    /**
     * Static helper that runs the enlarged-image animation for url, anchored on topAnchor and
     * driven by the activity's handler, with view passed through as the source image.
     */
    static void showBigHead(MeSinasActivity activity, String url, ImageView view) {
        Logger.info(activity.tag, "showBigHead");
        LinearLayout anchor = activity.topAnchor;
        activity.getWindowManager();
        activity.getResources();
        AnimationCommonUseUtil.showBigImage(activity, anchor, view, activity.getHandler(), url);
    }

    /**
     * Shows the refresh progress before forwarding uid and both flags to the model; onComplete
     * hides it again when a failure or error arrives.
     */
    public final void doGetData(boolean isForceRefresh, boolean nextPage) {
        Logger.info(tag, "doGetData");

        showRefreshProgress();
        sinaData.requestSinas(uid, isForceRefresh, nextPage);
    }

    /**
     * Runs the base top-bar setup first, then sets the back drawable on the left button and hides
     * the right and refresh buttons.
     */
    @Override
    public final void initViews2() {
        Logger.info(tag, "setTopBar");
        super.initViews2();
        showTitleRes(R.string.TKN_text_viewme_sina);
        topBarLeftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bar_back));
        topBarLeftButton.setVisibility(View.VISIBLE);
        topBarRightButton.setVisibility(View.GONE);
        topBarRefreshButton.setVisibility(View.GONE);
    }

    /**
     * Parses the model's user and fills the header; any exception while parsing or filling is
     * caught and printed, and the adapter refresh below still runs. Does nothing while sinaData is
     * null.
     */
    public final void updateLayout() {
        Logger.info(tag, "updateLayout");
        if (sinaData != null) {
        	try{
            sinaData.parseUser();
            PeopleUser user = sinaData.getUser();
			// Only the default drawable passed to the image loader depends on gender.
			if (user.isMale()) {
				ImageManager.getInstance().displayImageWithProgress(user.profileImageUrl,
						headImage, null,
						R.drawable.default_bighead_male);
			} else {
				ImageManager.getInstance().displayImageWithProgress(user.profileImageUrl,
						headImage, null,
						R.drawable.default_bighead_female);
        	}
            nameView.setText(user.name);
            addressView.setText(user.location);
            guanzhuView.setText(user.friendsCount);
            fensiView.setText(user.followersCount);
            weiboView.setText(user.statusesCount);
            signView.setText(user.description);
        	}
        	catch(Exception e){
        		e.printStackTrace();
        	}
        	headImage = (ImageView) headerView.findViewById(R.id.mesinaview_info_top_pic);
        	
            adapter.notifyDataSetChanged();
            // The pull-down view is told whether the model has another page.
            pullDownView.setHasMore(sinaData.hasNextPage());
        }
    }

    /**
     * Ends both refresh indicators, the pull-down and the progress, and keeps the top bar's right
     * and refresh buttons hidden; called after failure and error events and on stop.
     */
    public final void onComplete() {
        Logger.info(tag, "onComplete");
        pullDownView.onRefreshComplete();
        hideRefreshProgress();
        topBarRightButton.setVisibility(View.GONE);
        topBarRefreshButton.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info(tag, "onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mesinaview);

        // get instance from the saved instance
        Logger.info(tag, "initInstance");
        sinaData = MeSinaModel.getInstance();
        // The singleton model's data tracer gets a status listener bound to this activity before
        // any views are set up.
        sinaData.getDataTracer().setDataStatusActionListener(new MeSinasActivityListener(this));
        // After recreation only uid is restored, so the header fields stay null until updateLayout
        // fills them from the model.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("instance_uid")) {
                uid = savedInstanceState.getString("instance_uid");
            }
        } else {
            // On a fresh start the caller supplies uid and the header profile through these intent
            // extras.
            uid = getIntent().getStringExtra("UID");
            userName = getIntent().getStringExtra("UNAME");
            description = getIntent().getStringExtra("UDESCRIPTION");
            headImageUrl = getIntent().getStringExtra("UHEADIMG");
            location = getIntent().getStringExtra("ULOCATION");
            weiboCount = getIntent().getStringExtra("UWEIBOCOUNT");
            guanzhuCount = getIntent().getStringExtra("UGUANZHUCOUNT");
            fensiCount = getIntent().getStringExtra("UFENSICOUNT");
        }

        // init views
        Logger.info(tag, "initViews");
        pullDownView = (SimplePullDownView) findViewById(R.id.mesina_listview_care_pulllistview);
        listView = (ListView) findViewById(R.id.mesina_listview_care);
        topAnchor = (LinearLayout) findViewById(R.id.mesinaview_top_anchor);
        
        headerView = this.getLayoutInflater().inflate(
                R.layout.mesina_list_header, null);
        nameView = (TextView) headerView
                .findViewById(R.id.mesinaview_user_name);
        addressView = (TextView) headerView
                .findViewById(R.id.mesinaview_address_name);
        guanzhuView = (TextView) headerView
                .findViewById(R.id.mesinaview_guanzhu_num);
        fensiView = (TextView) headerView.findViewById(R.id.mesinaview_fensi_num);
        weiboView = (TextView) headerView.findViewById(R.id.mesinaview_weibo_num);
        signView = (TextView) headerView.findViewById(R.id.sign_words_text);
        headImage = (ImageView)headerView.findViewById(R.id.mesinaview_info_top_pic);
        
        // The header shows the intent values at once, before any request answers.
        nameView.setText(userName);
        addressView.setText(location);
        weiboView.setText(weiboCount);
        signView.setText(description);
        ImageManager.getInstance().displayImage(headImageUrl, headImage);
        // The header is added before setAdapter, which older Android list views require.
        listView.addHeaderView(headerView);
        
        

        // set title and buttons
        Logger.info(tag, "setButtons");
        initViews2();

        // init adapter
        Logger.info(tag, "setAdapter");
        adapter = new MeSinaAdapter(listView, this, sinaData.getSinas());

        adapter.setSinaClickListener(clickListener);

        // set list
        Logger.info(tag, "setList");
        listView.setAdapter(adapter);

        pullDownView
                .setOnRefreshListener(new MeSinasRefreshListener(this));
    }

    @Override
    public void onDestroy() {
        Logger.info(tag, "onDestroy");

        // Clears the shared model, then releases the backgrounds under the root view before asking
        // for garbage collection.
        sinaData.clear4();

        releaseViewBackgrounds(findViewById(R.id.mesina_front_out));
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
      Logger.info(tag, "onStop");

      super.onPause();
      // Stops observing once paused, so model events that arrive while paused are not handled
      // here.
      sinaData.deleteObserver(this);
    }

    @Override
    protected void onResume() {
      Logger.info(tag, "onResume");

      super.onResume();
      sinaData.addObserver(this);
      // After observing resumes, the tracer's synchroniseViewAndModel is called.
      sinaData.getDataTracer().synchroniseViewAndModel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.info(tag, "onSaveInstanceState");

        super.onSaveInstanceState(outState);
        // Only uid is saved; onCreate reads it back under the same key.
        outState.putString("instance_uid", uid);
    }

    @Override
    protected void onStop() {
        Logger.info(tag, "onStop");

        // Ends any refresh still shown before stopping; deleteObserver does nothing if onPause
        // already removed this observer.
        onComplete();

        super.onStop();
        sinaData.deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        Logger.info(tag, "update");

        // Only enum events from MeSinaModel are handled; anything else is ignored.
        if (observable instanceof MeSinaModel && data instanceof Enum) {
            if (data == ModelEvent.do_mesinaview_getsinas_success) {
                // data is ready
        		Log.i(tag, "get do_mesinaview_getsinas_success");
                // Both runnables go to the same handler and run in posting order, with the reload
                // task first.
                getHandler().post(new MeSinasReloadRunnable(this));

                Logger.info(tag, "onDataReady");
                getHandler().post(new MeSinasLoadRunnable(this));
            } else if (data == ModelEvent.FAILED) {
                // set the failed message
                if (sinaData.getMessage() != null
                        && sinaData.getMessage().length() > 0) {
                    showToastText(sinaData.getMessage());
                } else {
                    showToastRes(R.string.TKN_text_progress_error);
                }

                // Both failure branches mark the tracer's data as old before ending the refresh
                // state.
                sinaData.getDataTracer().setDataStatusOld(new Object[0]);
                onComplete();
            } else if (data == ModelEvent.ERROR) {
                sinaData.getDataTracer().setDataStatusOld(new Object[0]);
                showToastRes(R.string.TKN_network_lost);
                onComplete();
            }
        }
    }
}
