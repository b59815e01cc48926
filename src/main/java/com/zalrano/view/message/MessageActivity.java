/*
 * Drives a two-tab message screen, with private conversations on page 0 and comments on page 1,
 * held in a ViewPager with a sliding icon under the top-bar tab titles. onCreate wires the views,
 * and its adapters are built from the MessageModel singleton's lists. onResume registers the
 * activity as an Observer of that model and of the MessageServiceModel counts, then starts a load
 * for the current tab; onPause unregisters both. Model events arriving in update turn into posted
 * runnables, adapter refreshes, toasts and title count updates. currentType decides which list
 * loads, refreshes and menu actions act on, and selectTab moves the indicator once the top bar has
 * been laid out.
 */
package com.zalrano.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.message.MessageType;
import com.zalrano.message.model.MessageModel;
import com.zalrano.message.model.MessageServiceModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.request.RequestState;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.lingdi.MainActivity;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MessageActivity extends ZalraNoActivity implements Observer {
	private final static String TAG = "MessageActivity";
	private RelativeLayout topBarLayout;
	private RelativeLayout privateTabLayout;
	private RelativeLayout commentTabLayout;
	TextView privateTitleView;
	TextView commentTitleView;
	ProgressBar loadingProgress;
	private RelativeLayout leftButtonLayout;
	
    ViewPager messagePager; 
	private ListView privateListView;
	private SimplePullDownView privatePullDown;
	private Button noChatButton;
	private ListView commentListView;
	private SimplePullDownView commentPullDown;
	private PrivateMessageAdapter privateAdapter;
	private MessageCommentAdapter commentAdapter;
	private ImageView firstIcon;
	ImageView moveIcon;
	private int iconWidth;
	private int iconHeight;
	/**
	 * Left x of the movable icon when initMoveIcon created it: the tab layout's left plus the
	 * static icon's left within it.
	 */
	int moveIconLeft;
	private int tabCenterX;
	/**
	 * Tab that loads, refreshes, deletes, replies and menu actions act on; selectTab compares
	 * against it to skip re-selecting the shown tab.
	 */
	MessageType currentType = MessageType.MessagePrivate;
	/**
	 * Tab the indicator is headed to; selectTab sets it, and before the movable icon exists it
	 * decides which tab's static icon initMoveIcon converts.
	 */
	MessageType selectedType = MessageType.MessagePrivate;
	/**
	 * While false, selectTab first turns the static icon into the movable one before computing a
	 * target.
	 */
	private boolean isLoaded = false;
	int tabIndex;
	/**
	 * Left x the moving icon should reach, recomputed by selectTab for the chosen tab.
	 */
	int moveTarget = 0;

	/**
	 * Page views in pager order: index 0 is the private list page and index 1 the comment list
	 * page, both added in onCreate before the lists are looked up.
	 */
	final ArrayList<View> pageViews = new ArrayList<View>();
	MessageModel messageDataManager; 
	MessageServiceModel messageCountManager; 
	
	/**
	 * Posted by postRefresh(true).
	 */
	private Runnable showPrivateRunnable = new MessageActivityRefreshTask(this);
	
	/**
	 * Posted by postRefresh(false).
	 */
	private Runnable showCommentRunnable = new MessageRefreshRunnable(this);

	/**
	 * 选择了tab后所要做的
	 * @param tabPosition
	 */
	void selectTab(int tabPosition) {
		Logger.debug(TAG, "tabSelected");

		// Position 0 means private and 1 means comment; any other position passes this check and
		// reaches the default case, which moves nothing.
		if ((tabPosition == 0 && currentType == MessageType.MessagePrivate)
				|| (tabPosition == 1 && currentType == MessageType.MessageComment)) { //没有变化，则直接return
			Logger.debug(TAG, "	 current == selectedView, so just return");
			return;
		}
		// 布局尚未测量时，等布局完成后再选择
		if (privateTitleView.getWidth() == 0) {
			// Copied into a final local so the anonymous Runnable can capture it; the retry reruns
			// every check from the top.
			final int pendingTab = tabPosition;
			topBarLayout.post(new Runnable() {
				public void run() {
					selectTab(pendingTab);
				}
			});
			return;
		}
		
		// 表示进入了View后还没有点击过，默认在哪个板块
		if (!isLoaded) {
			// initMoveIcon reads the static icon's laid-out size and position, which is why it
			// only runs after the width check above.
			if (selectedType == MessageType.MessagePrivate) {
				initMoveIcon(privateTabLayout);
			} else if (selectedType == MessageType.MessageComment) {
				initMoveIcon(commentTabLayout);
			}
		} 
		
		// Looked up by tag because initMoveIcon keeps the moving icon only in a local variable;
		// this is null if the tab layout had no "first" icon to convert.
		moveIcon = (ImageView) topBarLayout.findViewWithTag("move");
		boolean needMove = true;
		moveTarget = 0;
		switch (tabPosition) {
		case 0:
			// Title centre relative to the tab layout's parent is tab left + title left + half the
			// title width, e.g. 0 + 40 + 80/2 = 80; with a 20-wide icon, moveTarget is 80 - 10 =
			// 70. iconWidth stays 0 until initMoveIcon measures it, which would make moveTarget
			// equal tabCenterX.
			tabCenterX = ((RelativeLayout) privateTitleView.getParent()).getLeft()+ privateTitleView.getLeft() + privateTitleView.getWidth() / 2;
			moveTarget = tabCenterX - iconWidth / 2;
			selectedType = MessageType.MessagePrivate;
			break;
		case 1:
			tabCenterX = ((RelativeLayout) commentTitleView.getParent()) .getLeft() + commentTitleView.getLeft()+ commentTitleView.getWidth() / 2;
			moveTarget = tabCenterX - iconWidth / 2;
			selectedType = MessageType.MessageComment;
			break;
		default:
			needMove = false;
		}
		if (needMove) {
			// moveTarget and selectedType are set before posting, since the runnable receives only
			// this activity.
			getHandler().post(new MessageTabSlideRunnable(this));
		}
	}
	
	/**
	 * Rewrites both tab titles from the service counts, appending "(n)" when n > 0; e.g. 3 unread
	 * private messages gives the private title plus "(3)". Each positive count also calls
	 * selectTab, private first, so when both counts are positive the comment tab is selected last.
	 */
	final void updateNewNumber() {
		Logger.info(TAG, "updateNewNumber");
		int privateMsgNum = messageCountManager.getNumberMessage();
		if (privateMsgNum > 0) {
			Logger.info(TAG, "	 message number > 0");
			selectTab(0);
			privateTitleView.setText(getResources().getString( R.string.TKN_text_message_private_title) + "("+ privateMsgNum + ")");
		} else {
			Logger.info(TAG, "	 message number <=0 ,no new message");
			privateTitleView.setText(getResources().getString( R.string.TKN_text_message_private_title));
		}
		int msgCount = messageCountManager.getNumberSina();
		// The test reads the singleton while the title uses msgCount; onCreate stores that same
		// singleton in messageCountManager.
		if (MessageServiceModel.getInstance().getNumberSina() > 0) {
			Logger.info(TAG, "	 sina number > 0");
			selectTab(1);
			commentTitleView.setText(getResources().getString( R.string.TKN_text_message_comment_title) + "("+ msgCount + ")");
		} else {
			Logger.info(TAG, "	 sina number <=0 ,no new message");
			commentTitleView.setText(getResources().getString( R.string.TKN_text_message_comment_title));
		}
	}

	/**
	 * 从model中取出数据，设置到UI
	 */
	public final void updateLayout() {
		Logger.info(TAG, "updateLayout");
		// Only the currentType list is refreshed; the other page keeps its last state until it
		// becomes current.
		if (currentType == MessageType.MessagePrivate) {
			Logger.info(TAG, "	 private on update layout");
			privatePullDown.setHasMore(messageDataManager.hasMore(currentType));
			privateAdapter.notifyDataSetChanged();
			privatePullDown.setEmptyTextRes(R.string.TKN_text_message_no_private);
			// The no-chat button is visible exactly when the contact list is empty.
			if(messageDataManager.getContactList().size()>0){
				noChatButton.setVisibility(View.GONE);
			}else {
				noChatButton.setVisibility(View.VISIBLE);
				
			}
		} else if (currentType == MessageType.MessageComment) {
			Logger.info(TAG, "	 comment on update layout");
			commentPullDown.setHasMore(messageDataManager.hasMore(currentType));
			commentAdapter.notifyDataSetChanged();
			commentPullDown.setEmptyTextRes(R.string.TKN_text_message_no_comment);
		} else {
			Logger.error(TAG, "	 some error occur when change views");
		}
	}
	
	private void refreshAfterDelay() { 
		// Adds a second refresh 600 ms after the immediate postRefresh that update issues for load
		// events.
		getHandler().postDelayed(new MessageActivityNotifyRunnable(this), 600);
	}
    
	/**
	 * Hides the progress bar except when isHead is false and cache is true: (false, false) from a
	 * sent reply hides it, while (false, true) leaves it showing. It then refreshes the current
	 * tab's adapter and ends that tab's pull-down refresh.
	 */
	public final void onLoadComplete(boolean isHead, boolean cache) {
		Logger.info(TAG, "onComplete");
		if (isHead || !cache) {
			Logger.info(TAG, "	 just stop the list circle");
			loadingProgress.setVisibility(View.GONE);
		}
		if (currentType == MessageType.MessagePrivate) {
			privateAdapter.notifyDataSetChanged();
			privatePullDown.onRefreshComplete();
		} else if (currentType == MessageType.MessageComment) {
			commentAdapter.notifyDataSetChanged();
			commentPullDown.onRefreshComplete();
		}
	}

	/**
	 * Replaces the tab's static "first" icon with an equally sized "move" icon added to
	 * topBarLayout at the same x, so it can later slide between tabs. Once the static icon is
	 * removed, a repeat call finds nothing and adds no second moving icon. Sizes come from the
	 * laid-out view, so they are 0 before layout.
	 */
	private void initMoveIcon(RelativeLayout layout) {
		ImageView tempIcon = (ImageView) layout.findViewWithTag("first");
		if (tempIcon != null) {
			iconWidth = tempIcon.getWidth();
			iconHeight = tempIcon.getHeight();

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					iconWidth, iconHeight);
			int tempLeft = tempIcon.getLeft();
			layoutParams.leftMargin = ((RelativeLayout) tempIcon.getParent())
					.getLeft() + tempLeft;
			// -1 is RelativeLayout.TRUE, pinning the icon to the top of topBarLayout.
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

			tempLeft = tempIcon.getLeft();
			moveIconLeft = ((RelativeLayout) tempIcon.getParent()).getLeft()
					+ tempLeft;

			ImageView moveIcon = new ImageView(this);
			moveIcon.setTag("move");
			moveIcon.setImageResource(R.drawable.top_bar_mefriend_white);
			topBarLayout.addView(moveIcon, layoutParams);

			// Removed last, after its size and position have been copied.
			layout.removeView(tempIcon);
		}
	}

	/**
	 * When the given tab's count is positive, resets that title to the bare text; for comments it
	 * also zeroes the service's comment count. updateNewNumber then re-reads both counts, so a
	 * count still positive puts its suffix back. Non-positive counts and other types return early.
	 */
	void updateNewMessageNum(MessageType type) {
		Logger.info(TAG, "updateNewMessageNum");
		Logger.info(TAG, "	 isMessage = " + type);
		if (type == MessageType.MessagePrivate) {
			if (messageCountManager.getNumberMessage() <= 0) {
				return;
			}
			Logger.info(TAG, "		 new comment number = " + messageCountManager.getNumberMessage());
			privateTitleView.setText(getResources().getString(R.string.TKN_text_message_private_title));
		} else {
			if (type != MessageType.MessageComment) {
				Logger.warn(TAG, "		 illegal action");
				return;
			}
			if (messageCountManager.getNumberSina() <= 0) {
				return;
			}
			Logger.info(TAG, "		 new message number = " + messageCountManager.getNumberSina());
			MessageServiceModel.getInstance().resetNumberSina();
			commentTitleView.setText(getResources().getString(R.string.TKN_text_message_comment_title));
		}
		updateNewNumber();
	}

	/**
	 * Acts only on the private tab. The row position is stored in the model before the delete
	 * request starts, and success comes back to update as do_message_deletecontact_success.
	 */
	void doPostCmdDeleteContact(String contactId, int position) {
		Logger.info(TAG, "doPostCmdDeleteContact");
		if (currentType != MessageType.MessagePrivate) {
			Logger.debug(TAG, "	 illegal action");
		} else {
			Logger.info(TAG, "	 start to send data");
			loadingProgress.setVisibility(View.VISIBLE);
			messageDataManager.setDeletePosition(position);
			messageDataManager.deleteContact(contactId);
		}
	}

	private void postRefresh(boolean cacheOrNet){
		Logger.info(TAG, "onDataReady");
        // true picks showPrivateRunnable and false picks showCommentRunnable; removing pending
        // callbacks first leaves at most one queued copy when events repeat.
        Runnable runnable = (cacheOrNet) ? showPrivateRunnable : showCommentRunnable;
        this.getHandler().removeCallbacks(runnable);
        this.getHandler().post(runnable);
	}

	/**
	 * Shows the progress bar, then asks the model for the current tab's list unless that tab's
	 * load is already REQUESTING, so overlapping requests are not started. The bar is shown even
	 * when the request is skipped, and refresh reaches only the comment request.
	 */
	public final void requestData(boolean cacheOrNet, boolean refresh) {
		loadingProgress.setVisibility(View.VISIBLE);
		Logger.info(TAG, "	 _type = " + currentType.toString() + "isCache: "+ refresh);
		if (currentType == MessageType.MessagePrivate) {
			if (!messageDataManager.getLoadState(MessageType.MessagePrivate).equals(RequestState.REQUESTING))
				messageDataManager.getContacts(cacheOrNet);
		} else if (currentType == MessageType.MessageComment) {
			if (!messageDataManager.getLoadState(MessageType.MessageComment).equals(RequestState.REQUESTING))
				messageDataManager.getComments(cacheOrNet, refresh);
		}
	}

	@Override
	protected void onActivityResult(int i, int j, Intent intent) {
		Logger.info(TAG, "onActivityResult");
		if (i == 1000 && j == android.app.Activity.RESULT_OK)
		{
			Logger.info(TAG, "onActivityResult, @RESULT_OK");
			Bundle bundle = intent.getExtras();
			String s = bundle.getString("comment"); //回复内容
			String twitterid = "", twitterauthor = "";
			// An exception while reading leaves id and author as empty strings, and the reply is
			// still sent.
			try {
				twitterid = bundle.getString("id");
				twitterauthor = bundle.getString("cid");
			} catch (Exception exception) {
				Logger.warn(TAG, "	 some error occur when get data from reply eidt");
			}
			Logger.info(TAG, "doPostComment");
			// Replies are sent only from the comment tab; success returns to update as an insert
			// reply event.
			if (currentType != MessageType.MessageComment) {
				Logger.debug(TAG, "	 illegal action");
				return;
			} else {
				Logger.info(TAG, "	 start to send data"); 
				loadingProgress.setVisibility(View.VISIBLE);
				messageDataManager.insertReply(twitterid, twitterauthor, s);
				return;
			}
		} else {
			return;
		}
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Logger.info(TAG, "onCreate");

		setContentView(R.layout.message_view);
		Logger.info(TAG, "initViews");
        
		Logger.debug(TAG, "initViewPager");
		messagePager = (ViewPager)findViewById(R.id.message_viewpager);
		pageViews.add(LayoutInflater.from(this).inflate(R.layout.message_viewpager_private_list, null)); 
		pageViews.add(LayoutInflater.from(this).inflate(R.layout.message_viewpager_comment_list, null)); 
		messagePager.setAdapter(new MessagePagerAdapter(this));
		messagePager.setOnPageChangeListener(new MessagePageChangeListener(this));
		
		// The list and pull-down views live in the inflated pages, so they are found through
		// pageViews rather than the activity layout.
		privateListView = (ListView)((View)pageViews.get(0)).findViewById(R.id.message_list_private_listview);
		privatePullDown = (SimplePullDownView)((View)pageViews.get(0)).findViewById(R.id.message_list_private_pulldown);
		privatePullDown.setEmptyView(LayoutInflater.from(getBaseContext()).inflate(R.layout.no_message_layout, null));
		noChatButton=(Button)((View)pageViews.get(0)).findViewById(R.id.btn_no_chatlog);
		noChatButton.setOnClickListener(new MessageBackToMainListener(this));
		commentListView = (ListView)((View)pageViews.get(1)).findViewById(R.id.message_list_comment_listview);
		commentPullDown = (SimplePullDownView)((View)pageViews.get(1)).findViewById(R.id.message_list_comment_pulldown);
		commentPullDown.setEmptyView(LayoutInflater.from(getBaseContext()).inflate(R.layout.no_message_layout, null));
		
		privateTitleView = (TextView)findViewById(R.id.top_bar_title_label_l1);
		commentTitleView = (TextView)findViewById(R.id.top_bar_title_label_l2);
		privateTitleView.setText(R.string.TKN_text_message_private_title);
		commentTitleView.setText(R.string.TKN_text_message_comment_title);
		
		topBarLayout = (RelativeLayout)findViewById(R.id.top_bar_friend_out_rel);
		privateTabLayout = (RelativeLayout)findViewById(R.id.top_bar_friend_threelayout1);
		commentTabLayout = (RelativeLayout)findViewById(R.id.top_bar_friend_threelayout2);
		loadingProgress = (ProgressBar)findViewById(R.id.top_bar_mefriend_refresh_progressbar);
		loadingProgress.setVisibility(View.GONE);
		leftButtonLayout = (RelativeLayout)findViewById(R.id.top_bar_left_imagebutton);
		leftButtonLayout.setVisibility(View.GONE);
		messageDataManager = MessageModel.getInstance();
        messageCountManager = MessageServiceModel.getInstance();
        
		Logger.info(TAG, "setButtons");
		// -2 is WRAP_CONTENT; rules 10 and 14 are ALIGN_PARENT_TOP and CENTER_HORIZONTAL with -1
		// as TRUE, which centres the static icon at the top of its tab.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
		layoutParams.addRule(10, -1);
		layoutParams.addRule(14, -1);

        firstIcon = new ImageView(this);
		firstIcon.setTag("first");
		firstIcon.setImageResource(R.drawable.top_bar_mefriend_white);
		// The static icon starts in the currentType tab; selectTab later swaps it for the movable
		// one.
		if (currentType == MessageType.MessagePrivate) {
			privateTabLayout.addView(firstIcon, layoutParams);
		} else if (currentType == MessageType.MessageComment) {
			commentTabLayout.addView(firstIcon, layoutParams);
		}
		privateTabLayout.setOnClickListener(tabClickListener);
		commentTabLayout.setOnClickListener(tabClickListener);
		
		Logger.info(TAG, "setList");
		Logger.info(TAG, "setAdapter");
		privateAdapter = new PrivateMessageAdapter(privateListView, messageDataManager.getContactList(), this);
		commentAdapter = new MessageCommentAdapter(commentListView, messageDataManager.getCommentList(), this);
		privateListView.setAdapter(privateAdapter);
		privateListView.setOnItemClickListener(new MessagePrivateItemClickListener(this));
		privateListView.setOnItemLongClickListener(new MessagePrivateItemLongClickListener(this));
		privatePullDown.setOnRefreshListener(new MessagePullRefreshListener(this));
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnItemClickListener(new MessageCommentItemClickListener(this));
		// Comments start with no further pages; updateLayout resets hasMore from the model.
		commentPullDown.setHasMore(false);
		commentPullDown.setOnRefreshListener(new MessagePullRefreshListener(this));
		// Comments become the starting page when cached comments exist, but a non-empty contact
		// list overrides this. Private wins when both have data, and page 0 stays when neither
		// does.
		if (messageDataManager.getCommentList().size() > 0) {
			selectedType = MessageType.MessageComment;
			messagePager.setCurrentItem(1);
		}
		if (messageDataManager.getContactList().size() > 0) {
			selectedType = MessageType.MessagePrivate;
			messagePager.setCurrentItem(0);
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		Logger.info(TAG, "onCreateOptionsMenu");
		getMenuInflater().inflate(R.menu.stream_menu, menu);
		return true;
	}

	public void onDestroy() {
		super.onDestroy();
		Logger.info(TAG, "onDestroy");
		messageDataManager.clear3();
	}

	public boolean onOptionsItemSelected(MenuItem itemmenu) {
		boolean flag = true;
		Logger.info(TAG, "onOptionsItemSelected");
		switch (itemmenu.getItemId()) {
		case R.id.MainMenuRefresh:
			Logger.info(TAG, "MainMenuRefresh");
			// Reloads the current tab with cacheOrNet false and refresh false.
			requestData(false, false);
			break;
		case R.id.MainMenuBackTop:
			if (currentType == MessageType.MessagePrivate) {
				privateListView.setSelection(0);
			} else {
				commentListView.setSelection(0);
			}
			break;
		default:
			flag = super.onOptionsItemSelected(itemmenu);
		}
		return flag;
	}

	protected void onPause() {
		super.onPause();
		Logger.info(TAG, "onPause");
		// Pairs with onResume, so model events only arrive while the activity is in the
		// foreground.
		if (messageDataManager != null)
			messageDataManager.deleteObserver(this);
		if (messageCountManager != null)
			messageCountManager.deleteObserver(this);
	}

	protected void onResume() {
		super.onResume();
		Logger.info(TAG, "onResume");
		if (messageDataManager != null)
			messageDataManager.addObserver(this);
		if (messageCountManager != null)
			messageCountManager.addObserver(this);
		
		MainActivity.setBottomClickCallback(new MessageRefreshCallback(this));
		
		// The private tab always reloads contacts with cacheOrNet false; the progress indicator is
		// shown only when nothing has loaded yet.
		if (currentType == MessageType.MessagePrivate) {
			if (messageDataManager.getLoadState(MessageType.MessagePrivate).equals(RequestState.EMPTY))
				showRefreshProgress();
			messageDataManager.getContacts(false);
		} else {
			// For the comment tab, it fetches if nothing has loaded and reposts the view refresh
			// if data already arrived. Otherwise it refetches only when the service reports new
			// comments.
			RequestState state = messageDataManager
					.getLoadState(MessageType.MessageComment);
			if (state.equals(RequestState.EMPTY)) {
				// 0 is View.VISIBLE.
				loadingProgress.setVisibility(0);
				this.messageDataManager.getComments(false, true);
			} else if ((state.equals(RequestState.CACHEDATA_IN)|| state.equals(RequestState.NETWORKDATA_IN))) {
				postRefresh(false);
			} else {
				if(messageCountManager.getNumberSina() > 0){
					this.messageDataManager.getComments(false, true);
				}else{
					commentAdapter.notifyDataSetChanged();
				}
			}
		}
		// Title counts are refreshed on each resume, which may also select a tab.
		updateNewNumber();
	}

	/**
	 * Runs for each notify from either observed model; events are enum constants compared by
	 * identity, and non-enum arguments are ignored.
	 */
	public void update(Observable observable, Object obj) {
		Logger.info(TAG, "update");
		if (observable instanceof MessageModel) {
			if (obj instanceof Enum) {
				if (obj == ModelEvent.do_message_getcontacts_success) {
					Logger.info(TAG, "	 do_message_getcontacts_success");
					postRefresh(false);
					refreshAfterDelay();
				} else if (obj == ModelEvent.do_event_commenttome_success) {
					Logger.info(TAG, "	 do_event_getnearbytimeline_success_grid");
					postRefresh(false);
					refreshAfterDelay();
				} else if (obj == ModelEvent.do_message_deletecontact_success) {
					Logger.info(TAG, "	 do_message_deletecontact_success");
					// Delete success posts showPrivateRunnable, unlike the load events, which post
					// showCommentRunnable.
					postRefresh(true);
					Toast.makeText(this,"删除成功", Toast.LENGTH_SHORT).show();
				}else if(obj == ModelEvent.do_message_update_messagenum){
					updateNewNumber();
					// Rebroadcasts the current private count under the NUM_MESSAGE extra.
					Intent intent = new Intent("com.lingdi.msgservice.message");  
					intent.putExtra("NUM_MESSAGE", MessageServiceModel.getInstance().getNumberMessage());  
			        sendBroadcast(intent);  
				}else if(obj == ModelEvent.insert_homeview_reply_success){
					Logger.info(TAG, "	 insert_homeview_reply_success");
					Toast.makeText(this,"发送成功", Toast.LENGTH_SHORT).show();
					// (false, false) hides the progress bar shown when the reply was sent.
					onLoadComplete(false,false);
				}else if(obj == ModelEvent.insert_homeview_reply_reply_success){
					Logger.info(TAG, "	 insert_homeview_reply_success");
					Toast.makeText(this,"发送成功", Toast.LENGTH_SHORT).show();
					onLoadComplete(false,false);
				} else if (obj == ModelEvent.FAILED) {
					Logger.info(TAG, "	 FAILD");
					// Shows the model's message when it is non-empty, otherwise a generic error
					// string.
					if(messageDataManager.getMessage()!=null&&messageDataManager.getMessage().length()>0){
						Toast.makeText(this,messageDataManager.getMessage(), Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(this,R.string.TKN_text_progress_error, Toast.LENGTH_SHORT).show();
					}
					onLoadComplete(true,false);
				} else if (obj == ModelEvent.ERROR) {
					Logger.info(TAG, "	 ERROR");
					Toast.makeText(this,R.string.TKN_network_lost, Toast.LENGTH_SHORT).show();
					// The network-lost text goes on the private pull-down whatever currentType is.
					privatePullDown.setEmptyTextRes(R.string.TKN_network_lost);
					onLoadComplete(true,false);
				}
			}
		} else if (observable instanceof MessageServiceModel){
			Logger.debug(TAG, "update from service model ");
			if (obj instanceof Enum) {
				Logger.info(TAG, "	 start...");
				if (obj == ModelEvent.do_message_unreadmessage_success) {
					Logger.debug(TAG, "	 do_message_unreadmessage_success");
					// New unread counts refresh the titles and reload the current tab.
					updateNewNumber();
					requestData(false, false);
				} 
			}
		}
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when onCreate
	 * attaches it to both tab layouts.
	 */
	private View.OnClickListener tabClickListener = new MessageTabClickListener(this);
	
    
    
}
