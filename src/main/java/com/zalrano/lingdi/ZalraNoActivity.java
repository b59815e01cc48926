/*
 * Activity base that provides a shared top bar, toasts, managed dialogs and a refresh spinner.
 * initViews2 binds the top-bar views from the current layout, and several helpers dereference
 * those fields without checks, so it must run after setContentView. Dialog contents are stored in
 * fields first and shown through showDialog ids 1001 to 1004; onCreateDialog turns these into
 * DialogFactory dialogs. onCreate registers with Program and creates the Handler, and onDestroy
 * detaches the floating progress view when attached and unregisters.
 */
package com.zalrano.lingdi;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrano.elingdi.activity.R;
import com.zalrano.account.LogoutModel;
import com.zalrano.util.DialogFactory;
import com.zalrano.util.Logger;
import com.zalrano.util.Program;

public class ZalraNoActivity extends Activity {

    protected ProgressBar refreshProgressBar;
    protected RelativeLayout topBarLeftButton;
    public RelativeLayout topBarRightButton;
    protected TextView topBarRightText;
    protected RelativeLayout topBarRefreshButton;

    protected RelativeLayout topBarButtonsLayout;
    public ImageView topBarImage;
    public TextView topBarTitle;

    public RelativeLayout topBarPopupLayout;
    public TextView topBarPopupText;
    public ImageView topBarTriangle;

    /**
     * Stored contents for the single-button dialogs (ids 1002 and 1004), read when onCreateDialog
     * builds them.
     */
    private String singleDialogTitle;
    private String singleDialogText;
    private String singleDialogButtonText;

    /**
     * Stored contents for the two-button dialog, id 1003.
     */
    private String dialogTitle;
    private String dialogMessage;
    private String leftButtonText;
    private String rightButtonText;

    private View.OnClickListener leftButtonListener;
    private View.OnClickListener rightButtonListener;
    private View.OnClickListener singleButtonListener;

    private String waitingText;


    private WindowManager windowManager;
    private ProgressBar floatingProgressBar;
    /**
     * Gate for showRefreshProgress and hideRefreshProgress; while false, both leave the spinner
     * untouched.
     */
    private boolean showProgress = true;
    private boolean windowAttached = false;


    private IntentFilter intentFilter;

    /**
     * Null and "" both give false; "a" gives true.
     */
    protected static boolean isNotEmpty(String s) {

        return (s != null ? s.length() > 0 : false);
    }


    public View.OnClickListener defaultClickListener = new ActivityActionClickListener(this);

    protected View.OnClickListener closeClickListener = new ActivityAltActionClickListener(this);

    public final void showToastRes(int resId) {

        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();

    }

    public final void showToastText(String text) {

        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Removing dialog 1002 first discards the dialog Activity caches for that id. showDialog then
     * calls onCreateDialog again, so the new message and listener take effect instead of the old
     * dialog being shown again.
     */
    public final void showSingleButtonDialog(String message, View.OnClickListener listener) {

        dismissSingleButtonDialog();

        singleDialogText = message;

        singleDialogButtonText = null;

        singleButtonListener = listener;

        showDialog(1002);

    }

    /**
     * Like the single-button case, removing 1003 first forces onCreateDialog to rebuild the dialog
     * with the new title, texts and listeners.
     */
    public final void showTwoButtonDialog(String title, String message, String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {

        dismissTwoButtonDialog();

        dialogTitle = title;

        dialogMessage = message;

        leftButtonText = leftText;

        rightButtonText = rightText;

        leftButtonListener = leftListener;

        rightButtonListener = rightListener;

        showDialog(1003);

    }

    protected final void dismissTwoButtonDialog() {

        removeDialog(1003);
    }

    protected final void dismissSingleButtonDialog() {

        removeDialog(1002);
    }

    /**
     * Shows progress dialog 1001 with the waiting text. Dialog 1001 is not removed first, so after
     * its first creation the cached dialog is shown again.
     */
    public final void showWaitingDialog() {

        waitingText = getResources().getString(R.string.TKN_dialog_waiting);

        showDialog(1001);

    }

    /**
     * Swaps the image label for a text title. It does nothing until initViews2 has bound both
     * views.
     */
    protected void showTitleRes(int resId) {

        if (topBarImage != null && topBarTitle != null) {

            topBarImage.setVisibility(View.GONE);

            topBarTitle.setVisibility(View.VISIBLE);

            topBarTitle.setText(resId);

        }


    }

    /**
     * Unlike showTitleRes, this has no null check, so initViews2 must have run first.
     */
    protected final void showTitleText(String text) {

        topBarImage.setVisibility(View.GONE);

        topBarTitle.setVisibility(View.VISIBLE);

        topBarTitle.setText(text);

    }

    protected final void closeActivity() {

        this.finish();
    }

    /**
     * Needs topBarLeftButton from initViews2. It replaces the ResultFinishClickListener installed
     * there with ResultFinishAltClickListener and sets the back drawable.
     */
    protected final void showBackButton() {

        topBarLeftButton.setVisibility(View.VISIBLE);

        topBarLeftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bar_back));

        topBarLeftButton.setOnClickListener(new ResultFinishAltClickListener(this));
    }

    /**
     * 注销
     */
    protected final void logoutAndFinish() {

        LogoutModel.getInstance().requestLogout();

        this.finish();
    }

    private Handler handler;

