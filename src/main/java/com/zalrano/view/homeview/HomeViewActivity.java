/*
 * Drives the home screen that shows nearby statuses for one gender filter ("m", "f" or "a") in
 * either a list or a grid panel, with an advertisement banner in a header shared by both panels.
 * onCreate builds the views and adapters; onResume registers the activity as an Observer of
 * HomeViewModel and LcsManager, and onPause removes it again. A load starts in
 * doGetDataWithLocation, which reuses a stored location or requests one with a 10-second timeout,
 * and then calls doGetData to fetch for selectedGender. The model answers through update(), which
 * posts refresh runnables on the handler; updateLayout then rebinds the visible adapter, toggles
 * panels, loads banners and copies selectedGender into currentGender. The selected* fields hold
 * what was asked for and the current* fields what is shown, and several methods read one or the
 * other, so they must be kept in step.
 */
package com.zalrano.view.homeview;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrano.cache.GeoPoint2;
import com.zalrano.elingdi.activity.R;
import com.zalrano.location.LcsManager;
import com.zalrano.library.exploration.Advertisement;
import com.zalrano.library.exploration.Banner;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.lingdi.MainActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.account.LoginModel;
import com.zalrano.data.store.HomeViewModel;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.Animation3DFromFarToFront;
import com.zalrano.util.ZalranoViewFlipper;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Gets model and location events through update(Observable, Object), so it must stay registered
 * with both observables only between onResume and onPause.
 */
public class HomeViewActivity extends ZalraNoActivity implements Observer {

    private final String logTag = "HomeViewActivity";
    // ------------------------------------------------Variables------------------
    // booleans
    private boolean currentIsList = true;
    /**
     * Read by updateLayout and onComplete to pick the panel, while currentIsList is read by
     * doGetData, switchListGrid and the back-to-top menu item; synchroniseListGridStatus sets both
     * flags to the same value.
     */
    private boolean selectedIsList = true;
    /**
     * Set true whenever a location request starts, and cleared once the one-time success toast in
     * doGetDataWithLocation has been shown.
     */
    boolean showLocationToast = true;
    /**
     * Set true when the gender popup is shown in initPopWindow and reset by onPopupDismissed.
     */
    boolean popupShowing = false;
    // variables
    String latitude = null;
    /**
     * Together with latitude, null until doGetDataWithLocation reads a valid location; both are
     * passed as strings to every fetch call in doGetData.
     */
    String longitude = null;
    /**
     * The gender requested for the next load, one of "m", "f" or "a"; doGetData, switchGender and
     * update() all key on it.
     */
    String selectedGender = "a";
    /**
     * The gender last shown; updateLayout sets it from selectedGender and sends it to the model,
     * and refresh paths copy it back into selectedGender.
     */
    String currentGender = "a";
    // Containers
    ListView listView;
    /**
     * Pull-to-refresh wrapper around listView; onComplete ends its refresh state when the list
     * panel is the selected one.
     */
    private SimplePullDownView listPullDown;
    ListView gridView;
    private SimplePullDownView gridPullDown;
    // Inflated Views
    LinearLayout listLayout;
    RelativeLayout bannerLayout;
    /**
     * Lives inside the shared list header and is refilled by loadBanners each time the layout is
     * updated.
     */
    private ZalranoViewFlipper bannerFlipper = null;
    // AnimationSets
    AnimationSet animationSet;
    /**
     * Runs for 800 ms, with ClearFirstAnimationListener attached in initAnimations.
     */
    Animation3DFromFarToFront flipInAnimation;
    /**
     * Part of animationSet and the only animation here given HomeViewChangeViewHandler.
     */
    private Animation3DFromFarToFront flipOutAnimation;
    // Adapters
    private HomeViewGridAdapter gridAdapter;
    private HomeViewAdapter listAdapter;
    // Models
    HomeViewModel homeViewModel;
    LcsManager lcsManager;
    // 提示表示
    public View popupView;
    public RelativeLayout rootLayout;
    PopupWindow popupWindow;
    /**
     * Set by onBannerClosed; once true, loadBanners no longer makes the banner visible, though it
     * can still hide it.
     */
    boolean bannerHidden = false;
    // runnable
    Runnable emptyDataRunnable = new HomeViewUpdateRunnable(this);
    /**
     * notifyDataReady posts dataReadyRunnable when data is present and emptyDataRunnable
     * otherwise; each is held as a single instance so removeCallbacks can drop a pending copy
     * before it is reposted.
     */
    Runnable dataReadyRunnable = new UpdateSlightlyRunnable(this);
    /**
     * Posted with a 10-second delay whenever a location request starts and removed once a location
     * is used or arrives.
     */
    Runnable locationTimeoutRunnable = new LocationTimeoutRunnable(this);

    /**
     * Attached to popupView in initPopuwindow.
     */
    View.OnTouchListener popupTouchListener = new ActivityTouchListener(this);

