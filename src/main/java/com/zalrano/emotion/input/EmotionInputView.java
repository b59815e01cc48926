/*
 * Builds and drives the emotion input panel below a text field. createInputView inflates the
 * panel, fills two ViewPagers with smiley grid pages, wires the delete, tab, send and
 * advanced-section buttons, and attaches listeners to the host's entrance buttons and field. It
 * must run before selectEmotion, updateSwitchButton or setKeyboardVisible, which use the views,
 * context and host it stores. selectEmotion switches between the default, self and advanced
 * sections and records selectedTab, which the entrance listeners read to decide how to toggle.
 * updateSwitchButton sets the entrance button icons for one of four board and keyboard states.
 */
package com.zalrano.emotion.input;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.elingdi.activity.R;
import com.zalrano.util.Logger;

import java.util.ArrayList;

/**
 * This class is a factory of all views in emotion input progress .it may has many views ,for example : the entrance
 * style of emotion input ,the sending button style of emotion .
 */
public final class EmotionInputView {
    /**
     * The panel root, assigned by createInputView.
     */
    private View inputView = null;
    Context context;
    /**
     * Static, so all instances share the inflater built from the most recent context.
     */
    private static LayoutInflater inflater;
    EmotionInputHost host;
    private static EmotionInputView instance;
    static String defaultText = "";
    static int mode = 0;

    public EmotionInputView() {
        super();
        // make sure the smiley parser exists
        SmileyParser.getInstance();
        SmileyParser.getInstance();
    }

