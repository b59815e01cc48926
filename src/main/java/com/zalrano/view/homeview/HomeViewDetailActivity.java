/*
 * Shows one event's detail and its replies, and lets the user reply, delete replies or open
 * related screens. Event fields come from saved instance state or intent extras, or, for foot
 * lists, from the list item at the page index. Requests go to the shared HomeViewDetailModel,
 * which this activity observes between onResume and onPause/onStop. update() turns each ModelEvent
 * into handler tasks or direct view changes. A ViewPager shows one page, or in foot mode one page
 * per list item over three recycled views, and initSubViews rebinds the widget fields to whichever
 * page is current.
 */
package com.zalrano.view.homeview;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrano.elingdi.activity.R;
import com.zalrano.emotion.input.EmotionInputView;
import com.zalrano.emotion.input.SmileyParser;
import com.zalrano.library.homeview.EventDetail;
import com.zalrano.library.homeview.HomeViewDetailAnnotations;
import com.zalrano.library.homeview.HomeViewDetailRetweet;
import com.zalrano.library.homeview.HomeViewReplyUser;
import com.zalrano.library.meview.EncounterHistoryDataStructure;
import com.zalrano.library.meview.EventFoot;
import com.zalrano.library.meview.FootOwnerType;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.account.LoginModel;
import com.zalrano.data.store.HomeViewDetailModel;
import com.zalrano.structured.example.TwoTypeCommonFootDataStucture;
import com.zalrano.structured.example.TwoTypeFootModel;
import com.zalrano.structured.example.TwoTypeSelfFootDataStucture;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.AnimationCommonUseUtil;
import com.zalrano.util.ImageManager;
import com.zalrano.util.LinkEnabledTextView;
import com.zalrano.util.Logger;
import com.zalrano.util.SimplePullDownView;
import com.zalrano.view.checkin.CheckinDetailActivity;
import com.zalrano.view.me.MeActivity;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Registers itself on the detail model in onResume and is removed in onPause and onStop, so model
 * results only reach a visible activity through update().
 */