    /**
     * Returns null until onCreate has run.
     */
    public final Handler getHandler() {

        return handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Registration happens before super.onCreate; the matching unregister is the last step of
        // onDestroy.
        Program.getInstance().register(this);

        super.onCreate(savedInstanceState);

        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Created in onCreate on the UI thread, so this Handler posts to the main looper.
        handler = new Handler();

    }

    /**
     * Shows floatingProgressBar only if it has been created; the log records the current
     * reference, null included.
     */
    public void showProgressBar() {
        Log.i("showProgressBar", "" + floatingProgressBar);
        if (floatingProgressBar != null) floatingProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Activity calls this the first time showDialog is used with an id, and again only after
     * removeDialog. Each case reads the fields stored by its show method. Ids 1002 and 1004 share
     * singleDialogText, singleDialogButtonText and singleButtonListener, but 1004 has no title.
     * Unknown ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        DialogFactory fctt = new DialogFactory(this);

        switch (id) {

            case 1001:
                return fctt.createProgressDialog(waitingText);

            case 1002:
                return fctt.createTitledTextDialog(singleDialogTitle, singleDialogText, singleDialogButtonText, singleButtonListener);

            case 1003:
                return fctt.createTwoButtonDialog(dialogTitle, dialogMessage, leftButtonText, rightButtonText, leftButtonListener, rightButtonListener);

            case 1004:
                return fctt.createTextDialog(singleDialogText, singleDialogButtonText, singleButtonListener);


            default:
                return null;

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The view is removed only when windowAttached is set, since removing a view that was
        // never added to the WindowManager throws.
        if (windowAttached == true)
            windowManager.removeView(floatingProgressBar);

        Program.getInstance().unregister(this);

    }

    /**
     * Walks the view tree depth-first and clears each background drawable's callback, which
     * otherwise points back at its view. A null view is ignored. For a root with two children, the
     * root's background is cleared first, then each child's subtree in index order.
     */
    protected final void releaseViewBackgrounds(View view) {

        Logger.info("ZalraNoActivity", "detete a view background!");

        if (view != null) {

            if (view.getBackground() != null) {

                view.getBackground().setCallback(null);
                Logger.info("ZalraNoActivity", "set callback null");

            }

            if (view instanceof ViewGroup) {

                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                    releaseViewBackgrounds(((ViewGroup) view).getChildAt(i));

                }
            }
        }
    }


    /**
     * Forwards the back key to the hosting MainActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Applies only when hosted inside a MainActivity parent. The event goes to the parent, and
        // returning true marks it consumed, so this activity's default back handling is skipped. A
        // standalone activity keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getParent() instanceof MainActivity) {
            getParent().onKeyDown(keyCode, event);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds the shared top-bar views, so it must run after setContentView with a layout that
     * contains these ids. The spinner and the left and right buttons start hidden.
     */
    protected void initViews2() {

        topBarRefreshButton = (RelativeLayout) findViewById(R.id.top_bar_right_refresh_button);
        refreshProgressBar = (ProgressBar) findViewById(R.id.top_bar_refresh_progressbar);
        refreshProgressBar.setVisibility(View.GONE);
        topBarLeftButton = (RelativeLayout) findViewById(R.id.top_bar_left_imagebutton);
        topBarLeftButton.setVisibility(View.GONE);
        // Same id as topBarRefreshButton, so both fields refer to one view, and hiding it here
        // hides the refresh button too.
        topBarRightButton = (RelativeLayout) findViewById(R.id.top_bar_right_refresh_button);
        topBarRightButton.setVisibility(View.GONE);
        topBarRightText = (TextView) findViewById(R.id.top_bar_right_text);

        topBarButtonsLayout = (RelativeLayout) findViewById(R.id.top_bar_buttons_background_layout);
        topBarImage = (ImageView) findViewById(R.id.top_bar_image_label);
        topBarTitle = (TextView) findViewById(R.id.top_bar_title_label);
        topBarPopupLayout = (RelativeLayout) findViewById(R.id.top_bar_popup_layout);
        topBarPopupText = (TextView) findViewById(R.id.top_bar_popup_text_textview);
        topBarTriangle = (ImageView) findViewById(R.id.top_bar_Triangle);

        // Default left-button action; showBackButton replaces it.
        topBarLeftButton.setOnClickListener(new ResultFinishClickListener(this));

    }

    /**
     * Shows the top-bar spinner only when showProgress is set and initViews2 has bound it.
     */
    public void showRefreshProgress() {

        if (this.showProgress && refreshProgressBar != null) {

            refreshProgressBar.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Hides the spinner on every finish, including those from closeActivity and logoutAndFinish.
     */
    @Override
    public void finish() {
        super.finish();
        hideRefreshProgress();

    }

    public void hideRefreshProgress() {

        if (this.showProgress && refreshProgressBar != null) {

            refreshProgressBar.setVisibility(View.GONE);

        }
    }

    /**
     * Dereferences refreshProgressBar without a check, so initViews2 must have run. isShown is
     * also false when an ancestor is hidden, so a visible spinner inside a hidden top bar counts
     * as hidden.
     */
    public boolean isRefreshProgressHidden() {

        return (refreshProgressBar.isShown() == false);
    }

    /**
     * The spinner is hidden whenever the activity leaves the foreground and stays hidden until
     * showRefreshProgress is called again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideRefreshProgress();
    }


}