    /**
     * 同步Gird／List状态
     * 
     * @param isList 是否是List
     */
    private void synchroniseListGridStatus(boolean isList) {
        // Writes both flags together so the panel read by doGetData and the one read by
        // updateLayout stay the same.
        Logger.info(logTag, "synchroniseIsListAndIsGridStatus");
        selectedIsList = isList;
        currentIsList = isList;
        Logger.info(logTag, "\t _currentIsList = _selectedIsList = " + isList);
    }

    /**
     * 加载结束
     * 
     */
    private void notifyDataReady(boolean hasData) {
        // Removing before posting leaves at most one pending copy of the chosen runnable, so
        // several calls in a row collapse into one UI update.
        Logger.info(logTag, "onDataReady");
        Runnable updateContent = null;
        if (hasData) {
            updateContent = dataReadyRunnable;
        } else {
            updateContent = emptyDataRunnable;
        }
        getHandler().removeCallbacks(updateContent);
        getHandler().post(updateContent);
    }

    /**
     * 加载Tab上方的广告
     * 
     */
    private void loadBanners(boolean isLoad) {
        Logger.info(logTag, "setBanners");
        // Do UI
        int[] bannerWidthHeight = AndroidUtil.getDisplaySize(true, this, rootLayout);
        List<Advertisement> advs = homeViewModel.getAdvList();
        if (advs.size() > 0 && isLoad) {
            // Any width above 320 uses banner index 0 and 320 or less uses index 1; for example
            // width 480 gives 0 and width 320 gives 1. Each Advertisement therefore needs at least
            // index + 1 banners.
            int imageIndex;
            // 获取图片来源
            if (bannerWidthHeight[0] > 320) {
                imageIndex = 0;
            } else if (bannerWidthHeight[0] <= 320) {
                imageIndex = 1;
            } else {
                imageIndex = 0;
            }
            int fetchedBanners = 0;
            bannerFlipper.removeAllViews();
            for (Advertisement adv : advs) {
                Logger.info(logTag, adv.url);
                List<Banner> banners = adv.getBanners();
                ImageView iv = new ImageView(this);

                // Call back listener
                final String url = adv.url;
                final String type = adv.type;
                // Only an image whose bitmap comes back at once (non-null) gets its ImageView
                // added to the flipper; one still loading is left out of this pass.
                Bitmap bitmap = ImageManager.getInstance().displayImageWithProgress(banners.get(imageIndex).imageUrl, iv, null, R.drawable.box78);
                iv.setOnClickListener(new AdvertisementClickListener(this, type, url, adv));
                iv.setScaleType(ImageView.ScaleType.FIT_XY);

                // fetchedBanners counts added views, so the banner appears only when at least one
                // image is ready.
                if (bitmap != null) {
                    fetchedBanners++;
                    bannerFlipper.addView(iv, new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                // A banner closed by the user stays hidden even when images are available.
                if (fetchedBanners > 0 && !bannerHidden) {
                    bannerLayout.setVisibility(View.VISIBLE);
                }
            }

            // Starting is guarded by isFlipping so repeated calls do not restart a running
            // flipper; the flipper moves on every 5000 ms.
            bannerFlipper.setAutoStart(true);
            bannerFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.layout.push_left_in));
            bannerFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.layout.push_left_out));
            bannerFlipper.setFlipInterval(5000);
            if (bannerFlipper.isAutoStart() && !bannerFlipper.isFlipping()) {
                bannerFlipper.startFlipping();
            }
        } else {
            // An empty advertisement list or a call with isLoad false hides the whole banner.
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Cache loads skip the location check. Otherwise, when no valid location is stored or a
     * refresh is forced, it starts the location requests and waits; the LcsManager branch of
     * update() calls this method again with (false, false), and only then does it take the stored
     * location and fetch from the server. If that location is still missing or invalid, the
     * request starts again.
     */
    final void doGetDataWithLocation(boolean isFromCache, boolean isRefreshLocation) {
        Logger.info(logTag, "doGetDataWithLocation");
        Logger.info(logTag, "\t isRefreshLocation = " + isRefreshLocation);
        // 缓存的情况判断
        if (isFromCache) {
            Logger.debug(logTag, "\t go to get cache situation , try to get data from cache");
            doGetData(false, true);
        } else {
            Logger.info(logTag, "\t not get cache situation ,cotinue normal way");
            // 判断是否获取过了经纬度
            GeoPoint2 location = LcsManager.getInstance().getLocation();
            // A forced refresh (isRefreshLocation true) asks for a new location even when a valid
            // one is stored.
            if (location == null || !location.isValid() || isRefreshLocation) {
                Logger.debug(logTag, "\t no data in location model ,or force fresh location ,so go to request location");
                showRefreshProgress();
                lcsManager.start();
                LcsManager.requestBaidu();
                LcsManager.requestWebView();
                showToastRes(R.string.TKN_text_isloading_location);
                showLocationToast = true;
                // Removing first keeps only one timeout pending when several requests start in a
                // row.
                getHandler().removeCallbacks(locationTimeoutRunnable);
                getHandler().postDelayed(locationTimeoutRunnable, 10000L);
            } else {
                Logger.debug(logTag, "\t get data from the server ,and location model has data, and no need force to refresh location ");
                getHandler().removeCallbacks(locationTimeoutRunnable);
                // 获取过了经纬度 直接调出进度框，查询网络
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                Logger.info(logTag, "\t 经纬度：" + location.getLatitude() + "," + location.getLongitude());
                // The success toast appears once per location request, since showLocationToast is
                // reset only when a new request starts.
                if (showLocationToast) {
                    showToastText("定位成功");
                    showLocationToast = false;
                }
                Logger.info(logTag, "\t normal to get data from server...");
                doGetData(false, false);
            }
        }
    }

    /**
     * gender must be non-null. "m", "f" and "a" are stored directly; "opposite" resolves through
     * the logged-in user's gender and calls this method again, so "f" gives "m", "m" gives "f" and
     * anything else gives "a". Any other value leaves selectedGender unchanged.
     */
    final void setSelectedGender(String gender) {
        Logger.info(logTag, "setSelectedGender");
        if (gender.equals("m") || gender.equals("f") || gender.equals("a")) {
            selectedGender = gender;
        } else {
            if (gender.equals("opposite")) {
                Logger.info(logTag, "\t get the opposite gender");
                String userGender = LoginModel.getInstance().getPersonSummary().getGender();
                if (userGender.equals("f")) {
                    Logger.info(logTag, "\t the user gender is female");
                    setSelectedGender("m");
                } else if (userGender.equals("m")) {
                    Logger.info(logTag, "\t the user gender is male");
                    setSelectedGender("f");
                } else {
                    Logger.warn(logTag, "\t the user gender is unknown");
                    setSelectedGender("a");
                }
            }
        }
        Logger.info(logTag, "\t the _selectedGender is " + selectedGender);
    }

    final void synchroniseSelectedAndCurrentGender(String gender) {
        // With null or empty input it copies selectedGender into currentGender; otherwise both
        // take the given value, which is not checked against "m", "f" or "a".
        Logger.info(logTag, "synchroniseSelectedAndCurrentGender");
        // 同步性别
        if (gender == null || gender.length() <= 0) {
            currentGender = selectedGender;
        } else {
            selectedGender = gender;
            currentGender = gender;
        }
        Logger.info(logTag, "\t _currentGender =  _selectedGender = " + selectedGender);
    }

    void doMakeModelResendNotice(String gender) {
        // Shows progress before asking the model's status object to resend its delayed notice for
        // this gender.
        Logger.info(logTag, "doMakeModelResendNotice");
        Logger.info(logTag, "\t the gender is " + gender);
        showRefreshProgress();
        homeViewModel.getStatusRobot().resendDelayedNotice(gender);
    }

    /**
     * Both views scroll to the top, then the data status for selectedGender picks the action, and
     * the first matching check wins. OLD and OPERATING redraw model data at once;
     * OPERATING_FIRSTTIME only shows progress and waits; NEW posts RefreshByGenderRunnable; EMPTY
     * posts RefreshDataRunnable after 300 ms; any other status is only logged.
     */
    void switchGender() {
        Logger.info(logTag, "switchGender");
        Logger.info(logTag, "\t the _selectedGender is " + selectedGender);
        gridView.setSelection(0);
        listView.setSelection(0);
        if (homeViewModel.getStatusRobot().isDataOld(selectedGender)) {
            Logger.info(logTag, "\t IsDataNewStatus.OLD, so the data has brought to the front");
            showRefreshProgress();
            notifyDataReady(true);
        } else if (homeViewModel.getStatusRobot().isDataOperatingFirstTime(selectedGender)) {
            Logger.info(logTag, "\t IsDataNewStatus.OPERATING_FIRSTTIME, start to waiting... and bring last data to the front...");
            showRefreshProgress();
        } else if (homeViewModel.getStatusRobot().isDataOperating(selectedGender)) {
            Logger.info(logTag, "\t IsDataNewStatus.OPERATING, so bring the data in model to the front");
            showRefreshProgress();
            notifyDataReady(true);
        } else if (homeViewModel.getStatusRobot().isDataNew(selectedGender)) {
            Logger.info(logTag, "\t IsDataNewStatus.NEW, so bring the data in model to the front");
            showRefreshProgress();
            getHandler().post(new RefreshByGenderRunnable(this));
        } else if (homeViewModel.getStatusRobot().isDataEmpty(selectedGender)) {
            Logger.info(logTag, "\t IsDataNewStatus.EMPTY, we have not pull data from the server once, so go to get the data");
            getHandler().postDelayed(new RefreshDataRunnable(this), 300L);
        } else {
            Logger.warn(logTag, "\t IsDataNewStatus = " + homeViewModel.getStatusRobot().getDataStatus(selectedGender) + " ,illegal situation");
        }
    }

    /**
     * Clears the flag set in initPopWindow.
     */
    static void onPopupDismissed(HomeViewActivity activity) {
        activity.popupShowing = false;
    }

    /**
     * Hides the banner for the rest of this activity's life, because nothing here sets the flag
     * back to false.
     */
    static void onBannerClosed(HomeViewActivity activity) {
        activity.bannerHidden = true;
    }

    // 性别选择的弹出框
    void initPopWindow() {
        // Builds a new popup on each call and anchors it just below topBarPopupLayout.
        Logger.info(logTag, "initPopWindow");
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.homeview_popup_module, null);
        popupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with focus lets the popup close on outside touches or the
        // back key, which then runs PopupDismissListener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupWindow.showAsDropDown(topBarPopupLayout, 0, 0);
        popupShowing = true;
        RelativeLayout[] genderLayouts = {(RelativeLayout) view.findViewById(R.id.homeview_popup_male_layout),
                (RelativeLayout) view.findViewById(R.id.homeview_popup_female_layout),
                (RelativeLayout) view.findViewById(R.id.homeview_popup_all_layout)};
        Button[] genderButtons = {(Button) view.findViewById(R.id.homeview_popup_male_button),
                (Button) view.findViewById(R.id.homeview_popup_female_button),
                (Button) view.findViewById(R.id.homeview_popup_all_button)};
        // Indexes match genderButtons: 0 is male "m", 1 female "f", 2 all "a"; each listener gets
        // the array and its own index.
        String[] genders = {"m", "f", "a"};
        for (int i = 0; i < 3; i++) {
            genderButtons[i].setOnClickListener(new GenderOptionClickListener(this, genders, i));
        }
    }

    // **************************************************Animation
    // Listeners**************************************************
    private void initAnimations() {
        Logger.info(logTag, "initAnimations");
        flipInAnimation = new Animation3DFromFarToFront();
        flipInAnimation.setDuration(800L);
        flipInAnimation.setAnimationListener(new ClearFirstAnimationListener(this));

        // The two alpha steps fade to 0.6 over the first 400 ms and back to 1.0 over the next 400
        // ms, so the fade spans the same 800 ms as flipOutAnimation.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.6f);
        alphaAnimation.setDuration(400L);

        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.6f, 1.0f);
        alphaAnimation2.setStartOffset(400L);
        alphaAnimation2.setDuration(400L);

        flipOutAnimation = new Animation3DFromFarToFront();
        flipOutAnimation.setDuration(800L);
        flipOutAnimation.setAnimationListener(new ClearSecondAnimationListener(this));
        flipOutAnimation.setHandler(new HomeViewChangeViewHandler(this));

        // this can be used as an normal animation

        animationSet = new AnimationSet(false);
        // Built with shareInterpolator false, so each child keeps its own interpolator and timing.
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(alphaAnimation2);
        animationSet.addAnimation(flipOutAnimation);
    }

    // 浮动框的方式弹出说明文字
    private void initPopuwindow(Boolean isFirst) {
        // Runs only when isFirst is true; isFirst is unboxed, so null would throw.
        if (isFirst) {
            Logger.info(logTag, "initPopuwindowForShadow~~~~~~~");
            // The overlay is added as the last child of the root layout and takes touches through
            // popupTouchListener until dismissPopupShadow removes it.
            popupView = LayoutInflater.from(this).inflate(R.layout.popuwindow_homeview, null);
            rootLayout = (RelativeLayout) findViewById(R.id.home_view_root_ll);
            rootLayout.removeView(popupView);
            rootLayout.addView(popupView);
            popupView.setOnTouchListener(popupTouchListener);

        }
    }

    // ###################################################Lifecycle Handlers#################################################################
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(logTag, "onCreate");
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.homeview_view);
        // Do init tasks
        Logger.info(logTag, "initInstance");
        // The listener is registered on the shared model instance before any load can start.
        homeViewModel = HomeViewModel.getInstance();
        homeViewModel.getStatusRobot().setDataStatusActionListener(new DataStatusListener(this));
        lcsManager = LcsManager.getInstance();
        // Do some config
        Logger.info(logTag, "initViewStatus");
        // Starts every new instance showing all genders in list mode.
        synchroniseSelectedAndCurrentGender("a");
        synchroniseListGridStatus(true);

        // Init Views and check-in
        Logger.info(logTag, "initViews");
        // -------------------------------------------List layout Views--------------------
        View header = LayoutInflater.from(this).inflate(R.layout.adv_header, null);
        // The same header view is added to both the list and the grid, so the banner fields point
        // into one view tree.
        bannerLayout = (RelativeLayout) header.findViewById(R.id.adv_header_banner);
        bannerFlipper = (ZalranoViewFlipper) header.findViewById(R.id.adv_header_viewflipper);
        ImageButton cancelReport = (ImageButton) header.findViewById(R.id.adv_header_banner_close_btn);
        cancelReport.setOnClickListener(new HideViewOnClickListener(this));

        // List
        listPullDown = (SimplePullDownView) findViewById(R.id.homeview_list_pulldown);
        listView = (ListView) findViewById(R.id.homeview_list);
        listPullDown.setVisibility(View.VISIBLE);
        listPullDown.setHasMore(false);
        listView.addHeaderView(header);

        // --------------------------------------------Grid layout Views-------------------------
        // Grid
        gridPullDown = (SimplePullDownView) findViewById(R.id.homeview_list_grid_pulldown);
        gridView = (ListView) findViewById(R.id.homeview_list_grid);
        gridPullDown.setHasMore(false);
        gridView.addHeaderView(header);
        // --------------------------------------------Containers-----------------------------------------
        rootLayout = (RelativeLayout) findViewById(R.id.home_view_root_ll);
        listLayout = (LinearLayout) findViewById(R.id.homeview_list_layout);

        // Set empty view
        listPullDown.setEmptyView(LayoutInflater.from(getBaseContext()).inflate(R.layout.no_what_layout, null));
        // Both panels get the same empty view layout and "no resource" text.
        listPullDown.setEmptyTextRes(R.string.TKN_text_noresource);
        gridPullDown.setEmptyView(LayoutInflater.from(getBaseContext()).inflate(R.layout.no_what_layout, null));
        gridPullDown.setEmptyTextRes(R.string.TKN_text_noresource);

        // Do some config
        initAnimations();

        /*
         * 浮动框打印显示信息
         */
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo;
        try {
            // isFirst && !outdated || outdated reduces to isFirst || outdated, so the overlay
            // shows when either flag is true; for example isFirst false and outdated true still
            // shows it.
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
            Boolean isFirst = LoginModel.getInstance().isHomeviewPopupShown();
            Boolean upDateVergsion = LoginModel.getInstance().isVersionOutdated(packageInfo.versionName, packageInfo.versionCode);
            if (isFirst && !upDateVergsion || upDateVergsion) {
                Logger.info(logTag, "initPopuwindow~~~~~~~");
                initPopuwindow(true);
            }

        } catch (Exception e) {
            // A failed package lookup is logged and only skips the overlay; setup goes on.
            e.printStackTrace();
            Logger.error(logTag, "initview getPackageInfo error!  " + e.getMessage());
        }

        // Init list data
        Logger.info(logTag, "setList");
        // Set Adapters and bind events
        Logger.info(logTag, "setAdapter");
        // Both adapters start from the model's list for selectedGender, which is "a" at this
        // point; updateLayout replaces the list later.
        listAdapter = new HomeViewAdapter(listView, homeViewModel.getStatuses(selectedGender), this);
        gridAdapter = new HomeViewGridAdapter(gridView, homeViewModel.getStatuses(selectedGender), this);
        listView.setAdapter(listAdapter);

        // Set listenters
        listPullDown.setOnRefreshListener(new HomeViewRefreshListener(this));
        // Each panel gets its own HomeViewRefreshListener instance, and item clicks are wired only
        // on the list.
        listView.setOnItemClickListener(new StatusItemClickListener(this));

        gridView.setAdapter(gridAdapter);
        gridPullDown.setOnRefreshListener(new HomeViewRefreshListener(this));

        // Setting buttons
        Logger.info(logTag, "setButtons");
        // Runs before any topBar field below is touched.
        initViews2();
        topBarImage.setVisibility(View.GONE);
        topBarTitle.setVisibility(View.GONE);
        topBarPopupLayout.setVisibility(View.VISIBLE);
        topBarPopupText.setText(getResources().getString(R.string.TKN_text_homeview_popup_nearby));
        PopupTextClickListener popupTextClickListener = new PopupTextClickListener(this);
        topBarPopupLayout.setOnClickListener(popupTextClickListener);

        topBarLeftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bar_checkin));
        ((TextView) findViewById(R.id.top_bar_left_text)).setText(R.string.TKN_text_checkin_title);
        topBarLeftButton.setVisibility(View.VISIBLE);

        // The icon shows the mode the button switches to: list mode shows the photos icon,
        // matching the icons switchListGrid sets.
        if (currentIsList) {
            topBarRightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bar_change_sequences_photos));
        } else {
            topBarRightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bar_change_sequences));
        }
        topBarRightText.setText(R.string.TKN_button_list_grid);

        topBarRightButton.setVisibility(View.VISIBLE);
        topBarRightButton.setOnClickListener(new RightButtonClickListener(this));
        topBarLeftButton.setOnClickListener(new CheckinClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        Logger.info(logTag, "onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.stream_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        Logger.info(logTag, "onDestroy");
        // Dropping every pending callback, including the 10-second location timeout, keeps posted
        // runnables from touching this activity after it is destroyed.
        getHandler().removeCallbacksAndMessages(null);
        super.onDestroy();
        // Frees view backgrounds and model resources after the framework has finished its own
        // teardown.
        releaseViewBackgrounds(findViewById(R.id.home_view_root_ll));
        homeViewModel.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.info(logTag, "onOptionsItemSelected");
        // Handle item selection
        boolean ret = false;
        switch (item.getItemId()) {
            case R.id.MainMenuRefresh:
                Logger.info(logTag, "MainMenuRefresh");
                // Resets selectedGender to the gender on screen before reloading, then forces a
                // new location so the reload uses fresh coordinates.
                synchroniseSelectedAndCurrentGender(currentGender);
                doGetDataWithLocation(false, true);
                ret = true;
                break;
            case R.id.MainMenuBackTop:
                // Scrolls whichever panel is showing back to the first row.
                if (currentIsList) {
                    listView.setSelection(0);
                } else {
                    gridView.setSelection(0);
                }
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected void onPause() {
        // 在弹出　popup 框时选择其它tab 或者点击 activity 空白区域时 将 popuwindow　背景framelayout 隐藏
        dismissPopupShadow();
        // The overlay was already removed just above through dismissPopupShadow, before the
        // framework pause runs.
        super.onPause();
        Logger.info(logTag, "onPause");
        // 移除监听器
        homeViewModel.deleteObserver(this);
        // Stops location updates and deregisters so no location events arrive while paused;
        // onResume registers again.
        if (lcsManager != null) {
            lcsManager.stop();
            lcsManager.deleteObserver(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(logTag, "onResume");
        // 添加监听器
        MainActivity.setBottomClickCallback(new BottomButtonRefreshCallback(this));
        // Observers are added again on every resume to pair with the removals in onPause.
        homeViewModel.addObserver(this);
        // 有可能已经从缓存中异步获取经纬度
        if (lcsManager != null) {
            // A location may already have been fetched asynchronously, and registering lets
            // update() react to it.
            lcsManager.addObserver(this);
        }
        // Runs after both observers are added, so any notification sent from here on reaches
        // update().
        homeViewModel.getStatusRobot().synchroniseViewAndModel(currentGender);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info(logTag, "onSaveInstanceState");
    }

    @Override
    protected void onStop() {
        Logger.info(logTag, "onStop");
        super.onStop();
    }

    /**
     * 视图和模型之间的同步与数据显示操作
     * 
     */
    @Override
    public void update(Observable observable, Object data) {
        Logger.info(logTag, "update");
        // Model events arrive as ModelEvent enum values; data is logged with toString() before the
        // type check, so it must be non-null.
        if (observable instanceof HomeViewModel) {
            Logger.info(logTag, "From HomeViewModel ");
            Logger.debug(logTag, "\t data = " + data.toString());
            if (data instanceof Enum) {
                Logger.debug(logTag, "start...");
                @SuppressWarnings("unchecked")
                Enum<ModelEvent> event = (Enum<ModelEvent>)data;
                // ACTION_OPERATING only shows a loading toast and leaves progress and data
                // untouched.
                if (event == ModelEvent.ACTION_OPERATING) {
                    Logger.info(logTag, "\t ACTION_OPERATING");
                    Toast.makeText(this, ":-) 努力加载中...", Toast.LENGTH_SHORT).show();
                } else {
                    do {
                        // An event for a gender other than selectedGender is dropped;
                        // onComplete(false, false) still hides progress, because !isEmptyData is
                        // true, and ends the pull-down refresh.
                        if (selectedGender != homeViewModel.getStatusRobot().getNoticeType()) {
                            Logger.info(logTag, "\t view and model is not synchronised, so restored the notice ,and return");
                            onComplete(false, false);
                            break;
                        }
                        Logger.info(logTag, "\t view and model is synchronised, so continue");

                        Logger.info(logTag, "\t the type is gender ,the gender is " + selectedGender);
                        // Each success event posts its gender's tab refresh and then the runnable
                        // that notifyDataReady uses for its no-data case.
                        if (event == ModelEvent.do_event_getnearbytimeline_all_success) {
                            Logger.info(logTag, "\t do_event_getnearbytimeline_all_success");
                            getHandler().post(new RefreshTabARunnable(this));
                            notifyDataReady(false);
                        } else if (event == ModelEvent.do_event_getnearbytimeline_female_success) {
                            Logger.info(logTag, "\t do_event_getnearbytimeline_female_success");
                            getHandler().post(new RefreshTabFRunnable(this));
                            notifyDataReady(false);
                        } else if (event == ModelEvent.do_event_getnearbytimeline_male_success) {
                            Logger.info(logTag, "\t do_event_getnearbytimeline_male_success");
                            getHandler().post(new RefreshTabMRunnable(this));
                            notifyDataReady(false);
                        } else if (event == ModelEvent.FAILED) {
                            Logger.info(logTag, "\t FAILD");
                            do {
                                // The model's message is shown when it is non-empty and a generic
                                // error otherwise; the break leaves only the inner loop, so the
                                // recovery steps below still run.
                                if (homeViewModel.getMessage() != null && homeViewModel.getMessage().length() > 0) {
                                    Toast.makeText(this, homeViewModel.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(this, R.string.TKN_text_progress_error, Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            } while (false);
                            // 恢复成原来的请求状态
                            homeViewModel.getStatusRobot().setDataStatusOld(new Object[]{selectedGender});
                            // Recovery marks this gender's data as OLD, redraws what the model
                            // holds, and force-hides progress with onComplete(true, false).
                            notifyDataReady(true);
                            onComplete(true, false);

                            // A failure while logged out starts a new login.
                            if (!LoginModel.getInstance().loggedIn) {
                                LoginModel.getInstance().relogin();
                                Logger.info(logTag, "there to do a real login");
                            }
                        } else if (event == ModelEvent.ERROR) {
                            Logger.info(logTag, "\t ERROR");
                            // A network error shows its own toast and then recovers in the same
                            // way as FAILED.
                            Toast.makeText(this, R.string.TKN_network_lost, Toast.LENGTH_SHORT).show();
                            // 恢复成原来的请求状态
                            homeViewModel.getStatusRobot().setDataStatusOld(new Object[]{selectedGender});
                            // Same recovery as FAILED, but no new login is started.
                            notifyDataReady(true);
                            onComplete(true, false);
                        }
                    } while (false);

                }
            }
        } else if (observable instanceof LcsManager) {
            Logger.info(logTag, "From LcsManager");
            // Any GeoPoint2 stops location updates and cancels the timeout, then goes back through
            // doGetDataWithLocation, which reads the location from LcsManager rather than from
            // this data object.
            if (data instanceof GeoPoint2) {
                Logger.info(logTag, "start...");
                Logger.info(logTag, "\t data has return , go to check");
                do {
                    Logger.info(logTag, "\t\t 经纬度为空时，获取经纬度来更新界面经纬度！");
                    lcsManager.stop();
                    getHandler().removeCallbacks(locationTimeoutRunnable);
                    doGetDataWithLocation(false, false);
                } while (false);
            }
        }
    }

    final void dismissPopupShadow() {
        LoginModel.getInstance().dismissHomeviewPopup();
        // popupView exists only when the first-run overlay was shown, hence the null check, but
        // the model is told the overlay was dismissed in either case.
        if (popupView != null && rootLayout != null) {
            rootLayout.removeView(popupView);
        }
    }

    /**
     * 从服务器获得数据
     * 
     */
    public final void doGetData(boolean isLoadMore, boolean isCache) {
        Logger.info(logTag, "doGetData");
        Logger.info(logTag, "\t isLoadMore = " + isLoadMore + ";\t isCache = " + isCache + "; \t isForceRefresh = " + false);
        showRefreshProgress();

        Logger.info(logTag, "\t _selectedGender = " + selectedGender);

        // Paging times come from the model for selectedGender and are kept only for load-more
        // requests.
        String startTime = this.homeViewModel.getStartTime(this.selectedGender);
        String endTime = this.homeViewModel.getEndTime(this.selectedGender);
        // A fresh load scrolls the visible panel to the top and blanks both times, so the model
        // fetches from the start; load-more keeps the model's times.
        if (!isLoadMore) {
            // 不是别过来加载更多，加载新的数据的时候回回到列表开头
            if (currentIsList) {
                listView.setSelection(0);
            } else {
                gridView.setSelection(0);
            }

            startTime = "";
            endTime = "";
        }
        // 通过控制类 获取数据
        if (selectedGender.equals("a")) {
            // The fetch method follows selectedGender, and the result comes back to update() as a
            // success, FAILED or ERROR event.
            this.homeViewModel.fetchNearbyAll(this.latitude, this.longitude, startTime, endTime, isLoadMore, isCache);
        } else if (selectedGender.equals("f")) {
            this.homeViewModel.fetchNearbyFemale(this.latitude, this.longitude,startTime, endTime, isLoadMore, isCache);
        } else if (selectedGender.equals("m")) {
            this.homeViewModel.fetchNearbyMale(this.latitude, this.longitude, startTime, endTime, isLoadMore, isCache);
        } else {
            // Any other gender value force-completes, which hides the progress shown above.
            Logger.warn(logTag, "\t illegal situation");
            onComplete(true, false);
        }
    }

    // 恢复刷新的状态
    public final void onComplete(boolean isForceComplete, boolean isEmptyData) {
        Logger.info(logTag, "onComple");
        Logger.info(logTag, "\t isForceComplete = " + isForceComplete);
        // Progress is hidden unless the call is not forced and reports empty data: (true, any)
        // hides it, (false, false) hides it, (false, true) leaves it showing.
        if (isForceComplete ? true : !isEmptyData) {
            hideRefreshProgress();
        }
        // End panel and reset to Ready
        if (selectedIsList) {
            // Only the selected panel's pull-down is reset, so the other keeps any refresh state
            // it had.
            listPullDown.onRefreshComplete();
        } else {
            gridPullDown.onRefreshComplete();
        }
    }

    public final void switchListGrid() {
        Logger.info(logTag, "switchListGrid");
        do {
            // The target mode is the opposite of currentIsList, and the icon then shows the mode
            // the next tap will switch to.
            if (this.currentIsList) {
                Logger.info(logTag, "\t Set _grid _list...");
                selectedIsList = false;
                // Sets the same drawable as onCreate uses for grid mode.
                this.topBarRightButton.setBackgroundResource(R.drawable.top_bar_change_sequences);
            } else {
                Logger.info(logTag, "\t Set _list ...");
                selectedIsList = true;
                this.topBarRightButton.setBackgroundResource(R.drawable.top_bar_change_sequences_photos);
            }

            // Update gender
            synchroniseSelectedAndCurrentGender(currentGender);

            // Update view
            notifyDataReady(true);

            // Both runnables are posted before the flags are made equal at the end, so they run
            // with currentIsList already matching selectedIsList.
            getHandler().post(new UpdateViewRunnable(this));

            // Update status
            synchroniseListGridStatus(selectedIsList);

        } while (false);
    }

    /**
     * 刷新并且加载数据
     * 
     */
    public final void updateLayout() {
        // Reads the model for selectedGender; only the selected panel is rebound and shown, and
        // the other is hidden.
        Logger.info(logTag, "updateLayout");
        Logger.info(logTag, "\t _selectedGender = " + selectedGender);
        Logger.info(logTag, "\t _selectedIsList = " + selectedIsList);

        do {
            if (selectedIsList) {
                Logger.info(logTag, "\t List situation");
                Logger.info(logTag, "\t _model.getHasNextPage(_selectedGender) = " + homeViewModel.hasNextPage(selectedGender));

                // Update layout
                this.listAdapter.setList(homeViewModel.getStatuses(selectedGender));
                // The pull-down offers load-more only while the model reports a next page for this
                // gender.
                this.listPullDown.setHasMore(homeViewModel.hasNextPage(selectedGender));

                // Update panel
                listPullDown.setVisibility(View.VISIBLE);
                // Exactly one panel is visible after this branch.
                gridPullDown.setVisibility(View.GONE);

                // Update view
                listAdapter.notifyDataSetChanged();
            } else {
                Logger.info(logTag, "\t Grid situation");
                Logger.info(logTag, "\t _model.getHasNextPage(_selectedGender) = " + homeViewModel.hasNextPage(selectedGender));

                // Update layout
                this.gridAdapter.setList(homeViewModel.getStatuses(selectedGender));
                this.gridPullDown.setHasMore(homeViewModel.hasNextPage(selectedGender));

                // Update panel
                gridPullDown.setVisibility(View.VISIBLE);
                listPullDown.setVisibility(View.GONE);

                // Update view
                gridAdapter.notifyDataSetChanged();
            }

            // Banners load only when the gender has at least one status; with none,
            // loadBanners(false) hides the banner.
            if (homeViewModel.getStatusCount(selectedGender) > 0) {
                loadBanners(true);
            } else {
                loadBanners(false);
            }

            Logger.info(logTag, "setTopPopViewText");
            // 同步popup 框中的内容

            if (selectedGender.equals("f")) {
                // The top-bar label and currentGender follow selectedGender; anything other than
                // "f" or "m" falls back to the nearby label and "a".
                this.topBarPopupText.setText(getResources().getString(R.string.TKN_text_homeview_popup_female));
                currentGender = "f";
            } else if (selectedGender.equals("m")) {
                this.topBarPopupText.setText(getResources().getString(R.string.TKN_text_homeview_popup_male));
                currentGender = "m";
            } else {
                this.topBarPopupText.setText(getResources().getString(R.string.TKN_text_homeview_popup_nearby));
                currentGender = "a";
            }

            // The model is told which gender is on screen after the view has switched to it.
            homeViewModel.setCurrentGender(currentGender);
            Logger.info(logTag, "\t _selectedGender = _currentGender = " + currentGender);
        } while (false);
    }
}