    public View createEntranceView(Context inputContext) {
        context = inputContext;
        inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.emotion_input_entrance_style_one, null);
        return v;
    }

    public static EditText findInputEditText(View v) {
        return (EditText) v.findViewById(R.id.emotion_input_entrance_edittext);
    }

    public static TextView findTextWatcherTextView(View v) {
        return (TextView) v.findViewById(R.id.emotion_input_entrance_textwatcher_textview);
    }

    public static int getDefaultSendButtonId() {
        Logger.info("EmotionInputLayoutFactory", "getDefaultInputSendButton");
        return R.id.emotion_input_entrance_send_btn;
    }

    /**
     * Returns a new instance on every call; the static field only keeps the latest one.
     */
    public static EmotionInputView getInstance() {
        Logger.info("EmotionInputLayoutFactory", "getInstance");
        instance = new EmotionInputView();
        return instance;
    }

    public static EmotionInputHost createInputHost(View context, EmotionBoardCallback callback) {

        return new EmotionInputHostAdapter(callback, context);
    }

    /**
     * The tab values 0 to 2 are also the positions of each section in the argument lists of
     * setViewVisible and setViewSelected, and the tags on the tab buttons.
     */
    private final int emotionDefault = 0;
    private final int emotionSelf = 1;
    private final int emotionAdvanced = 2;

    private RelativeLayout defaultEmotionsLayout;
    private RelativeLayout selfEmotionsLayout;
    private LinearLayout advancedLayout;

    private ViewPager defaultEmotionPager;
    private ViewPager selfEmotionPager;

    LinearLayout defaultDotLayout;
    LinearLayout selfDotLayout;

    private LinearLayout buttonsLayout;

    private Button selectFromCameraButton;
    private Button selectFromGalleryButton;
    private Button selectFromPositionButton;
    private Button defaultEmotionButton;
    private Button selfEmotionButton;
    private Button sendButton;

    /**
     * Index of the first dot, which resetEmotionView marks as selected.
     */
    private final int dotDefault = 0;
    private final int dotSelf = 2;

    private final int tabDefault = 1;
    private final int tabSelf = 3;

    /**
     * With a count of 1, each pager gets a single page and its dot row stays empty, since dots are
     * only added when there is more than one page.
     */
    private int defaultPageCount = 1;
    private int selfPageCount = 1;

    /**
     * The inflated grid page views handed to EmotionPagerAdapter, in page order.
     */
    private ArrayList defaultPages = new ArrayList();
    private ArrayList selfPages = new ArrayList();

    /**
     * Built while the object is constructed and passed this; a single delete listener is shared by
     * the delete buttons of every page.
     */
    private View.OnClickListener deleteClickListener = new DeleteButtonClickListener(this);
    private View.OnClickListener selectTabListener = new TabClickListener(this);

    /**
     * The last tab passed to selectEmotion (0, 1 or 2); starts at 0.
     */
    int selectedTab = 0;

    public static TextWatcher createTextWatcher(EditText editText, TextView textView) {
        return new InputLimitWatcher(editText, textView);
    }

    /**
     * Marks only the view at the given index as selected; an index past the end of the list clears
     * them all.
     */
    private static void setViewSelected(int selected, View... views) {
        Logger.info("EmotionInputLayoutFactory", "setViewSelected");
        for (int i = 0; i < views.length; i++) {
            if (i == selected) {
                Log.i("EmotionInputLayoutFactory", "\t set the " + i + "st view selected .");
                views[i].setSelected(true);
            } else {
                views[i].setSelected(false);
            }
        }
    }

    /**
     * Shows the view at visibleIndex and sets every other view to GONE, so the argument order must
     * match the tab values.
     */
    private static void setViewVisible(int visibleIndex, View... views) {
        Logger.info("EmotionInputLayoutFactory", "setViewVisible");
        for (int i = 0; i < views.length; i++) {
            if (i == visibleIndex) {
                Log.i("EmotionInputLayoutFactory", "\t set the " + i + "st emotion visible .");
                views[i].setVisibility(View.VISIBLE);
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
    }

    public View createInputView(final Context inputContext, EmotionInputHost inputHost) {
        Logger.info("EmotionInputLayoutFactory", "getInputView");
        context = inputContext;
        inflater = LayoutInflater.from(context);
        host = inputHost;

        Logger.info("EmotionInputLayoutFactory", "initViews");
        inputView = inflater.inflate(R.layout.emotion_input_view, null);

        // default emotions

        Log.i("EmotionInputLayoutFactory", "initDefaultEmotionView");
        defaultEmotionsLayout = (RelativeLayout) inputView.findViewById(R.id.emotion_input_default_emotions_layout);

        defaultEmotionPager = (ViewPager) inputView.findViewById(R.id.emotion_input_default_emotion_viewpager);

        defaultDotLayout = (LinearLayout) inputView.findViewById(R.id.emotion_input_default_emotion_dot_layout);

        View grid;
        for (int i = 0; i < defaultPageCount; i++) {
            grid = inflater.inflate(R.layout.emotion_default_emotion_viewpager_grid, null);

            GridView gd = (GridView) grid.findViewById(R.id.emotion_default_emotion_viewpager_gridview);
            // The context is cast to Activity, so createInputView needs an Activity or it throws a
            // ClassCastException.
            gd.setAdapter(new EmotionGridAdapter((Activity) context, i, host.getInputText()));

            Button deleteButton = (Button) grid.findViewById(R.id.emotion_default_emotion_viewpager_delete_button);
            deleteButton.setOnClickListener(deleteClickListener);

            defaultPages.add(grid);

            // Dots are only added when there is more than one page.
            if (defaultPageCount > 1) {
                ImageView dot = createLittleDot();
                defaultDotLayout.addView(dot);
            }
        }

        EmotionPagerAdapter adapter = new EmotionPagerAdapter(this, defaultPages, defaultPageCount);
        defaultEmotionPager.setAdapter(adapter);

        defaultEmotionPager.setOnPageChangeListener(new PrimaryPageChangeListener(this));

        // self emoticon

        Log.i("EmotionInputLayoutFactory", "initSelfEmotionView");
        selfEmotionsLayout = (RelativeLayout) inputView.findViewById(R.id.emotion_input_self_emotions_layout);

        selfEmotionPager = (ViewPager) inputView.findViewById(R.id.emotion_input_self_emotion_viewpager);

        selfDotLayout = (LinearLayout) inputView.findViewById(R.id.emotion_input_self_emotion_dot_layout);

        View self_grid;
        for (int i = 0; i < selfPageCount; i++) {

            self_grid = inflater.inflate(R.layout.emotion_self_emotion_viewpager_grid, null);
            GridView sgd = (GridView) self_grid.findViewById(R.id.emotion_self_emotion_viewpager_gridview);
            // Self pages use parser page indices after the default pages; with one default page,
            // the first self page is parser page 1.
            sgd.setAdapter(new EmotionGridAdapter((Activity) context, defaultPageCount + i, host.getInputText()));

            Button selfDeleteButton = (Button) self_grid
                    .findViewById(R.id.emotion_self_emotion_viewpager_delete_button);
            selfDeleteButton.setOnClickListener(deleteClickListener);

            selfPages.add(self_grid);

            if (selfPageCount > 1) {
                ImageView dot = createLittleDot();
                selfDotLayout.addView(dot);
            }

        }

        EmotionPagerAdapter selfAdapter = new EmotionPagerAdapter(this, selfPages, selfPageCount);
        selfEmotionPager.setAdapter(selfAdapter);

        selfEmotionPager.setOnPageChangeListener(new SecondaryPageChangeListener(this));

        // advance view
        advancedLayout = (LinearLayout) inputView.findViewById(R.id.emotion_input_advanced_layout);

        selectFromCameraButton = (Button) inputView.findViewById(R.id.emotion_input_advance_select_from_camera_button);
        selectFromGalleryButton = (Button) inputView
                .findViewById(R.id.emotion_input_advance_select_from_gallery_button);
        selectFromPositionButton = (Button) inputView
                .findViewById(R.id.emotion_input_advance_select_from_position_button);

        // buttons
        buttonsLayout = (LinearLayout) inputView.findViewById(R.id.emotion_input_buttons_layout);

        Log.i("EmotionInputLayoutFactory", "resetAllView");
        // Puts both pagers on their first page and marks the first dot; with empty dot rows, only
        // the page changes.
        resetEmotionView(emotionDefault);
        resetEmotionView(emotionSelf);

        Logger.info("EmotionInputLayoutFactory", "initButtons");
        defaultEmotionButton = (Button) inputView.findViewById(R.id.emotion_select_default_emotion_button);
        selfEmotionButton = (Button) inputView.findViewById(R.id.emotion_select_self_emotion_button);
        sendButton = (Button) inputView.findViewById(R.id.emotion_send_message_button);

        // The tags carry the tab index for the shared tab listener.
        defaultEmotionButton.setTag(emotionDefault);
        defaultEmotionButton.setOnClickListener(selectTabListener);
        selfEmotionButton.setTag(emotionSelf);
        selfEmotionButton.setOnClickListener(selectTabListener);

        sendButton.setOnClickListener(new ActionClickListener(this));

        selectFromCameraButton.setOnClickListener(new CameraClickListener(this));
        selectFromGalleryButton.setOnClickListener(new GalleryClickListener(this));
        selectFromPositionButton.setOnClickListener(new CheckinClickListener(this));

        // The left and right host buttons may be absent and are only wired when found, while the
        // middle button and the field are used without a check.
        Button leftBtn = host.getLeftButton();
        if (null != leftBtn) {
            leftBtn.setOnClickListener(new SecondActionClickListener(this));
        }
        if (null != host.getRightButton()) {
            host.getRightButton().setOnClickListener(new AdvancedEmotionClickListener(this));
        }
        host.getMiddleButton().setOnClickListener(new NormalEmotionClickListener(this));
        host.getInputText().setOnTouchListener(new InputTouchListener(this));

        // selectEmotion(0) applies state 2 to the icons, and the following state 3 replaces that
        // with the board-hidden icons.
        selectEmotion(emotionDefault);
        updateSwitchButton(3);

        return inputView;
    }

    /**
     * Tabs 0 and 1 show the tab-button row and mark the matching tab button; tab 2 hides that row.
     * Any other value only logs and changes nothing, including selectedTab.
     */
    final void selectEmotion(int tabIndex) {
        Log.i("EmotionInputLayoutFactory", "selectEmotion");
        switch (tabIndex) {
        case emotionDefault:
            Log.i("EmotionInputLayoutFactory", "\t _DEFAULT_EMOTION");
            buttonsLayout.setVisibility(View.VISIBLE);

            setViewVisible(tabIndex, defaultEmotionsLayout, selfEmotionsLayout, advancedLayout);
            setViewSelected(tabIndex, defaultEmotionButton, selfEmotionButton);

            selectedTab = tabIndex;

            // State 2 gives the middle button the keyboard icon while a normal tab is showing.
            updateSwitchButton(2);

            break;
        case emotionSelf:
            Log.i("EmotionInputLayoutFactory", "\t _SELF_EMOTION");
            buttonsLayout.setVisibility(View.VISIBLE);

            setViewVisible(tabIndex, defaultEmotionsLayout, selfEmotionsLayout, advancedLayout);
            setViewSelected(tabIndex, defaultEmotionButton, selfEmotionButton);

            selectedTab = tabIndex;

            updateSwitchButton(2);

            break;
        case emotionAdvanced:
            Log.i("EmotionInputLayoutFactory", "\t _ADVANCED_EMOTION");
            buttonsLayout.setVisibility(View.GONE);

            setViewVisible(tabIndex, defaultEmotionsLayout, selfEmotionsLayout, advancedLayout);

            selectedTab = tabIndex;

            // State 1 gives the right button its cancel icon.
            updateSwitchButton(1);

            break;
        default:
            Log.e("EmotionInputLayoutFactory", "\t illigal...");
            break;
        }
    }

    /**
     * Only state 2 gives the middle button the keyboard icon, and only state 1 gives the right
     * button the cancel icon. A tag outside 0 to 3 leaves both buttons unchanged.
     */
    final void updateSwitchButton(int tag) {
        int emotionResource = R.drawable.emotion_start_emotion_styletwo_icon_selector;
        int keyboardResource = R.drawable.emotion_start_keyboard_styletwo_icon_selector;

        // When the host returns positive values from both getters, those values are used as the
        // drawable ids; EmotionInputHostAdapter returns 0, so the defaults stay.
        if (host.getMaxInputLength() > 0 && host.getPageSize() > 0) {
            emotionResource = host.getMaxInputLength();
            keyboardResource = host.getPageSize();
        }

        switch (tag) {
        case 0:// keyboard shown
            if (null != host.getRightButton()) {
                host.getRightButton().setBackgroundResource(
                        R.drawable.emotion_input_entrance_call_advanced_emotion_selector);
            }
            host.getMiddleButton().setBackgroundResource(emotionResource);
            break;
        case 1:// advanced emotion board shown
            if (null != host.getRightButton()) {
                host.getRightButton().setBackgroundResource(
                        R.drawable.emotion_input_entrance_cancel_advanced_emotion_selector);
            }
            host.getMiddleButton().setBackgroundResource(emotionResource);
            break;
        case 2:// emotion board shown
            if (null != host.getRightButton()) {
                host.getRightButton().setBackgroundResource(
                        R.drawable.emotion_input_entrance_call_advanced_emotion_selector);
            }
            host.getMiddleButton().setBackgroundResource(keyboardResource);
            break;
        case 3:// board hidden
            if (null != host.getRightButton()) {
                host.getRightButton().setBackgroundResource(
                        R.drawable.emotion_input_entrance_call_advanced_emotion_selector);
            }
            host.getMiddleButton().setBackgroundResource(emotionResource);
            break;
        }

    }

    public static int getSendButtonId() {
        Logger.info("EmotionInputLayoutFactory", "getBottomSendButton");
        return R.id.emotion_send_message_button;
    }

    /**
     * Any tab other than 0 or 1 does nothing.
     */
    private void resetEmotionView(int tabIndex) {
        Log.i("EmotionInputLayoutFactory", "resetEmotionView");
        switch (tabIndex) {
        case emotionDefault:
            defaultEmotionPager.setCurrentItem(0);
            setDotSelected(dotDefault, defaultDotLayout);
            break;
        case emotionSelf:
            selfEmotionPager.setCurrentItem(0);
            setDotSelected(dotDefault, selfDotLayout);
            break;
        default:
            break;
        }
    }

    /**
     * A null layout is ignored, and a selected index past the last child clears every dot.
     */
    static void setDotSelected(int selected, LinearLayout layout) {
        Log.i("EmotionInputLayoutFactory", "setLittleDotSelected");

        if (layout != null) {
            Log.i("EmotionInputLayoutFactory", "\t start to set ...");
            int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                if (selected == i) {
                    layout.getChildAt(i).setSelected(true);
                } else {
                    layout.getChildAt(i).setSelected(false);
                }
            }
        }
    }

    /**
     * Five-dip padding on each side spaces the dots; the selector image shows the selected state
     * set by setDotSelected.
     */
    private ImageView createLittleDot() {
        Log.i("EmotionInputLayoutFactory", "getLittleDot");
        ImageView ret = new ImageView(context);
        ret.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ret.setPadding(context.getResources().getDimensionPixelSize(R.dimen.five_dip), 0, context.getResources()
                .getDimensionPixelSize(R.dimen.five_dip), 0);

        ret.setImageResource(R.drawable.emotion_position_indicator_selector);

        return ret;
    }

    /**
     * Needs createInputView to have stored the context and host. A true argument hands the work to
     * ShowKeyboardTask, which also hides the board and sets the icons; false only hides the
     * keyboard.
     */
    public void setKeyboardVisible(final boolean forceShow) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        final EditText inputText = host.getInputText();
        if (forceShow) {
            Handler handler=new Handler();
            
            // The Handler is bound to the calling thread's Looper, so this must be called on a
            // thread that has one, such as the main thread; the task runs about 100 ms later.
            handler.postDelayed(new ShowKeyboardTask(this, inputText, imm), 100);
            
        } else {
            // Hiding leaves the panel and the switch icons as they are; callers set those.
            imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        }
    }
}
