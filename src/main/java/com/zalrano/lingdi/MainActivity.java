package com.zalrano.lingdi;

import java.util.Observable;
import java.util.Observer;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrano.account.LoginModel;
import com.zalrano.account.LogoutModel;
import com.zalrano.elingdi.activity.R;
import com.zalrano.location.LcsManager;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.UpgradeModel;
import com.zalrano.im.XmppService;
import com.zalrano.service.message.NotifyingService;
import com.zalrano.view.message.MessageActivity;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.BottomButtonOnClickCallBack;
import com.zalrano.util.DialogFactory;
import com.zalrano.util.Logger;
import com.zalrano.util.Program;
import com.zalrano.view.homeview.HomeViewActivity;
import com.zalrano.view.hotspot.HotspotActivity;
import com.zalrano.view.hotspot.HotspotGypsiimapActivity;
import com.zalrano.view.login.LoginCancelActivity;
import com.zalrano.view.me.MeActivity;

/**
 * The main screen: the tab activities (Home, Hotspot, Message, Me) shown one at a time above the
 * bottom buttons, with the new-message counts on the buttons.
 */
public class MainActivity extends ActivityGroup implements Observer {

    private static final String tag = "MainActivity";

    /** Dialog shown when the automatic relogin fails. */
    private static final int DIALOG_LOGIN_FAILED = 0;

    /** Dialog offering a new version; answering it reloads the tabs. */
    private static final int DIALOG_RELOAD = 1;

    /** The tab a back-to-main listener asks for when it brings this screen back. */
    public static int bottomIndex = 0;

    /** What the shown tab does when its own button is pressed again. */
    static BottomButtonOnClickCallBack bottomClickCallback;

    int selectedTab = 0;

    /** The index of the button whose listener is being built. */
    int buttonIndex;

    LcsManager locationManager;

    private final int[] buttonIds = { R.id.main_bottom_home, R.id.main_bottom_hotspot,
            R.id.main_bottom_message, R.id.main_bottom_me };

    private FrameLayout content;

    private final Handler handler = new Handler();

    private CountsUpdateReceiver countsReceiver;

    private MessageActionReceiver messageReceiver;

    public static void setBottomClickCallback(BottomButtonOnClickCallBack callback) {
        bottomClickCallback = callback;
    }