public class HomeViewDetailActivity extends ZalraNoActivity implements
		Observer {
	
	String logTag = "HomeViewDetailActivity";
	
	/**
	 * Singleton fetched in onCreate and shared across openings, which is why onResume compares its
	 * cached detail id with eventId before trusting it.
	 */
	HomeViewDetailModel detailModel;
	private Bundle extras;

	private ViewPager viewPager;
	private SimplePullDownView pullDownView;
	private View pageView1, pageView2, pageView3;
	private View headView1, headView2, headView3;
	/**
	 * Built from fields that are still null at this point; getPageViews writes the array slots
	 * directly, and initSubViews reads those slots rather than the named fields.
	 */
	private View[] pageViews = { pageView1, pageView2, pageView3 };
	private View[] headViews = { headView1, headView2, headView3 };

	// ListView的适配器
	private DetailReplyAdapter adapter1 = null;
	private DetailReplyAdapter adapter2 = null;
	private DetailReplyAdapter adapter3 = null;
	/**
	 * Same pattern as pageViews: slot 0 is always filled by getPageViews, slots 1 and 2 only when
	 * isFootActivity is true.
	 */
	private DetailReplyAdapter[] adapters = {adapter1, adapter2, adapter3};
	/**
	 * Adapter of the page currently bound by initSubViews; updateLayoutForReply writes the model's
	 * comments into it.
	 */
	private DetailReplyAdapter listAdapter;

	// 定义控件
	LinearLayout topAnchor;
	ImageView headImage;

	private LinkEnabledTextView contentText, retweetContentText;
	
	/**
	 * Position taken from the extras; it is the pager's first item, the list index checked in
	 * update(), and the only page for which initSubViews writes the shared place text and
	 * thumbnail.
	 */
	int activityIndex = 0;

	// 定义参数
	// 用户名
	private String userName;
	// 动态id
	String eventId = null;
	String retweetId = null;
	// 用户id
	String userId = null;
	// 时间
	private String timeString = null;
	// poiid
	private String poiId = null;
	private String poiLon = null;
	private String poiLat = null;
	String poiTitle = null;
	// 地点
	private String placeName = null;

	// 头像
	String headImageUrl = null;
	// 评论
	private String commentText =null;
	// pic
	String picUrl = null;
	/**
	 * "FootSelf" selects the self list in TwoTypeFootModel slot 0; any other value selects the
	 * common list in slot 1. It is read only when isFootActivity is true.
	 */
	private String footsType = null;
	String cid = null;
	// 被回复者的名字
	String replyName = null;
	int totalReplies = 0;

	private boolean isFootActivity = false;

	/**
	 * Head view of the current page; the per-page widget fields are looked up inside it on every
	 * initSubViews call.
	 */
	private View currentView;

	private ImageView thumbImage;// 头像
	private TextView placeText;// 地点
	private TextView timeText;// 时间
	private TextView replyNumText;// 回复数量
	private TextView noReplyText;
	private LinearLayout bottomLine;
	private LinearLayout bottomLayout, retweetLayout;


	private RelativeLayout contentLayout, frontLayout, poiLayout;
	// 输入框+弹窗
	View entranceView, inputView;
	EditText editText;
	TextView restWordsView;
	// 输入超长时恢复用
	String previousText;
	int previousCursor;

	private ImageView retweetImage;
	
    /**
     * Overlay inflated in onCreate only when the popup condition holds; it stays null otherwise.
     */
    private View popupView ;
    
    
    /**
     * frontLayout is assigned only where popupView is created, so the null check on popupView also
     * keeps frontLayout from being used while still null.
     */
    final void releasePopup(){
		LoginModel.getInstance().dismissHomeviewDetailPopup();
		if (popupView!=null)  frontLayout.removeView(popupView);
    }

	/**
	 * Builds "userName content" with a single space, turns smiley codes into spans, then marks
	 * userName as a keyword before linkify. For example "Ann" and "hi" give "Ann hi", with "Ann"
	 * linked in black and the rest in grey.
	 */
	private void setLinkedText(LinkEnabledTextView linkTextView,
			String userName, String content) {
		// The same view is rebound as pages change, so it is cleared before the new keyword is
		// added.
		linkTextView.clear();
		String contentText = userName + " " + content;

		SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
		String text = contentText;
		ssBuilder.append(SmileyParser.getInstance().addSmileySpans(text));
		linkTextView.addKeyword(userName);
		linkTextView.linkify(ssBuilder);

		linkTextView.setLinkTextColor(getResources().getColor(
				R.color.color_pure_black));
		linkTextView.setTextColor(getResources().getColor(
				R.color.color_slight_grey));
	}

	void showConfirmDialog(String title, String message,
			View.OnClickListener listener) {
		// Passes the listener as the second of the dialog's callbacks, leaving the other callback
		// slots null.
		showTwoButtonDialog(title, message, null, listener, null, null);
	}

	/**
	 * GONE rather than INVISIBLE, so the remaining-words counter takes no space when hidden.
	 */
	void changeBottomInoutWatcherModel(boolean isVisible) {
		Logger.debug(logTag, "changeBottomInoutWatcherModel");
		if (isVisible) {
			restWordsView.setVisibility(View.VISIBLE);
		} else {
			restWordsView.setVisibility(View.GONE);
		}
	}

	void showBigHead(String imageUrl) {
		Logger.debug(logTag, "showBigHead");
		LinearLayout anchor = topAnchor;
		getWindowManager();
		getResources();
		AnimationCommonUseUtil.showBigImage(this, anchor, headImage, getHandler(), imageUrl);
	}

	void dismissProgressDialog() {
		// Both dismiss helpers remove the same dialog id, so either one closes that dialog.
		removeDialog(1003);
	}

	void dismissWaitingDialog() {
		removeDialog(1003);
	}

	/**
	 * These listeners are created during field initialization and each holds this activity. They
	 * are non-null before onCreate runs.
	 */
	private View.OnClickListener replyUserClickListener = new ReplyUserClickListener(
			this);

	View.OnClickListener replyButtonClickListener = new ReplyButtonClickListener(
			this);

	private TextWatcher textWatcher = new HomeViewDetailTextWatcher(this);

	private View.OnClickListener eventDetailClickListener = new EventDetailClickListener(
			this);

	View.OnClickListener deleteCallback = new DeleteReplyClickListener(this);

	/**
	 * Returns content unchanged if it has any character other than a space or '\n', otherwise null
	 * after a short toast (duration 0 is Toast.LENGTH_SHORT). For example "  \n" gives null, while
	 * " a " comes back untrimmed and tabs count as content.
	 */
	private String checkInput(String content) {
		Logger.debug(logTag, "checkInput");

		String text = null;

		if (content == null) {
			Logger.warn(logTag, "\t input == null");
			Toast.makeText(this, "请输入内容", 0).show();
		} else if (content.length() == 0) {
			Toast.makeText(this, "内容不能为空", 0).show();
		} else {
			boolean isAllSpaceOrEnter = true;
			for (int i = 0; i < content.length(); ++i) {
				if (content.charAt(i) != ' ' && content.charAt(i) != '\n') {
					isAllSpaceOrEnter = false;
					break;
				}
			}

			if (isAllSpaceOrEnter) {
				Toast.makeText(this, "内容不能全为空格、回车和换行", 0).show();
			} else {
				text = content;
			}
		}

		return text;
	}

	private void postDataReady() {
		Logger.debug(logTag, "onDataReady");
		// Posted to the handler so the view binding runs after update() returns, in order with any
		// task posted just before it.
		getHandler().post(new DetailLoadTask(this));
	}

	private void postDataReadyForReplyNotCache() {
		Logger.debug(logTag, "onDataReadyForReplyNotCache");
		// Used after a local insert or removal, so the reply list is redrawn without a cache load.
		getHandler().post(new DetailUpdateTask(this));
	}

	/**
	 * Called before sending and on pause, so the keyboard and the emotion panel are both closed in
	 * either case.
	 */
	private void hideEmotionPanel() {
		AndroidUtil.hideKeyboard(editText, HomeViewDetailActivity.this);

		if (inputView.getVisibility() == View.VISIBLE) {
			inputView.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps a pager position onto one of three recycled views with num % 3. For example page 4 uses
	 * slot 1 and page 5 uses slot 2, and the model's comment type is set to that same slot. Slots
	 * 1 and 2 exist only in foot mode.
	 */
	public final void initSubViews(int num, boolean isCache) {
		Logger.debug(logTag, "initSubViews");
		Logger.debug(logTag, "\t the index is " + num);

		int i = num % 3;

		View pageView = null;
		switch (i) {
		case 0:
			pageView = pageViews[0];
			currentView = headViews[0];
			listAdapter = adapters[0];
			detailModel.setCommentType(0);
			break;
		case 1:
			pageView = pageViews[1];
			currentView = headViews[1];
			listAdapter = adapters[1];
			detailModel.setCommentType(1);
			break;
		case 2:
			pageView = pageViews[2];
			currentView = headViews[2];
			listAdapter = adapters[2];
			detailModel.setCommentType(2);
			break;
		default:
			break;
		}

		// pullDownView is rebound to the current page each time, so onComplete and the
		// insert-success scroll act on the visible list.
		pullDownView = (SimplePullDownView) pageView
				.findViewById(R.id.homeview_detail_listview_care_pulllistview);
		pullDownView.setOnRefreshListener(new DetailPullRefreshListener(this));

		// 初始化控件
		headImage = (ImageView) currentView
				.findViewById(R.id.homeview_detail_head_imgviewe);
		retweetImage = (ImageView) currentView
				.findViewById(R.id.homeviewdetail_view_reweetview_img);
		replyNumText = (TextView) currentView
				.findViewById(R.id.homeview_detail_reply_num);
		noReplyText = (TextView) currentView
				.findViewById(R.id.homeview_detail_noreply);
		timeText = (TextView) currentView
				.findViewById(R.id.homeview_detail_time);
		contentLayout = (RelativeLayout) currentView
				.findViewById(R.id.homeview_detail_head_content_rl_out);
		bottomLine = (LinearLayout) currentView
				.findViewById(R.id.homeview_detail_bom_line);
		retweetLayout = (LinearLayout) currentView
				.findViewById(R.id.homeviewdetail_view_reweetview);
		contentText = (LinkEnabledTextView) currentView
				.findViewById(R.id.homeview_detail_head_content);
		retweetContentText = (LinkEnabledTextView) currentView
				.findViewById(R.id.homeviewdetail_view_reweetview_content);

		// shoule parse data according to eventId
		FootOwnerType ownerType = null;
		// In foot mode the event fields are re-read from the list item at num, overwriting the
		// values from the extras. A wrong item type or an index out of range is caught and
		// printed, leaving the previous values in place.
		if (isFootActivity) {
			Logger.debug(logTag, "\t last page is from footview ,so ready to get data");
			
			if (footsType.equals("FootSelf")) {
				ownerType = FootOwnerType.FootSelf;
			} else {
				ownerType = FootOwnerType.FootCommon;
			}

			// Only the self branch sets headImageUrl; the common branch keeps whatever value was
			// there before.
			if (ownerType == FootOwnerType.FootSelf) {
				Logger.debug(logTag, "\t from FootSelf");

				try {
					TwoTypeSelfFootDataStucture twoTypeSelfData = (TwoTypeSelfFootDataStucture) TwoTypeFootModel
							.getInstance().getData(0);
					EventFoot footData = (EventFoot) twoTypeSelfData.items.get(num);
					eventId = footData.eventId;
					headImageUrl = footData.users.profileImageUrl;
					picUrl = footData.thumbnailPic;
					commentText = footData.text;
					timeString = footData.createdAt;
					if (footData.annotations != null) {
						placeName = footData.annotations.title;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (ownerType == FootOwnerType.FootCommon) {
				Logger.debug(logTag, "\t from FootCommon");

				try {
					TwoTypeCommonFootDataStucture twoTypeCommonData = (TwoTypeCommonFootDataStucture) TwoTypeFootModel
							.getInstance().getDataAt(1);
					EncounterHistoryDataStructure encounterItem = (EncounterHistoryDataStructure) twoTypeCommonData.items.get(num);

					eventId = encounterItem.statusId;
					picUrl = encounterItem.thumbnailPic;
					commentText = encounterItem.text;
					timeString = encounterItem.createdAt;
					if (encounterItem.poi != null) {
						placeName = encounterItem.poi.title;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} else {
			Logger.debug(logTag, "\t data has been set");
		}

		// With isCache true, only the widget references and the model's comment type change;
		// nothing is drawn.
		if (!isCache) {
			// placeText and thumbImage are found once in onCreate and shared by all pages, so they
			// are written only for the page the activity was opened on.
			if (placeName != null && activityIndex == num) {
				placeText.setText(placeName);
			}

			if (headImageUrl != null && activityIndex == num) {
				ImageManager.getInstance().displayImageWithProgress(headImageUrl, thumbImage, null, R.drawable.box78);
			}

			if (timeString != null) {
				timeText.setText(timeString);
			}

			if (commentText != null) {
				setLinkedText(contentText, userName, commentText);
			}

			// An empty URL hides the image just like null.
			if (picUrl != null && picUrl.length() > 0) {
				headImage.setVisibility(View.VISIBLE);
				ImageManager.getInstance().displayImageWithProgress(picUrl, headImage, null, R.drawable.box80);
			} else {
				headImage.setVisibility(View.GONE);
			}

			thumbImage.setOnClickListener(replyUserClickListener);
			poiLayout.setOnClickListener(eventDetailClickListener);

			headImage.setOnClickListener(headClickListener);
			retweetImage.setOnClickListener(headClickListener);

			// Gives a recycled page an empty list so it does not show the replies of the event it
			// was bound to before, until the new replies arrive.
			listAdapter.setList(new ArrayList());
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The POI fields are refilled from the detail's annotations only when any of id, lat or lon is
	 * blank. The check-in screen opens only if poiId is non-blank afterwards; otherwise the call
	 * does nothing.
	 */
	protected final void openCheckinDetail(EventDetail detail) {
		if (AndroidUtil.isBlank(poiId, true) || AndroidUtil.isBlank(poiLat, true) || AndroidUtil.isBlank(poiLon, true)) {
			if (detail != null && detail.annotations != null) {
				final HomeViewDetailAnnotations detailAnnotations = detail.annotations;
				poiId = detailAnnotations.poiId;
				placeName = detailAnnotations.title;
				poiLat = detailAnnotations.lat;
				poiLon = detailAnnotations.lon;
			}
		}
		if (!AndroidUtil.isBlank(poiId, true)) {
			Intent intent = new Intent(HomeViewDetailActivity.this,
					CheckinDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("POIID", poiId);
			bundle.putString("POINAME", placeName);
			bundle.putString("POILAT", poiLat);
			bundle.putString("POILON", poiLon);
			intent.putExtras(bundle);
			this.startActivity(intent);
		}
	}

	protected final void openReplyEdit(String eventId, String cid,
			String userName) {
		Intent intent = new Intent(HomeViewDetailActivity.this,
				HomeViewReplyEditActivity.class);
		Bundle data = new Bundle();
		data.putString("EVENT_ID", eventId);
		data.putString("EVENT_CID", cid);
		data.putString("EVENT_NAME", userName);
		intent.putExtras(data);
		// Request code 1001 is the one onActivityResult handles; the editor's result comes back
		// there as a reply-to-reply.
		this.startActivityForResult(intent, 1001);
	}

	protected final void openUserProfile(String userId, String userName,
			String userHead, boolean fromEvent) {
		// With a null userId nothing opens. The event id added when fromEvent is true is the
		// activity's own eventId, not a parameter.
		if (userId != null) {
			Intent intent = new Intent(HomeViewDetailActivity.this,
					MeActivity.class);
			intent.putExtra("UID", userId);
			intent.putExtra("USER_NAME", userName);
			try{
				// The place is added only when non-empty, so the profile screen gets no place key
				// at all for null or "".
				if(placeName!=null&& placeName.length()>0)
				{	intent.putExtra("EVENT_ATPLACE", placeName);
				}
				
				intent.putExtra("USER_HEAD", userHead);} catch (Exception e)
				  {e.printStackTrace();}

			if (fromEvent) {
				intent.putExtra("EVENT_ID", eventId);
			}

			startActivity(intent);
		}
	}

	/*
	 * doGetData
	 */
	public final void loadData(boolean isRefresh) {
		Logger.debug(logTag, "doGetData");

		showRefreshProgress();
		
		Logger.debug("HOHOHO", "homeviewdetail_doGetData:  " + eventId);

		// A refresh first requests the replies (isNotCache false, isDefault true) and then the
		// detail; both results come back through update().
		if (isRefresh) {
			// clean list panel if isRefresh
			loadReplies(false, true);
		}
		
		detailModel.fetchEventDetail(eventId, isRefresh);
	}

	/**
	 * isSendForClick true reads the inline edit box and sends trimmed text with insertReply. False
	 * sends the editor's comment untrimmed as a reply to replyToCid.
	 */
	public final void submitReply(boolean isSendForClick, String comment,
			String replyToCid) {
		Logger.debug(logTag, "doGetDataForReplyToEventReply");

		hideEmotionPanel();

		// The title, progress and disabled send buttons are set before validation. When checkInput
		// rejects the text, the check below undoes them; otherwise update() restores them on
		// success, FAILED or ERROR.
		showTitleRes(R.string.TKN_text_homeview_edit_reply_send);
		
		showRefreshProgress();
		setSendButtonClickable(false);
		
		String text;
		if (isSendForClick) {
			text = editText.getText().toString();

			text = checkInput(text);
			if(text != null && text.length() > 0) {
				detailModel.insertReply(eventId,
						text.trim());
			}

		} else {
			text = checkInput(comment);
			if ((text != null) && (text.length() > 0)) {
				detailModel.insertReplyToReply(eventId, replyToCid, text);
			}
		}

		if (text == null || text.length() <= 0) {
			setSendButtonClickable(true);
			hideRefreshProgress();
			showTitleRes(R.string.TKN_text_homeview_detail);
		}
	}

	public final void loadReplies(boolean isNotCache, boolean isDefault) {
		Logger.debug(logTag, "doGetDataForReply");
		showRefreshProgress();
		
		Logger.debug("HOHOHO", "homeviewdetail_doGetDataForReply:  " + eventId);

		// The fetch runs only for a non-empty eventId; the progress indicator above is shown
		// either way.
		if (eventId != null && eventId.length() > 0) {
			detailModel.fetchReplies(eventId, isNotCache, isDefault);
		}
	}

	/*
	 * OnComplete
	 */
	public final void onComplete(boolean isForceComplete,
			boolean isJustStopListCircle) {
		Logger.debug(logTag, "onComplete isForceComplete = " + isForceComplete
				+ " isJustStopListCircle = " + isJustStopListCircle);

		// A forced completion always hides the progress, so (true, true) behaves like (true,
		// false).
		if (isForceComplete) {
			isJustStopListCircle = false;
		}

		// Before initSubViews has bound a page this field is null and the call does nothing.
		if (pullDownView != null) {
			// The model's next-page flag decides whether the list offers loading more.
			pullDownView.setHasMore(detailModel.hasNextPageFlag());
			pullDownView.onRefreshComplete();

			if (!isJustStopListCircle) {
				hideRefreshProgress();
			}
		}
	}

	@Override
	public final void initViews2() {
		Logger.debug(logTag, "setTopBar");
		super.initViews2();
		showTitleRes(R.string.TKN_text_homeview_detail);
		topBarLeftButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.top_bar_back));
		topBarLeftButton.setVisibility(View.VISIBLE);

		topBarRightButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.top_bar_backtohomepage));
		topBarRightText.setText(R.string.TKN_tab_home);
		topBarRightButton.setVisibility(View.VISIBLE);
	}

	public final void deleteReply(String cid) {
		Logger.debug(logTag, "doGetDataToDeleteReply");
		showRefreshProgress();
		// The result arrives in update() as delete_homeview_reply_success, which removes the reply
		// locally.
		detailModel.deleteReply(cid);
	}

	/**
	 * Binds the model's event detail into the current page's head view and into the shared
	 * thumbnail and place text. Any exception, such as a null user, null text or a non-numeric
	 * reply count, is caught and printed, and binding stops at that point.
	 */
	public final void updateLayout() {
		Logger.debug(logTag, "updateLayout");

		try {
			HomeViewDetailModel model = detailModel;
			if (model != null) {
				final EventDetail eventDetailData = detailModel.getEventDetail();
				if (eventDetailData != null) {
					final HomeViewReplyUser replyUser = eventDetailData.user;
					Logger.debug(logTag, "head url : " + replyUser.profileImageUrl);
					/* ~~ REPLY-THUMBIMG & USER ~~ */
					userId = replyUser.id;
					ImageManager.getInstance().displayImageWithProgress(replyUser.profileImageUrl, thumbImage, null, R.drawable.box78);
					
					if (eventDetailData.originalPic != null && eventDetailData.originalPic.length() > 0) {
						headImage.setVisibility(View.VISIBLE);
						ImageManager.getInstance().displayImageWithProgress(eventDetailData.originalPic, headImage, null, R.drawable.box80);
						picUrl = eventDetailData.originalPic;
					} else {
						headImage.setVisibility(View.GONE);
					}

					if (eventDetailData.createdAt != null && eventDetailData.createdAt.length() > 0) {
						timeText.setText(eventDetailData.createdAt);
					}

					if (eventDetailData.annotations != null) {
						// placeName is replaced from the annotations only when they exist; without
						// them the earlier value is still written to placeText below.
						placeName = eventDetailData.annotations.title;
						poiLayout.setVisibility(View.VISIBLE);
					} else {
						poiLayout.setVisibility(View.GONE);
					}

					setLinkedText(contentText, replyUser.name, eventDetailData.text);
					
					placeText.setText(placeName);
					
					final HomeViewDetailRetweet retweetUser = eventDetailData.retweet;
					if (retweetUser != null && retweetUser.user != null) {
						retweetLayout.setVisibility(View.VISIBLE);
						// The name plus a full-width colon is passed as setLinkedText's userName,
						// so the whole "name：" is the linked keyword. For example "Bo：" and
						// "hello" show as "Bo： hello".
						String content = retweetUser.user.name + "：" ;
						String moreDetail = retweetUser.text;
						String textTmp = content + moreDetail ;
						// the shown text carries the retweeted user's name as well
						if (content.length() > 1) {
							moreDetail = textTmp;
						}
						if(moreDetail.length()>1){
							
						}else{
							retweetContentText.setVisibility(View.GONE);
						}
						
						
						
						setLinkedText(retweetContentText, content, retweetUser.text);
						if (retweetUser.bmiddlePic != null && retweetUser.bmiddlePic.length() > 0) {
							retweetImage.setVisibility(View.VISIBLE);
							ImageManager.getInstance().displayImageWithProgress(retweetUser.bmiddlePic, retweetImage, null, R.drawable.box80);
							retweetImage.setTag(retweetUser.bmiddlePic);

							retweetImage.setTag(retweetUser.bmiddlePic);

						} else {
							retweetImage.setVisibility(View.GONE);
						}
					} else {
						retweetLayout.setVisibility(View.GONE);
					}

					// A blank or whitespace-only text hides the content block entirely.
					if(eventDetailData.text.trim().length() > 0) {
						contentLayout.setVisibility(View.VISIBLE);
					} else {
						contentLayout.setVisibility(View.GONE);
					}
				}
			
				// The reply count section is shown whenever the model exists, even if no detail is
				// loaded.
				bottomLine.setVisibility(View.VISIBLE);
				int intTotalReplies = 0;
				String totalReplies = detailModel.getTotalReplies();
			    // A null or empty count counts as 0, which shows the "no reply" text; for example
			    // "3" shows the count and hides that text.
			    if (totalReplies != null && totalReplies.length() > 0) {
					intTotalReplies = Integer.parseInt(totalReplies);
				}

				replyNumText.setText(String.format(getResources().getString(
						R.string.TKN_text_homeview_detail_reply_num),
						intTotalReplies));
				if (intTotalReplies <= 0) {
					noReplyText.setVisibility(View.VISIBLE);
				} else {
					noReplyText.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pushes the model's comments into the current page's adapter and reattaches the row and image
	 * listeners each time.
	 */
	public final void updateLayoutForReply() {
		Logger.debug(logTag, "updateLayoutForReply");

		if (detailModel != null && listAdapter != null) {
			listAdapter.setList(detailModel.getComments());
			listAdapter.setImageClickListener(replyUserClickListener);
			listAdapter.setRowClickListener(itemClickListener);
			listAdapter.notifyDataSetChanged();
		}
		 
	}

	/**
	 * Declared after initSubViews but initialized with the other field initializers before
	 * onCreate, so it is non-null whenever initSubViews attaches it.
	 */
	private View.OnClickListener headClickListener = new HomeViewDetailSendClickListener(
			this);
	private View.OnClickListener itemClickListener = new ReplyItemClickListener(
			this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug(logTag, "onActivityResult");

		// Only the editor's request code with RESULT_OK is handled; cancelling the editor sends
		// nothing.
		if (requestCode == 1001) {
			switch (resultCode) {
			case RESULT_OK:
				Logger.debug(logTag, "onActivityResult, @RESULT_OK");
				Bundle extras = data.getExtras();
				String comment = extras.getString("comment");
				String replyToCid = null;
				try {
					replyToCid = extras.getString("cid");
				} catch (Exception e) {
					e.printStackTrace();
					// If reading the cid throws, "0" is used as the reply target instead.
					replyToCid = "0";
				}
				
				submitReply(/* isSendForClick */false, comment, replyToCid);

				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onBackPressed() {
        Logger.debug(logTag,"onBackPressed ok!");
        
        // The emotion button's background is reset on every back press, before deciding what back
        // does.
        entranceView.findViewById(R.id.emotion_input_entrance_call_emotion_button).setBackgroundResource(R.drawable.emotion_start_emotion_styletwo_icon_selector);
        // While the emotion panel is open, back only closes it; the activity finishes on a later
        // press.
        if(inputView.getVisibility()==View.VISIBLE){
        	inputView.setVisibility(View.GONE);
        }else{
         super.onBackPressed();
        }
    }

	/**
	 * Attached to the popup overlay in onCreate.
	 */
	View.OnTouchListener detailTouchListener = new DetailTouchListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.debug(logTag, "onCreate");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeview_detail);

		// get all data passed from former activity
		Logger.debug(logTag, "initInstance");
		extras = getIntent().getExtras();
		detailModel = HomeViewDetailModel.getInstance();
		
		// Saved state takes precedence over the extras but restores only some fields. picUrl,
		// footsType, userId, isFootActivity and activityIndex keep their defaults, so a recreated
		// screen has a single page.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("HOME_VIEW_DETAIL")) {
				eventId = savedInstanceState.getString("HOME_VIEW_DETAIL");
				placeName = savedInstanceState
						.getString("INSTANCE_HOMEVIEWSTATUSES");
				headImageUrl = savedInstanceState.getString("INSTANCE_HEADIMG");
				commentText = savedInstanceState.getString("INSTANCE_COMMENT");
				userName = savedInstanceState
						.getString("INSTANCE_HOMEVIEWSTATUSESNAME");
				timeString = savedInstanceState.getString("INSTANCE_TIME");
				poiId = savedInstanceState.getString("POI_ID");
				poiLon = savedInstanceState.getString("POI_LON");
				poiLat = savedInstanceState.getString("POI_LAT");
			}
		} else if (extras != null) {
			eventId = extras.getString("EVENT_ID");

			userName = extras.getString("EVENT_USERNAME");
			placeName = extras.getString("EVENT_ATPLACE");
			timeString = extras.getString("EVENT_ATTIME");
			headImageUrl = extras.getString("EVENT_USERHEADIMAGE");
			commentText = extras.getString("EVENT_ATCOMMENT");
			picUrl = extras.getString("EVENT_ATPIC");
			poiId = extras.getString("EVENT_POIID");
			poiLat = extras.getString("EVENT_POI_LAT");
			poiLon = extras.getString("EVENT_POI_LON");

			footsType = extras.getString("FOOTSTYPE");
			userId = extras.getString("EVENT_USERID");
			isFootActivity = extras.getBoolean("ISFOOTSACTIVITY");
			activityIndex = extras.getInt("ACTIVITYINDEX");
		}

		// start to initialize views
		topAnchor = (LinearLayout) findViewById(R.id.homeviewdetail_top_anchor);
		bottomLayout = (LinearLayout) findViewById(R.id.homeview_detail_view_bottom_lin);
		// top anchor : thumbail + visibility
		thumbImage = (ImageView) findViewById(R.id.homeview_detail_thumb_imageview);
		placeText = (TextView) findViewById(R.id.homeview_detail_in_where);
		poiLayout = (RelativeLayout) findViewById(R.id.homeviewdetail_top_poi);

		// Emotion input view
		if (bottomLayout.getChildCount() == 0) {
			entranceView = EmotionInputView.getInstance().createEntranceView(
					HomeViewDetailActivity.this);

			inputView = EmotionInputView.getInstance().createInputView(
			/* context */HomeViewDetailActivity.this,
			/* host */EmotionInputView.createInputHost(entranceView,
					new ToolbarVisibilityListener(this)));
			inputView.setVisibility(View.GONE);

			bottomLayout.addView(entranceView);
			bottomLayout.addView(inputView);
		}

		// The inline edit box and the remaining-words counter live inside the entrance view, and
		// the text watcher is attached to that box.
		editText = EmotionInputView.findInputEditText(entranceView);
		editText.setHint(R.string.TKN_text_message_comment_ta);
		restWordsView = EmotionInputView.findTextWatcherTextView(entranceView);
		editText.addTextChangedListener(textWatcher);
		

		// Initialize Views For ListView
		Logger.debug(logTag, "initViewPager");

		// Initialize Views For DetailMessagesList
		viewPager = (ViewPager) findViewById(R.id.homeview_detail_viewpager);
		// Foot mode uses the size of the selected list as the page count, otherwise 1. For example
		// a self list of 20 items gives 20 pages over three views.
		viewPager.setAdapter(new DetailPagerAdapter(this, getPageViews(),
			isFootActivity? (footsType.equals("FootSelf"))? ((TwoTypeSelfFootDataStucture) TwoTypeFootModel.getInstance().getDataAt(0)).items.size()
					: ((TwoTypeCommonFootDataStucture) TwoTypeFootModel.getInstance().getDataAt(1)).items.size()
					: 1));

		// The start page is set before the page-change listener is attached, so that listener does
		// not receive this first selection.
		viewPager.setCurrentItem(activityIndex);
		viewPager.setOnPageChangeListener(new HomeViewDetailPageChangeListener(this));
		
		
		  // versionCode, versionName 
	     PackageManager packageManager = this.getPackageManager();
	     try {
	    	 PackageInfo mPackageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
	         Boolean isDetailPopuwindowShow = LoginModel.getInstance().isHomeviewDetailPopupShown();
	         Boolean isVersionNew = LoginModel.getInstance().isVersionOutdated(mPackageInfo.versionName, mPackageInfo.versionCode);
	         
	         // The condition holds when either flag is true: (true, false) and (false, true) both
	         // show the popup, and only (false, false) skips it.
	         if((isDetailPopuwindowShow && !isVersionNew) || isVersionNew ){
	         	 Logger.debug(logTag, "initPopuwindow~~~~~~~");      
	         	 popupView = LayoutInflater.from(this).inflate(R.layout.popuwindow_homeviewdetail, null);
	              
	              frontLayout = (RelativeLayout)findViewById(R.id.homeview_detail_front_out);
	              frontLayout.removeView(popupView);
	              frontLayout.addView(popupView);

	              popupView.setOnTouchListener(detailTouchListener);
	              		
	              
	              
	         }
	     } catch (Exception e) {
	         // If the package lookup or inflation fails, the screen goes on without the popup.
	         e.printStackTrace();
	         Logger.error(logTag, "initview getPackageInfo error!  " + e.getMessage());
	     }

		// start to set buttons
		Logger.debug(logTag, "setButtons");
		initViews2();

		topBarRightButton.setOnClickListener(new BackToMainClickListener(this));

	}

	/**
	 * Builds the pager's pages; slot 0 always, slots 1 and 2 only in foot mode. Each page's
	 * pull-down view starts with no more data and no refresh running.
	 */
	private ArrayList<View> getPageViews() {
		ArrayList<View> pageViews = new ArrayList<View>();

		pageViews.add(this.pageViews[0] = LayoutInflater.from(this).inflate(
				R.layout.homeview_detail_list_pulldown, null));
		((SimplePullDownView) this.pageViews[0]
				.findViewById(R.id.homeview_detail_listview_care_pulllistview))
				.setHasMore(/* isMoreData */false);
		((SimplePullDownView) this.pageViews[0]
				.findViewById(R.id.homeview_detail_listview_care_pulllistview))
				.onRefreshComplete();

		headViews[0] = LayoutInflater.from(this).inflate(
				R.layout.homeview_detail_head, null);
		ListView listView = (ListView) this.pageViews[0]
				.findViewById(R.id.homeview_detail_listview_care);
		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(headViews[0]);

		adapters[0] = new DetailReplyAdapter(listView, this,
				new ArrayList());
		listView.setAdapter(adapters[0]);

		if (isFootActivity) {

			Log.i(logTag, "\t need to flip the views ...");
			pageViews.add(this.pageViews[1] = LayoutInflater.from(this)
					.inflate(R.layout.homeview_detail_list_pulldown, null));

			((SimplePullDownView) this.pageViews[1]
					.findViewById(R.id.homeview_detail_listview_care_pulllistview))
					.setHasMore(/* isMoreData */false);
			((SimplePullDownView) this.pageViews[1]
					.findViewById(R.id.homeview_detail_listview_care_pulllistview))
					.onRefreshComplete();

			headViews[1] = LayoutInflater.from(this).inflate(
					R.layout.homeview_detail_head, null);
			ListView lvCare2 = (ListView) this.pageViews[1]
					.findViewById(R.id.homeview_detail_listview_care);
			lvCare2.addHeaderView(headViews[1]);
			
			adapters[1] = new DetailReplyAdapter(lvCare2, this,
					new ArrayList());
			lvCare2.setAdapter(adapters[1]);


			pageViews.add(this.pageViews[2] = LayoutInflater.from(this)
					.inflate(R.layout.homeview_detail_list_pulldown, null));
			((SimplePullDownView) this.pageViews[2]
					.findViewById(R.id.homeview_detail_listview_care_pulllistview))
					.setHasMore(/* isMoreData */false);
			((SimplePullDownView) this.pageViews[2]
					.findViewById(R.id.homeview_detail_listview_care_pulllistview))
					.onRefreshComplete();

			headViews[2] = LayoutInflater.from(this).inflate(
					R.layout.homeview_detail_head, null);
			ListView lvCare3 = (ListView) this.pageViews[2]
					.findViewById(R.id.homeview_detail_listview_care);
			lvCare3.addHeaderView(headViews[2]);
			
			adapters[2] = new DetailReplyAdapter(lvCare3, this, new ArrayList());
			lvCare3.setAdapter(adapters[2]);
		}
		return pageViews;
	}

	@Override
	public void onDestroy() {
		Logger.debug(logTag, "onDestroy");
        super.onDestroy();
        // Releases the shared model's data and the backgrounds of views under the front layout
        // after the framework's own teardown.
        detailModel.releaseAll();
        releaseViewBackgrounds(findViewById(R.id.homeview_detail_front_out));
	}

	@Override
	protected void onPause() {
		Logger.debug(logTag, "onPause");
		// The popup and the model observer are removed before super.onPause(), so no model result
		// reaches a paused screen.
		releasePopup();
		detailModel.deleteObserver(this);
		hideEmotionPanel();
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		Logger.debug(logTag, "onResume");
		super.onResume();
		// Re-registers before deciding whether to load, so a result that arrives during the load
		// is delivered.
		detailModel.addObserver(this);
		
		// Reloads when the model has no detail, or has one for another event and is not loading.
		// For example, cached "A" with eventId "B" and no load running clears it and refreshes.
		// Otherwise the cached detail is redrawn by DetailResetTask.
		if(detailModel.getEventDetail() == null || (detailModel.getEventDetail() != null && !detailModel.getEventDetail().id.equals(eventId) && !detailModel.isLoading()) ) {
			detailModel.clearEventDetail();
			loadData(/* isRefresh */true);
		} else {
			// the eventdetail info has been setted
			getHandler().post(new DetailResetTask(this));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.debug(logTag, "onSaveInstanceState");

		super.onSaveInstanceState(outState);

		// Keys match those read in onCreate's saved-state branch.
		outState.putString("HOME_VIEW_DETAIL", eventId);
		outState.putString("INSTANCE_HOMEVIEWSTATUSES", placeName);
		outState.putString("INSTANCE_HEADIMG", headImageUrl);
		outState.putString("INSTANCE_COMMENT", commentText);
		outState.putString("INSTANCE_HOMEVIEWSTATUSESNAME", userName);
		outState.putString("INSTANCE_TIME", timeString);
		outState.putString("POI_ID", poiId);
		outState.putString("POI_LAT", poiLat);
		outState.putString("POI_LON", poiLon);
	}

	@Override
	protected void  onStop() {
		Logger.debug(logTag, "onStop");
        // Forced completion stops the pull-down refresh and hides the progress. Removing the
        // observer again has no effect if onPause already did so.
        onComplete(true, false);
		detailModel.deleteObserver(this);
		super.onStop();
	}

	//
	// NOTIFY - CALL BACK
	//
	@Override
	public void update(Observable observable, Object data) {
		Logger.debug(logTag, "update");
		
		// Other observables and non-enum data are ignored. finishLoading runs on every model
		// notification, which keeps onResume's isLoading check accurate.
		if (observable instanceof HomeViewDetailModel) {
			detailModel.finishLoading();
			
			if (data instanceof Enum<?>) {
				if (data == ModelEvent.homeview_detail_success) {
					Log.i(logTag, "get homeview_detail_success");
					// In foot mode the loaded detail is accepted only if its id matches the list
					// item at activityIndex. On a mismatch it is fetched again without clearing
					// the reply list.
					if (isFootActivity) {
						FootOwnerType ownerType;
						if (footsType.equals("FootSelf")) {
							ownerType = FootOwnerType.FootSelf;
						} else {
							ownerType = FootOwnerType.FootCommon;
						}
						
						try {
							if (ownerType == FootOwnerType.FootSelf) {
								TwoTypeSelfFootDataStucture twoTypeSelfData = (TwoTypeSelfFootDataStucture) TwoTypeFootModel
										.getInstance().getData(0);
								EventFoot footData;
								footData = (EventFoot) twoTypeSelfData.items.get(activityIndex);
	
								String curId = footData.eventId;
								if (detailModel.getEventDetail() != null && curId != null && curId.equals(detailModel.getEventDetail().id)) {
									Logger.debug(logTag, "\t FootSelf start to update view");
									// The handler runs posted tasks in order, so this task runs
									// before the DetailLoadTask that postDataReady posts.
									getHandler().post(new DetailModelRefreshTask(this));
									postDataReady();
								} else {
									Logger.debug(logTag, "\t FootSelf id is not synchrnised,");
									Logger.debug(logTag, "\t maybe click too fast ,or data is from cache, so go to get data from server again");
									loadData(false);
								}
							} else if (ownerType == FootOwnerType.FootCommon) {
								TwoTypeCommonFootDataStucture twoTypeCommonData = (TwoTypeCommonFootDataStucture) TwoTypeFootModel
										.getInstance().getDataAt(1);
								EncounterHistoryDataStructure encounterItem;
								encounterItem = (EncounterHistoryDataStructure) twoTypeCommonData.items.get(activityIndex);
	
								String curId = encounterItem.statusId;
								if (detailModel.getEventDetail() != null && curId != null && curId.equals(detailModel.getEventDetail().id)) {
									Logger.debug(logTag, "\t FootCommon start to update view");
									getHandler().post(new DetailModelRetryTask(this));
									postDataReady();
								} else {
									Logger.debug(logTag, "\t FootCommon id is not synchrnised,");
									Logger.debug(logTag, "\t maybe click too fast ,or data is from cache, so go to get data from server again");
									loadData(false);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Logger.debug(logTag, "\t sigal view situation");
						getHandler().post(new DetailModelDelayTask(this));
						postDataReady();
					}
				} else if (data == ModelEvent.homeview_reply_success) {

					Log.i(logTag,
							"get homeview_reply_success isNotCache = "
									+ false);
					Logger.debug(logTag, "onDataReadyForReply");
					// Reply results from this path are applied through the cached-reply task.
					getHandler().post(new DetailLoadCachedReplyTask(this));

				} else if (data == ModelEvent.insert_homeview_reply_success
						|| data == ModelEvent.insert_homeview_reply_reply_success) {
					Log.i(logTag, "get insert_success");
					setSendButtonClickable(true);
					// After a successful insert, the list scrolls to the top, the input is cleared
					// and the title restored. The reply is then added locally and redrawn without
					// a cache load.
					ListView lvCare = (ListView) pullDownView
							.findViewById(R.id.homeview_detail_listview_care);
					lvCare.setSelection(0);
					editText.setText("");
					showTitleRes(R.string.TKN_text_homeview_detail);
					showToastRes(R.string.TKN_text_homeview_detail_reply_success);
					detailModel.addLocalReply();
					postDataReadyForReplyNotCache();
				} else if (data == ModelEvent.delete_homeview_reply_success) {
					Log.i(logTag, "delete homeview reply success");
					showToastRes(R.string.TKN_text_homeviewdetail_delreply_success);
					detailModel.removeLocalReply();
					postDataReadyForReplyNotCache();
				} else if (data == ModelEvent.FAILED) {
					setSendButtonClickable(true);
					showTitleRes(R.string.TKN_text_homeview_detail);
					// Shows the model's own message when it has one, otherwise a generic error.
					// The forced completion then hides every progress indicator.
					if(detailModel.getMessage() != null && detailModel.getMessage().length() > 0) {
						showToastText(detailModel.getMessage());
					} else {
						showToastRes(R.string.TKN_text_progress_error);
					}
					onComplete(true, false);
				} else if (data == ModelEvent.ERROR) {
					setSendButtonClickable(true);
					showTitleRes(R.string.TKN_text_homeview_detail);
					showToastRes(R.string.TKN_network_lost);
					onComplete(true, false);
				}
			}
		}
	}

	/**
	 * Both the panel's send button and the entrance view's default send button are toggled
	 * together, so neither can submit while a reply is in progress.
	 */
	private void setSendButtonClickable(boolean isClickable) {
		inputView.findViewById(EmotionInputView.getSendButtonId()).setClickable(isClickable);
		entranceView.findViewById(EmotionInputView.getDefaultSendButtonId()).setClickable(isClickable);
	}
	
}
