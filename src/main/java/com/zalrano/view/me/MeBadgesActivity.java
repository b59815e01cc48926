/*
 * Shows a user's badges from the shared MeBadgeModel, under a title that says whether the badges
 * are the viewer's own, with a two-tab header and a sliding indicator. onCreate only builds the
 * screen. Loading is left to BadgesCheckEmptyTask, posted from onResume, and loadData sends
 * nothing while the model reports a request in progress. Model results come through
 * Observer.update, registered from onResume until onPause or onStop. Each notification ends the
 * model's request; a success coalesces into one queued refreshTask, and failures show a toast and
 * stop the progress views. switchTab and createIndicator keep the tab state (currentTab, indicator
 * geometry, scrollTargetX) that BadgesSlideAnimationTask receives through this activity.
 */
package com.zalrano.view.me;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.meview.ListSourceType;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.account.LoginModel;
import com.zalrano.data.model.MeBadgeModel;
import com.zalrano.util.ZalranoInterfaceForActivity;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

import java.util.Observable;
import java.util.Observer;

public class MeBadgesActivity extends ZalraNoActivity implements ZalranoInterfaceForActivity, Observer {

    String logTag = "MeBadgesActivity";
    
    //data source
    MeBadgeModel badgeManager;

    //values      
    private static String uidKey = "instance_getmeviewuid";
    private String uid;
    /**
     * Selected tab: SystemList matches index 0 and CampinFriend matches index 1 in switchTab.
     */
    ListSourceType currentTab = ListSourceType.SystemList;
    /**
     * Horizontal centre of the chosen tab label: its parent's left, plus the label's left, plus
     * half the label's width.
     */
    int tabCenterX;
    /**
     * Left edge of the indicator when it is created, copied from the "first" image's position.
     */
    int indicatorX;
    int indicatorOffsetX;
    /**
     * Left edge the indicator should slide to. switchTab resets it to 0 on every call, and it
     * stays 0 for an unknown index.
     */
    int scrollTargetX = 0;
    /**
     * While true, switchTab does not create an indicator. It is not set anywhere in this class.
     */
    boolean animating = false;

    //layout painter
    private Bundle extras;
    private TextView titleLabel;
    TextView systemTabLabel;
    TextView friendTabLabel;
    RelativeLayout tabIndicatorLayout;
    RelativeLayout friendTabLayout;
    RelativeLayout systemTabLayout;
    private RelativeLayout tabLayoutTa;
    private RelativeLayout topBarLeft;
    ImageView movingIndicator;
    //indicator width and height
    private int indicatorHeight;
    /**
     * Copied from the "first" image and used to centre the indicator under a tab label.
     */
    int indicatorWidth;
    private ListView listView;
    private MeBadgesAdapter adapter;
    private ProgressBar refreshProgress;
    private SimplePullDownView pullDownView;

    //listeners
    Runnable refreshTask = new BadgesRefreshTask(this);
    View.OnClickListener retryClickListener = new BadgesNoOpClickListener(this);
    private View.OnClickListener tabClickListener = new BadgesTabClickListener(this);

    /**
     * 系统标签和我的好友标签的两个
     * 布局都有名字叫做"first"的图片
     * 记录这个图片的位置，初始化一个RelativeLayout.LayoutParams
     * 以此为模板加一个叫做"move"的图片
     * 
     * //create the image view as indicator
     * @param friendtab the tab layout
     */
    private void createIndicator(RelativeLayout friendtab) {
        // getWidth, getHeight and getLeft are 0 until the views have been laid out, so this must
        // run after layout to get a real size and position.
        ImageView imgview = (ImageView) friendtab.findViewWithTag("first");
        if (imgview!=null) {
            indicatorWidth = imgview.getWidth();
            indicatorHeight = imgview.getHeight();
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(indicatorWidth,indicatorHeight);
            // The offset adds the image's left inside its parent to that parent's own left, and
            // indicatorX records the same sum.
            param.leftMargin = imgview.getLeft() + ((RelativeLayout)imgview.getParent()).getLeft();
            param.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            
            indicatorX = imgview.getLeft() + ((RelativeLayout)imgview.getParent()).getLeft();
            
            ImageView tempimgview = new ImageView(this);
            tempimgview.setTag("move");
            tempimgview.setImageResource(R.drawable.top_bar_mefriend_white);
            // Once the copy tagged "move" is added, the original image is removed, so a later call
            // on the same tab layout finds no "first" image and does nothing.
            tabIndicatorLayout.addView(tempimgview, param);
            //only reserve one indicator
            friendtab.removeView(imgview);
        }
    }
 
