/*
 * Lets the user find friends in two lists, each in its own pull-down view with one visible at a
 * time. One list holds weibo friends for the uid from the "UID" extra; the other holds search
 * results for a typed keyword. Both lists and all requests belong to the FindFriendsModel
 * singleton. The adapters are built directly over the model's lists, and replies come back through
 * Observer.update while the activity is between onResume and onPause or onStop. currentSource
 * records which list the user last asked for, and update drops any event whose tracer notice type
 * differs. Single add requests are matched to replies in order through pendingAdds.
 */
package com.zalrano.view.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.meview.FindFriends;
import com.zalrano.library.meview.FriendSourceType;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.data.model.FindFriendsModel;
import com.zalrano.util.ZalranoInterfaceForActivity;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

public class MeFindFriendsActivity extends ZalraNoActivity implements
		ZalranoInterfaceForActivity, Observer {

    String logTag = "MeFindFriendsActivity";
    
    //data source
    FindFriendsModel friendManager;

    //values        
    private String uid;
    /**
     * -10 marks an add-all. Otherwise this is the weibo list position of the last single add, or
     * -1 before any add.
     */
    private int selectedIndex = -1;
    /** Single weibo friends whose add request has been sent, oldest first. */
    private final LinkedList<FindFriends> pendingAdds = new LinkedList<FindFriends>();
    /**
     * Checked in update against the tracer's notice type. It starts on weibo friends because
     * onCreate loads them first.
     */
    FriendSourceType currentSource = FriendSourceType.WeiboFriends;
    
    //layout painters
    EditText searchInput;
    private RelativeLayout addAllButton;
    private ListView searchList;
    private ListView weiboList;
    private FindFriendsAdapter searchAdapter;
    private FindFriendsAdapter weiboAdapter;
    //views        
    SimplePullDownView searchPullDown;
    private SimplePullDownView weiboPullDown;
    private ImageView searchButton;
    ImageView cancelButton;

    //layout listeners
    View.OnClickListener searchClickListener = new FindFriendsSearchClickListener(this);
    View.OnClickListener cancelClickListener = new FindFriendsClearClickListener(this);
    View.OnClickListener addAllClickListener = new FindFriendsInviteClickListener(this);
    View.OnClickListener addFriendClickListener = new FindFriendsItemClickListener(this);
    
    /**
     * Keyword of the current search, kept so that a next-page request reuses it.
     */
    private String searchKeyword;        
    private TextWatcher searchTextWatcher = new FindFriendsSearchWatcher(this);
                                                             
    /**
     * open the profile page of the given user
     */
    static void openUserPage(MeFindFriendsActivity activity, String userId, String userName,
            String userHead, String userAge, String userGender) {
        // The user's values are passed to MeActivity under the keys "UID", "USER_NAME",
        // "USER_HEAD", "USER_AGE" and "USER_GENDER".
        Intent intent = new Intent(activity, MeActivity.class);
        intent.putExtra("UID", userId);
        intent.putExtra("USER_NAME", userName);
        intent.putExtra("USER_HEAD", userHead);
        intent.putExtra("USER_AGE", userAge);
        intent.putExtra("USER_GENDER", userGender);
        activity.startActivity(intent);
    }
                                                             
    private void notifyWeiboFriendsReady() {
        Logger.info(logTag, "onDataReadyForWeiboFriend");
        // The load task is posted rather than run, so it executes on the handler after the current
        // update call returns.
        getHandler().post(new FindFriendsLocalLoadTask(this));
    }
                                                             
    /**
     * hide the keyboard 
     */    
    final void hideKeyboard() {
		// Does nothing before initViews has found the search field.
		if (searchInput != null) {
    		Logger.info(logTag, "hideInputMethod");
    		InputMethodManager imm = (InputMethodManager) this
    				.getSystemService(Context.INPUT_METHOD_SERVICE);
    		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		}
    }
                                                             
    /**
     * the request and result are for weibo
     */                
    public final void loadWeiboFriends(final boolean refresh) {
        Logger.info(logTag, "doGetData");
        currentSource = FriendSourceType.WeiboFriends;
        // currentSource switches to weibo friends even when uid is null or empty, but in that case
        // no progress is shown and no request is sent.
        if (uid != null && uid.length() > 0) {
            showRefreshProgress();
            friendManager.fetchWeiboFriends(uid, refresh);
        }
    }

    public final void searchFriends(final boolean next) {
        Logger.info(logTag, "doGetDataForSearch");
        currentSource = FriendSourceType.VLDFriends;
        // A first search (next false) always rereads the input, and so does a next-page request
        // when no keyword is stored. Otherwise paging reuses the stored keyword: search "an",
        // change the text to "ann", pull for more, and the request is still for "an".
        if (!next || searchKeyword == null) {
            searchKeyword = searchInput.getText().toString();
        }
        showRefreshProgress();
        friendManager.fetchFriends(searchKeyword, next);
    }
  
    /**
     * add a weibo friend
     * if the pos parameter equals -10, add all.
     * @param pos
     */    
    public final void addFriend(final int pos) {
        Logger.info(logTag, "doGetDataForAddFriend");
        //add all
        if(pos == -10) {
            final ArrayList list = this.friendManager.getWeiboFriendList();
            for(int i=0;i<list.size();i++){
                final FindFriends findFriend = (FindFriends) list.get(i);
                showRefreshProgress();
                this.friendManager.addFriend(findFriend.userId);
            }
            this.selectedIndex = -10;
        }
        //only add one
        else{
            // pos must be a valid index into the weibo list. The friend is appended to pendingAdds
            // so its reply can be matched in order.
            final FindFriends findFriend = (FindFriends) friendManager.getWeiboFriendList().get(pos);
            showRefreshProgress();
            friendManager.addFriend(findFriend.userId);
            pendingAdds.add(findFriend);
            this.selectedIndex = pos;
        }
    }
    
    @Override
    protected final void initViews2() {
        // Called from setButtons; the top bar shows only the back button and the find-friends
        // title.
        Logger.info(logTag, "setTopBar");
        /** Set the basic content of the top bar  */
        super.initViews2();
        this.showTitleRes(R.string.TKN_text_findfriends);
        topBarLeftButton.setBackgroundResource(R.drawable.top_bar_back);
        topBarLeftButton.setVisibility(View.VISIBLE);
        topBarRightButton.setVisibility(View.GONE);
    }
    
    public final void showSearchLayout() {
        Logger.info(logTag, "updateLayout");
        // Returns early when the model is missing.
        if (friendManager == null) {
            return;
        }
        searchPullDown.setVisibility(View.VISIBLE);
        weiboPullDown.setVisibility(View.GONE);

        this.currentSource = FriendSourceType.VLDFriends;
        //set the flag to hide the arrow
        this.searchAdapter.setHideArrow(true);
        //notify the update items
        searchAdapter.notifyDataSetChanged();
    }
                                                                     
    public final void showWeiboLayout() {
        Logger.info(logTag, "updateLayoutForWeiboFriend");
        if (friendManager == null) {
            return;
        }
        searchPullDown.setVisibility(View.GONE);
        weiboPullDown.setVisibility(View.VISIBLE);

        this.currentSource = FriendSourceType.WeiboFriends;
        //set the flag to display the arrow
        this.weiboAdapter.setHideArrow(false);
        //notify the update items
        weiboAdapter.notifyDataSetChanged();
    }

    public final void finishLoading() {
        Logger.info(logTag, "onComplete");
        this.hideRefreshProgress();
        // The right top-bar button is hidden again each time loading ends.
        this.topBarRightButton.setVisibility(View.GONE);
        // Both pull-down views are completed and their "more" state re-read from the model,
        // whichever list was loading.
        searchPullDown.setHasMore(friendManager.hasNextFriendPage());
        weiboPullDown.setHasMore(friendManager.hasNextWeiboPage());
        searchPullDown.onRefreshComplete();
        weiboPullDown.onRefreshComplete();
        this.hideKeyboard();
    }

    //methods for initializing activity
    void initInstance(Bundle savedState) {
        Logger.info(logTag, "initInstance");
        
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            uid = bundle.getString("UID");
        }
        // A singleton, so the clearModel call in onDestroy empties the lists that both adapters
        // display.
        friendManager = FindFriendsModel.getInstance();
        // The tracer listener is set on every creation; onResume calls synchroniseViewAndModel.
        this.friendManager.getDataTracer().setDataStatusActionListener(new FriendManagerListener(this));
    }
                                                                     
    void initViews() {
        Logger.info(logTag, "initViews");
        searchInput = (EditText) findViewById(R.id.findfriend_keyword_search_text);
        searchButton = (ImageView) findViewById(R.id.findfriend_search_iconbtn);
        cancelButton = (ImageView) findViewById(R.id.findfriend_cancle_iconbtn);
        searchPullDown = (SimplePullDownView) findViewById(R.id.findfriend_search_listview_simplepulldown);
        weiboPullDown = (SimplePullDownView) findViewById(R.id.findfriend_weibofriend_listview_simplepulldown);
        searchList = (ListView) findViewById(R.id.findfriend_search_listview);
        weiboList = (ListView) findViewById(R.id.findfriend_weibofriend_listview);
        addAllButton = (RelativeLayout) findViewById(R.id.addallfriend_sina_rel_btn);
        // Both lists start with no "more" state until finishLoading reads it from the model.
        searchPullDown.setHasMore(false);
        weiboPullDown.setHasMore(false);
    }

    /** 初始化按钮及其响应函数 */
    void setButtons() {
        Logger.info(logTag, "setButtons");
        //set top bar content
        this.initViews2();
        //set Edittext
        searchInput.addTextChangedListener(this.searchTextWatcher);
        searchInput.setOnEditorActionListener(new FindFriendsEditorActionListener(this));
        //search button
        this.searchButton.setOnClickListener(this.searchClickListener);
        this.cancelButton.setOnClickListener(this.cancelClickListener);
        this.addAllButton.setOnClickListener(this.addAllClickListener);
    }

    /**
     * painters for search results
     * painters for weibo friends
     */
    void setAdapter() {
        Logger.info(logTag, "setAdapter");
        //search result
        searchAdapter = new FindFriendsAdapter(searchList,this, this.friendManager.getFriendList());
        this.searchAdapter.setItemClickListener(this.addFriendClickListener);
        //weibo friend
        weiboAdapter = new FindFriendsAdapter(weiboList,this, this.friendManager.getWeiboFriendList());
        this.weiboAdapter.setItemClickListener(this.addFriendClickListener);
        // The arrow on weibo rows also triggers add-all, not just the add-all button.
        this.weiboAdapter.setArrowClickListener(this.addAllClickListener);
    }
             
    void setList() {
        Logger.info(logTag, "setList");

        searchList.setAdapter(searchAdapter);
        weiboList.setAdapter(weiboAdapter);

        searchPullDown.setOnRefreshListener(new FindFriendsRefreshListener(this));
        weiboPullDown.setOnRefreshListener(new FindFriendsPullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Logger.info(logTag, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findfriend_list_search);

        initInstance(savedInstanceState);

        initViews();

        setButtons();

        setAdapter();

        setList();
         
        // finishLoading runs before the first request so the progress is hidden and both "more"
        // states are set. loadWeiboFriends then shows the progress again if uid is set.
        finishLoading();
        loadWeiboFriends(false);
    }

    @Override
    public void onDestroy()
    {
        Logger.info(logTag, "onDestroy");
        // The model is cleared before the superclass teardown.
        friendManager.clearModel();
        super.onDestroy();
    }

	/** 
	 * unregister observer
	 */
	@Override 
	protected void onPause() {
		Logger.info(logTag, "onPause");
		super.onPause();
		this.friendManager.deleteObserver(this);
	}
	
	/**
	 * //add the listener to listen the message
	 */
    @Override 
    protected void onResume() {
        Logger.info(logTag, "onResume");
        super.onResume();
        this.friendManager.addObserver(this);
        this.friendManager.getDataTracer().synchroniseViewAndModel();
    }

    @Override
    protected void onStop() {
        Logger.info(logTag, "onStop");
        // Progress and keyboard are reset before the observer is removed, since no later event
        // will call finishLoading.
        finishLoading();
        super.onStop();
        this.friendManager.deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        Logger.info(logTag, "update");
        if (observable instanceof FindFriendsModel) {
            if (data instanceof Enum) {
                // An event for a list other than currentSource, such as a search reply that
                // arrives after the user went back to weibo friends, only stops the loading
                // indicators.
                if(this.currentSource != this.friendManager.getDataTracer().getNoticeType()) {
                    Logger.info(logTag,"\t maybe click too fast");
                    this.finishLoading();
                    return;
                }
                //reset the IsDataNewStatus 
                Logger.info(logTag,"\t reset the IsDataNewStatus ");
                
                if (data == ModelEvent.findfriendsview_getfriend_success) {
                    Log.i(logTag, "get findfriendsview_getfriend_success");
                    // Both tasks go to the same handler and run in posting order,
                    // FindFriendsRefreshTask first and then FindFriendsLoadTask.
                    this.getHandler().post(new FindFriendsRefreshTask(this));
                    Logger.info(logTag, "onDataReady");
                    this.getHandler().post(new FindFriendsLoadTask(this));
                }
                else if (data == ModelEvent.findfriendsview_getweibofriend_success) {
                    Log.i(logTag, "get findfriendsview_getweibofriend_success");
                    // A weibo success posts FindFriendsReloadTask and then, through
                    // notifyWeiboFriendsReady, FindFriendsLocalLoadTask.
                    this.getHandler().post(new FindFriendsReloadTask(this));
                    notifyWeiboFriendsReady();
                }
                else if(data == ModelEvent.findfriend_addfriend_success) {
                    Log.i(logTag, "get findfriend_addfriend_success");
                    this.showToastRes(R.string.TKN_text_viewme_addfriend_success);
                    //delete the selected one
                    if(selectedIndex == -10) {
                        this.friendManager.getWeiboFriendList().clear();
                        pendingAdds.clear();
                    }
                    else {
                        try{    
                            // The oldest pending friend is removed by identity; nothing is
                            // removed when none is pending.
                            this.friendManager.getWeiboFriendList().remove(pendingAdds.poll());
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                    notifyWeiboFriendsReady();
                }
                else if (data== ModelEvent.FAILED){
                    // A failure marks the tracer data as old with an empty argument array and
                    // drops the oldest pending add, so the next success matches the request after
                    // it. Example: adds for A then B, A fails and B succeeds, so A is polled here
                    // and B is removed on success.
                    this.friendManager.getDataTracer().setDataStatusOld(new Object[0]);
                    pendingAdds.poll();
                    // The model's message is preferred, with the generic error string when it is
                    // null or empty.
                    if(this.friendManager.getMessage() !=null && this.friendManager.getMessage().length()>0){
                        showToastText(this.friendManager.getMessage());
                    } else {
                        showToastRes(R.string.TKN_text_progress_error);
                    }
                    this.finishLoading();
                }
                else if(data == ModelEvent.ERROR){
                    // A network error takes the same reset path as FAILED but shows the
                    // network-lost message.
                    this.friendManager.getDataTracer().setDataStatusOld(new Object[0]);
                    pendingAdds.poll();
                    showToastRes(R.string.TKN_network_lost);
                    this.finishLoading();
                }
            }
        }
    }
}