    /**
     * Shows the activity of the given tab in the content area. The message screens stop the
     * message service while they show; any other tab starts it again.
     */
    static void updateTabContent(MainActivity activity, int tab) {
        activity.content.removeAllViews();
        Class<?> screen = tabActivity(tab);
        if (screen != MessageActivity.class) activity.startService(new Intent(activity, NotifyingService.class));
        if (screen != null) {
            Intent intent = new Intent(activity, screen);
            // The Me screen shows its main-tab buttons (find friends, settings) only with MAIN.
            intent.putExtra("MAIN", "MAIN");
            Window window = activity.getLocalActivityManager().startActivity(screen.getSimpleName(), intent);
            activity.content.addView(window.getDecorView(), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private static Class<?> tabActivity(int tab) {
        switch (tab) {
            case 0:
                return HomeViewActivity.class;
            case 1:
                return AndroidUtil.isGoogleMapsAvailable() ? HotspotActivity.class : HotspotGypsiimapActivity.class;
            case 2:
                return MessageActivity.class;
            case 3:
                return MeActivity.class;
            default:
                return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Program.getInstance().register(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        content = (FrameLayout) findViewById(R.id.main_content);

        addTabs();
        updateBottomButtons();
        updateTabContent(this, selectedTab);

        countsReceiver = new CountsUpdateReceiver(this);
        registerReceiver(countsReceiver, new IntentFilter("com.lingdi.msgservice.message"));
        messageReceiver = new MessageActionReceiver(this);
        registerReceiver(messageReceiver, new IntentFilter("com.zalrano.action.message"));
        // The message service, which checks the counts that the bottom buttons show, was started
        // with the first tab (updateTabContent); the IM service keeps the chat session.
        startService(new Intent(this, XmppService.class));

        UpgradeModel.getInstance().addObserver(this);
        LoginModel.getInstance().addObserver(this);
        LogoutModel.getInstance().addObserver(this);
        // An automatic login brings back the stored session; it is renewed with the stored token.
        if (getIntent().getBooleanExtra("AUTO", false) && !LoginModel.getInstance().loggedIn) {
            LoginModel.getInstance().relogin();
        }

        locationManager = LcsManager.getInstance();
        locationManager.start();
        handler.post(new LcsStartTask(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectedTab = bottomIndex;
        updateBottomButtons();
        updateTabContent(this, selectedTab);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // In the background, new messages are looked for every ten minutes, and announced.
        handler.post(new MessageTimeTask(this));
        startService(new Intent(this, NotifyingService.class));
    }

    @Override
    protected void onDestroy() {
        UpgradeModel.getInstance().deleteObserver(this);
        LoginModel.getInstance().deleteObserver(this);
        LogoutModel.getInstance().deleteObserver(this);
        unregisterReceiver(countsReceiver);
        unregisterReceiver(messageReceiver);
        new LcsRefreshTask(this).run();
        super.onDestroy();
        Program.getInstance().unregister(this);
    }

    /**
     * Gives each bottom button its listener, and drops the tab activities so that each is
     * started anew.
     */
    void addTabs() {
        getLocalActivityManager().removeAllActivities();
        for (buttonIndex = 0; buttonIndex < buttonIds.length; buttonIndex++) {
            findViewById(buttonIds[buttonIndex]).setOnClickListener(new MapTabClickListener(this));
        }
    }

    void updateBottomButtons() {
        for (int i = 0; i < buttonIds.length; i++) {
            findViewById(buttonIds[i]).setSelected(i == selectedTab);
        }
    }

    /**
     * The Message button counts Sina mentions and messages; the Me button, friend requests.
     */
    void showMsgNums(int sina, int message, int friendRequest) {
        showCount((TextView) findViewById(R.id.main_bottom_message_num), sina + message);
        showCount((TextView) findViewById(R.id.main_bottom_me_num), friendRequest);
    }

    private static void showCount(TextView view, int count) {
        view.setText(String.valueOf(count));
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void update(Observable observable, Object data) {
        Logger.info(tag, "update " + data);
        if (data == ModelEvent.NEW_UPGRADE) {
            showDialog(DIALOG_RELOAD);
        } else if (observable instanceof LoginModel
                && (data == ModelEvent.FAILED || data == ModelEvent.ERROR)) {
            showDialog(DIALOG_LOGIN_FAILED);
        } else if (observable instanceof LogoutModel) {
            // Logged out (from the More screen): back to the login page.
            startActivity(new Intent(this, LoginCancelActivity.class));
            finish();
        }
    }

    /** The menu key opens the shown tab's menu: the tab makes it (anew, as the tab may have changed) and handles it. */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        Activity tab = getLocalActivityManager().getCurrentActivity();
        return tab != null && tab.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity tab = getLocalActivityManager().getCurrentActivity();
        return tab != null && tab.onOptionsItemSelected(item);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DIALOG_RELOAD) {
            return new AlertDialog.Builder(this)
                    .setTitle(R.string.TKN_text_upgrade_title)
                    .setMessage(UpgradeModel.getInstance().getUpgradeMessage())
                    .setPositiveButton(R.string.TKN_button_download, new ReloadConfirmListener(this))
                    .setNegativeButton(R.string.TKN_button_later, new ReloadDismissListener(this))
                    .create();
        }
        if (id == DIALOG_LOGIN_FAILED) {
            String message = LoginModel.getInstance().getMessage();
            return new DialogFactory(this).createTwoButtonDialog(getString(R.string.TKN_text_login_failed),
                    message != null && message.length() > 0 ? message : getString(R.string.TKN_text_network_error),
                    getString(R.string.TKN_button_close), getString(R.string.TKN_button_ok),
                    new DialogCloseListener(this), new DialogDismissListener(this));
        }
        return super.onCreateDialog(id);
    }
}