    /**
     * move the indicator to the tab at the given index (0 system, 1 friends)
     */
    static void switchTab(MeBadgesActivity activity, int index) {
        // This runs before currentTab is updated below, so the previously selected tab's layout
        // gives up its "first" image.
        if (!activity.animating) {
            if (activity.currentTab == ListSourceType.SystemList) {
                activity.createIndicator(activity.systemTabLayout);
            } else if (activity.currentTab == ListSourceType.CampinFriend) {
                activity.createIndicator(activity.friendTabLayout);
            }
        }
        // The indicator is looked up by tag on each call. It is null if no "move" image has been
        // created yet.
        activity.movingIndicator = (ImageView) activity.tabIndicatorLayout.findViewWithTag("move");
        activity.scrollTargetX = 0;
        boolean switched;
        switch (index) {
            case 0:
                // Example: a parent left of 100, label left of 20 and label width of 80 give a
                // centre of 100 + 20 + 40 = 160. With indicatorWidth 40, the target is 160 - 20 =
                // 140.
                activity.tabCenterX = ((RelativeLayout) activity.systemTabLabel.getParent()).getLeft()
                        + activity.systemTabLabel.getLeft() + activity.systemTabLabel.getWidth() / 2;
                activity.scrollTargetX = activity.tabCenterX - activity.indicatorWidth / 2;
                activity.currentTab = ListSourceType.SystemList;
                switched = true;
                break;
            case 1:
                activity.tabCenterX = ((RelativeLayout) activity.friendTabLabel.getParent()).getLeft()
                        + activity.friendTabLabel.getLeft() + activity.friendTabLabel.getWidth() / 2;
                activity.scrollTargetX = activity.tabCenterX - activity.indicatorWidth / 2;
                activity.currentTab = ListSourceType.CampinFriend;
                switched = true;
                break;
            // Any other index leaves currentTab unchanged, keeps scrollTargetX at 0 and posts no
            // animation.
            default:
                switched = false;
                break;
        }
        if (switched) {
            // The slide runs later on the handler. For either tab, finishLoading then hides the
            // progress bar and completes the pull-down refresh.
            activity.getHandler().post(new BadgesSlideAnimationTask(activity));
            if (activity.currentTab == ListSourceType.SystemList) {
                activity.finishLoading();
            } else if (activity.currentTab == ListSourceType.CampinFriend) {
                activity.finishLoading();
            }
        }
    }
    
    //methods for initializing activity
    void initInstance(Bundle savedState) {
        Logger.info(logTag, "initInstance");

        extras = getIntent().getExtras();
        
        badgeManager = MeBadgeModel.getInstance();
        
        if (savedState != null) {
            if (savedState.containsKey(uidKey)) {
                uid = savedState.getString(uidKey);
            }
        } else if(extras != null){
            // uid comes from saved state first and otherwise from the "UID" extra. With neither,
            // it stays null.
            uid = extras.getString("UID");
        }
    }

    void initViews() {
        Logger.info(logTag, "initViews");
        pullDownView = (SimplePullDownView) findViewById(R.id.mebadges_list_pulldown);
        listView = (ListView) findViewById(R.id.mebadges_list);
        topBarLeft = (RelativeLayout) findViewById(R.id.top_bar_left_imagebutton);
        refreshProgress = (ProgressBar) findViewById(R.id.top_bar_mefriend_refresh_progressbar);
        systemTabLabel = (TextView) findViewById(R.id.top_bar_title_label_l1);
        friendTabLabel = (TextView) findViewById(R.id.top_bar_title_label_l2);
        titleLabel = (TextView) findViewById(R.id.top_bar_title_label_l1_ta);
        tabIndicatorLayout = (RelativeLayout) findViewById(R.id.top_bar_friend_out_rel);
        systemTabLayout = (RelativeLayout) findViewById(R.id.top_bar_friend_threelayout1);
        friendTabLayout = (RelativeLayout) findViewById(R.id.top_bar_friend_threelayout2);
        tabLayoutTa = (RelativeLayout) findViewById(R.id.top_bar_friend_out_rel_ta);
    }

    void setButtons() {
        Logger.info(logTag, "setButtons");
        topBarLeft.setOnClickListener(new BadgesBackClickListener(this));
        systemTabLabel.setOnClickListener(tabClickListener);
        friendTabLabel.setOnClickListener(tabClickListener);
        // Both tab labels are hidden and tabLayoutTa is shown, even though the labels still get
        // the tab click listener above.
        systemTabLabel.setVisibility(View.GONE);
        friendTabLabel.setVisibility(View.GONE);
        tabLayoutTa.setVisibility(View.VISIBLE);
        // uid is dereferenced here, so initInstance must have set it. It is compared as a string
        // with the logged-in user's id, and a match selects the "mine" title.
        if(uid.equals(String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId()))){
            titleLabel.setText(R.string.TKN_mebadgeview_mine);
        }
        else{
            titleLabel.setText(R.string.TKN_mebadgeview_others);
        }
    }

    void setAdapter() {
        Logger.info(logTag, "setAdapter");
        adapter = new MeBadgesAdapter(listView, badgeManager.getBadges(), this);
        adapter.setBadgeClickListener(this.retryClickListener);
    }

    void setList() {
        Logger.info(logTag, "setList");

        listView.setAdapter(adapter);

        pullDownView.setOnRefreshListener(new BadgesRefreshListener(this));
    }

    public final void loadData(boolean refresh,boolean isUrgent) {
        // No second request is sent while the model is still requesting, and the progress bar is
        // shown only when a request is actually sent.
        if(!badgeManager.getRequesting()){
            Logger.info(logTag, "doGetData");
            refreshProgress.setVisibility(View.VISIBLE);
            this.badgeManager.fetchMyBadges(uid, refresh,isUrgent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Logger.info(logTag, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mebadges_view);

        initInstance(savedInstanceState);

        initViews();

        setButtons();

        setAdapter();

        setList();
    }

    @Override
    public void onDestroy()
    {
        Logger.info(logTag, "onDestroy");
        super.onDestroy();
        
        badgeManager.clearModel();
        releaseViewBackgrounds(this.findViewById(R.id.mebadges_view));
    }

    /** 
     * unregister observer
     */
    @Override 
    protected void onPause() {
        Logger.info(logTag, "onPause");
        super.onPause();
        badgeManager.deleteObserver(this);
    }

    /**
     * //add the listener to listen the message
     */
    @Override 
    protected void onResume() {
        Logger.info(logTag, "onResume");
        super.onResume();
        badgeManager.addObserver(this);

        // Data is not requested in onCreate. BadgesCheckEmptyTask, posted after each resume, is
        // where loading is decided.
        getHandler().post(new BadgesCheckEmptyTask(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.info(logTag, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        outState.putString(uidKey, uid);
    }

    @Override
    protected void onStop() {
        Logger.info(logTag, "onStop");
        // The progress views are reset before the observer is removed, since no later event will
        // reach update to call finishLoading.
        finishLoading();
        super.onStop();
        badgeManager.deleteObserver(this);
    }
    
    @Override
    public void update(Observable observable, Object data) {
        Logger.info(logTag, "update");
        if (observable instanceof MeBadgeModel) {
            // finishRequest is called on every notification from the model before the event is
            // checked, including events this method ignores.
            this.badgeManager.finishRequest();
            if (data instanceof Enum) {
                if (data == ModelEvent.do_user_getbadges_success) {
                    Log.i(logTag, "get do_user_getbadges_success");
                    scheduleLayoutUpdate();
                }
                else if (data== ModelEvent.FAILED){
                    if(badgeManager.getMessage() !=null && badgeManager.getMessage().length()>0){
                        showToastText(badgeManager.getMessage());
                    } else {
                        showToastRes(R.string.TKN_text_progress_error);
                    }
                    finishLoading();
                }
                else if(data == ModelEvent.ERROR){
                    showToastRes(R.string.TKN_network_lost);
                    finishLoading();
                }
            }
        }
    }
    
    public final void scheduleLayoutUpdate() {
        Logger.info(logTag, "onDataReady");
        // Removing any queued refreshTask before posting collapses a burst of success events into
        // one layout refresh.
        getHandler().removeCallbacks(refreshTask);
        getHandler().post(refreshTask);
    }

    public final void updateLayout() {
        Logger.info(logTag, "updateLayout");
        pullDownView.setVisibility(View.VISIBLE);
        adapter.setList(this.badgeManager.getBadges());
        //notify the update items
        adapter.notifyDataSetChanged();
        
        // The "more" state follows the model's getLoaded flag.
        pullDownView.setHasMore(this.badgeManager.getLoaded());
    }

    public final void finishLoading() {
        Logger.info(logTag, "onComplete");
        refreshProgress.setVisibility(View.GONE);
        pullDownView.onRefreshComplete();
    }
    
}
