/*
 * Shows one user's profile, either the signed-in user's own or another person's, as a ViewPager of
 * list pages whose header holds the avatar, four photo slots, counters, encounter faces and
 * relationship buttons. onCreate reads the user fields from the intent or saved state, builds the
 * pages and the top bar, and picks listeners for the own or other case. initSubViews binds one
 * page's header and fills it from cached fields or from the list model the user was opened from.
 * loadData asks MeViewModel for the profile, and update, registered as its Observer from onResume
 * until onPause or onStop, turns each ModelEvent into a redraw, a reload or a message. Photo,
 * background and profile edits run through chained onActivityResult request codes and end in an
 * upload or model call.
 */
package com.zalrano.view.me;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.cropimage.CropImageActivity;
import com.zalrano.model.ModelEvent;
import com.zalrano.account.LoginModel;
import com.zalrano.checkin.model.CheckDetailNowHereModel;
import com.zalrano.checkin.model.CheckDetailTopHereModel;
import com.zalrano.checkin.model.CheckinDetailVisitorModel;
import com.zalrano.data.model.MeViewModel;
import com.zalrano.data.model.UploadedImageCache;
import com.zalrano.data.store.HomeViewModel;
import com.zalrano.elingdi.activity.R;
import com.zalrano.imagemerge.ImageMerger;
import com.zalrano.library.checkin.PoiEventsDataStructure;
import com.zalrano.library.checkin.PoiUserNew;
import com.zalrano.library.checkin.PoiUserTop;
import com.zalrano.library.homeview.HomeViewDataStructureStatuses;
import com.zalrano.library.message.MessageDataStructureContacts;
import com.zalrano.library.meview.MePhotos;
import com.zalrano.library.meview.PastByPeopleDataStructure;
import com.zalrano.library.meview.PeopleUser;
import com.zalrano.library.meview.PeopleUser_Pois;
import com.zalrano.library.meview.PeopleUser_Statuses;
import com.zalrano.lingdi.ZalraNoActivity;
import com.zalrano.lingdi.MainActivity;
import com.zalrano.structured.example.OneTypeWeiboActivity;
import com.zalrano.structured.example.TwoTypeFootActivity;
import com.zalrano.util.AndroidUtil;
import com.zalrano.util.AnimationCommonUseUtil;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;
import com.zalrano.util.MeViewListView;
import com.zalrano.view.homeview.HomeViewDetailActivity;
import com.zalrano.view.message.MessageChatLogActivity;
import com.zalrano.view.more.InformationModifyView;
import com.zalrano.view.more.MoreView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class MeActivity extends ZalraNoActivity implements Observer
{
	/**
	 * Adds the crop extras for a square result: aspect 480 by 480, which is 1:1, and a 480 by 480
	 * pixel output. It returns the same intent so that both crop launches in onActivityResult can
	 * pass it straight to startActivityForResult.
	 */
	private static Intent addCropExtras(Intent intent)
	{
		intent.putExtra("aspectX", 480);
		intent.putExtra("aspectY", 480);
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 480);
		return intent;
	}

	/**
	 * Tag for every log call in this activity; the static helpers further down reach it through
	 * their activity argument.
	 */
	String					logTag					= "MeActivity";
	/** Action自定义 - 重载popupwindow */
	public View				popupView;
	/**
	 * Page views and their list headers. Page one is built in every case. Pages two and three are
	 * inflated only when getLastPageType is above 0, so their fields stay null on a single-page
	 * profile.
	 */
	View					pageOneView, pageOneHeader;
	View					pageTwoView, pageTwoHeader;
	View					pageThreeView, pageThreeHeader;
	/** 内容模型 */
	MeViewModel				dataManager;
	////////////////////////////////////////////////////////////////////////////
	/* 图片加载器 */
	private ImageManager	imageLoader;
	////////////////////////////////////////////////////////////////////////////
	/** 保存状态时用户UID的键 */
	private final String	uidKey					= "meview_user_uid";
	/** 用户的ID值 */
	String					userId					= "";
	/** 用户姓名 */
	String					userName				= "";
	/** 用户星座*/
	private String			userConstellation		= "";
	/** 用户年龄 */
	private String			userAge					= "";
	/** 用户简介 */
	private String			userDescription			= "";
	/** 主页面标记，非空表示从主页进入 */
	private String			mainFlag				= null;
	/** 请求图片 .Top头像Url */
	String					userHeadUrl				= "";
	/** 事件ID */
	String					eventId					= "";
	/** 用户性别 */
	private boolean			isMale					= false;
	////////////////////////////////////////////////////////////////////////////
	/* 缓存 - 非传递过来 */
	/** 用户地址 */
	private String			userLocation			= null;
	/** 微博数量 */
	private String			userWeiboCount			= null;
	/** 从哪个页面跳转过来 */
	String					lastPageName			= "";
	/** 头像下标 */
	private int				clickedPhotoIndex		= 0;
	/* 数字 */
	/* 辅助index */
	int						userIndex				= 0;
	private final int		pageSize				= 12;
	/** 头像尺寸 */
	private int				headImageSize			= 0;
	////////////////////////////////////////////////////////////////////////////
	/* Boolean */
	/**是否两人有共同足迹 */
	boolean					hasCommonFoot			= false;
	////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////
	/*  列表适配器  */
	private FootprintAdapter pageOneAdapter = null;
	private FootprintAdapter pageTwoAdapter = null;
	private FootprintAdapter pageThreeAdapter = null;
	/**
	 * The adapter of the page that initSubViews last selected. updateLayout and the loading reset
	 * in initSubViews fill statuses into it, so a page must be selected before profile data
	 * arrives.
	 */
	private FootprintAdapter currentAdapter;
	/** ViewPager全局 .MeActivity*/
	private ViewPager		viewPager;
	/** 当前背景图 - 处理内存图片 */
	private Bitmap			pendingBitmap;
	/** 上次背景图 - 处理内存图片 */
	private Bitmap			previousBitmap;
	////////////////////////////////////////////////////////////////////////////
	/** LAYOUT - 列表布局 */
	private MeViewListView listView;
	/////////////////////////////////////////////////////////////////////////////
	private View currentPageView;
	/**
	 * Parent layout that the first-run popup is added to in onCreate and removed from in
	 * removePopup.
	 */
	private RelativeLayout rootLayout;
	/**
	 * Anchor view handed to the enlarge animation in showBigHead.
	 */
	LinearLayout topAnchorLayout;
	/** 页面顶部View - 左边按钮控件 */
	private RelativeLayout	topBarLeftButton2;
	/** 页面顶部View - 进度条控件 */
	private ProgressBar topBarRefreshBar;
	/** 顶部View - 刷新进度条控件 */
	ProgressBar refreshProgressBar2;
	/** 页面顶部View - 标题栏控件 */
	private TextView		topBarTitleText;
	/** 顶部View - 背景图片控件 */
	private ImageView backgroundImage;
	/** 顶部View - 主头像控件 */
	ImageView				mainHeadImage;
	/**
	 * Set by checkMainHead from the view that was tapped. It is read when the camera or album
	 * returns: true sends CUSTOMER 1 to the crop screen and false sends CUSTOMER 2, and that value
	 * later picks the upload call in uploadPhoto.
	 */
	boolean isMainHeadClicked;
	/** 头像View - 头像父容器控件 */
	private LinearLayout	headChangeLayout;
	/** 头像View - 头像行容器控件 */
	private LinearLayout[] headRowLayouts;
	/** 头像View - 头像图片控件 */
	private ImageView[]		headImages;
	/** 顶部View - 无头像提示文字控件 */
	private TextView noHeadHintText;
	/** 顶部View - 显示无头像容器控件 */
	private RelativeLayout	noHeadLayout;
	/** 顶部View - 性别图标控件 */
	private ImageView		genderIcon;
	/** 顶部View - 姓名字段控件 */
	private TextView		nameText;
	/** 顶部View - 星座字段控件 */
	private TextView		starText;
	/** 顶部View - 性别和年龄底图背景控件 */
	private RelativeLayout	genderAgeLayout;
	/** 顶部View - 年龄字段控件 */
	private TextView		ageText;
	/** 顶部View - 情感状态字段控件 */
	private TextView statusText;
	/** 顶部View - 关系父容器控件 */
	private LinearLayout relationLayout;
	/** 发消息Button */
	private Button messageFriendButton;
	/** 添加好友Button */
	Button			addFriendButton;
	/** 屏蔽Button */
	Button			blockFriendButton;

	/** 顶部View - 介绍父容器控件 */
	private RelativeLayout	descriptionLayout;
	/** 顶部View - 介绍文字控件 */
	private TextView		descriptionText;
	/** 擦肩而过父容器控件 */
	private RelativeLayout	pastByLayout;
	/** 擦肩而过的人头像父容器控件 */
	private RelativeLayout	pastByPeopleLayout;
	/** 擦肩而过的人数描述控件 */
	private TextView pastByMeText;
	/** 擦肩而过的人头像列表控件 */
	private LinearLayout pastByImagesLayout;
	/** 与他擦肩而过次数描述控件 */
	private TextView		pastByTaText;
	/** 没有擦肩而过的人提示控件 */
	private TextView		pastByNoneText;
	/** FOOT数量 */
	private TextView footCountText;
	/** SINA数量 */
	private TextView sinaCountText;
	/** Friend数量 */
	private TextView friendCountText;
	/** SINA */
	private RelativeLayout	sinaLayout;
	///////////////////////////////////
	/** Friend*/
	private RelativeLayout friendLayout;
	/**
	 * Points every header widget field at the page for targetTab and, unless reload is set, resets
	 * that header to a loading state drawn from the cached user fields. When the profile was
	 * opened from a list, the cached fields are first reloaded from the list entry at targetTab.
	 * After this call, updateLayout, setHeadImages, onComplete and the click bindings all act on
	 * the new page's views.
	 */
	public final void initSubViews(int targetTab, boolean reload) {
		Logger.debug(logTag, "initSubViews");
		Logger.debug(logTag, "\t the index is " + targetTab);
		View tabPageView = null;
		// The three page views are reused by position modulo three. Tabs 0, 3 and 6 use page one,
		// tab 4 uses page two because 4 % 3 = 1, and tab 5 uses page three. The adapter and header
		// switch together with the page.
		switch (targetTab % 3) {
		case 0:
			tabPageView = pageOneView;
			currentPageView = pageOneHeader;
			currentAdapter = pageOneAdapter;
			break;
		case 1:
			tabPageView = pageTwoView;
			currentPageView = pageTwoHeader;
			currentAdapter = pageTwoAdapter;
			break;
		case 2:
			tabPageView = pageThreeView;
			currentPageView = pageThreeHeader;
			currentAdapter = pageThreeAdapter;
			break;
		}
		
		
		{
			// Each widget is looked up again inside the chosen header, so views of the page shown
			// before are no longer touched after a swipe.
			listView = (MeViewListView) tabPageView.findViewById(R.id.me_view_list);
			this.backgroundImage = (ImageView) currentPageView
					.findViewById(R.id.meview_info_top_background);
			
			
			// Gives the page's list the activity handler plus this header's background image and
			// outer top layout, which it needs in order to work with them during pulls.
			listView.setViews(getHandler(), backgroundImage, (RelativeLayout) currentPageView
					.findViewById(R.id.meview_top_rel_out));
			
			mainHeadImage = (ImageView) this.currentPageView.findViewById(R.id.meview_info_top_pic);
			
			
			this.noHeadLayout = (RelativeLayout) this.currentPageView.findViewById(R.id.meview_headimgs_noimg_rel);
			// The four slot images line up by index with the four row layouts bound at the line
			// further down. setHeadImages and both click binders index the two arrays with the
			// same position, so the order here must match the order there.
			headImages = new ImageView[]{(ImageView) this.currentPageView.findViewById(R.id.meview_headimg_r1_pic), (ImageView) this.currentPageView
			     				.findViewById(R.id.meview_headimg_r2_pic), (ImageView) this.currentPageView
			     				.findViewById(R.id.meview_headimg_r3_pic), (ImageView) this.currentPageView
			     				.findViewById(R.id.meview_headimg_r4_pic)};
			genderIcon = (ImageView) this.currentPageView.findViewById(R.id.meview_info_top_gender_icon);
			this.descriptionArrow = (ImageView) currentPageView.findViewById(R.id.meview_bottom_description_img_tria);
			nameText = (TextView) currentPageView.findViewById(R.id.meview_info_top_name);
			starText = (TextView) currentPageView.findViewById(R.id.meview_info_top_star);
			ageText = (TextView) currentPageView.findViewById(R.id.meview_info_top_age);
			this.statusText = (TextView) currentPageView.findViewById(R.id.meview_info_top_status_textview);
			descriptionText = (TextView) currentPageView.findViewById(R.id.meview_description_txt);
			this.footCountText = (TextView) currentPageView.findViewById(R.id.meview_bottom_foot_num);
			this.sinaCountText = (TextView) currentPageView.findViewById(R.id.meview_bottom_sina_num);
			this.friendCountText = (TextView) currentPageView.findViewById(R.id.meview_bottom_friend_num);
			this.pastByTaText = (TextView) currentPageView.findViewById(R.id.meview_people_pastby_ta_has_pastby_description_textview);
			pastByMeText = (TextView) currentPageView.findViewById(R.id.meview_people_pastby_me_has_pastby_description_textview);
			this.noHeadHintText = (TextView) currentPageView.findViewById(R.id.meview_headimgs_noimg_text);
			this.pastByNoneText = (TextView) currentPageView.findViewById(R.id.meview_people_pastby_me_no_pastby_textview);
			this.messageFriendButton = (Button) currentPageView.findViewById(R.id.meview_manage_friend_relationship_message_friend_button);
			
			addFriendButton = (Button) currentPageView.findViewById(R.id.meview_manage_friend_relationship_add_friend_button);
			blockFriendButton = (Button) currentPageView.findViewById(R.id.meview_manage_friend_relationship_block_friend_button);
			
			pastByImagesLayout = (LinearLayout) currentPageView.findViewById(R.id.meview_people_pastby_people_images_layout);
			this.headChangeLayout = (LinearLayout) currentPageView.findViewById(R.id.meview_headimg_change);
			relationLayout = (LinearLayout) currentPageView.findViewById(R.id.meview_manage_friend_relationship_layout);
			pastByLayout = (RelativeLayout) currentPageView.findViewById(R.id.meview_bottom_area2_layout);
			headRowLayouts = new LinearLayout[]{(LinearLayout) currentPageView.findViewById(R.id.meview_headimg_r1), (LinearLayout) currentPageView.findViewById(R.id.meview_headimg_r2), (LinearLayout) currentPageView
					.findViewById(R.id.meview_headimg_r3), (LinearLayout) currentPageView
					.findViewById(R.id.meview_headimg_r4)};
			sinaLayout = (RelativeLayout) currentPageView.findViewById(R.id.meview_bottom_sina);
			friendLayout = (RelativeLayout) currentPageView.findViewById(R.id.meview_bottom_friend);
			
			descriptionLayout = (RelativeLayout) currentPageView.findViewById(R.id.meview_detail_description);
			this.genderAgeLayout = (RelativeLayout) currentPageView.findViewById(R.id.meview_list_gender_and_age_layout);
			pastByPeopleLayout = (RelativeLayout) currentPageView.findViewById(R.id.meview_people_pastby_people_images_total_layout);
			refreshProgressBar2 = (ProgressBar) currentPageView.findViewById(R.id.meview_top_refresh_progressbar);
			
			
		}
		// Coming from a list, the header is filled from that list's model before the server
		// answers, so the user who was swiped to can be shown at once. Every case sets name, head
		// url, age, gender, id, description and background number. Cases 2 and 4 leave
		// userConstellation unchanged, and cases 3 and 4 clear the description.
		if (getLastPageType() > 0) {
			Logger.debug(logTag, "\t last page is from homeview ,so ready to get data");
			switch (getLastPageType()) {
				case 1:
					ArrayList<HomeViewDataStructureStatuses> homeViewStatuses =  HomeViewModel.getInstance()
					.getCurrentStatuses();
					userName = homeViewStatuses.get(targetTab)
					.user.name;
					userConstellation = homeViewStatuses.get(targetTab)
					.user.constellation;
					userHeadUrl = homeViewStatuses.get(targetTab)
					.user.avatarLarge;
					userAge = homeViewStatuses.get(targetTab)
					.user.age;
					setIsMaleFrom(homeViewStatuses.get(targetTab)
					.user.gender);
					userId = homeViewStatuses.get(userIndex).user.id;
					userDescription = homeViewStatuses.get(targetTab)
					.user.description;
					// bgpic is parsed with parseIntSafe, so a missing or non-numeric value sets
					// background number 0 rather than throwing.
					dataManager.setBackgroundNum(parseIntSafe( homeViewStatuses.get(targetTab)
							.user.bgpic));
					break;
				case 2:
					ArrayList<PoiUserTop> poisUsers =  CheckDetailTopHereModel.getInstance().getItems();
					userName = poisUsers.get(targetTab).name;
					userHeadUrl = poisUsers.get(targetTab).profileImageUrl;
					userAge = poisUsers.get(targetTab).age;
					setIsMaleFrom(poisUsers.get(targetTab).gender);
					userId = String.valueOf(poisUsers.get(userIndex).uid);
					userDescription = poisUsers.get(targetTab).description;
					dataManager.setBackgroundNum(parseIntSafe(poisUsers.get(targetTab).bgPic));
					break;
				case 3:
					ArrayList<PoiEventsDataStructure> poisEvents = (ArrayList<PoiEventsDataStructure>)CheckinDetailVisitorModel
					.getInstance().getEvents();
					userName = poisEvents.get(targetTab).user.name;
					userConstellation = poisEvents.get(targetTab).user.constellation;
					userHeadUrl = poisEvents.get(targetTab).user.avatarUrl;
					userAge = poisEvents.get(targetTab).user.age;
					setIsMaleFrom(poisEvents.get(targetTab).user.gender);
					userId = poisEvents.get(userIndex).user.id;
					userDescription = "";
					dataManager.setBackgroundNum(parseIntSafe(poisEvents.get(targetTab).user.background));
					break;
				case 4:
					List<PoiUserNew> usersNow = CheckDetailNowHereModel.getInstance().getItems();
					userName = usersNow.get(targetTab).user.name;
					userHeadUrl = usersNow.get(targetTab).user.avatarLarge;
					userAge = usersNow.get(targetTab).user.age;
					setIsMaleFrom(usersNow.get(targetTab).user.gender);
					userId = String.valueOf(usersNow.get(userIndex).user.id);
					userDescription = "";
					dataManager.setBackgroundNum(parseIntSafe(usersNow.get(targetTab).user.bgPic));
					break;
			}
		} else {
			Logger.debug(logTag, "\t data has been set");
		}
		
		// With reload false the header is reset from the cached fields and the listeners are
		// bound. With reload true only the widget fields and cached values above are refreshed,
		// and whatever the header already shows stays as it is.
		if (!reload)
		{
			Log.i(logTag, "updateLayoutByLastPageData");
			// 用上一页传来的数据先填充界面
			showTitleRes(R.string.TKN_text_viewme_myinfo);
			setBackgroundImage(dataManager.getBackgroundNum(), null);
			listView.setOnRefreshListener(new RefreshListener(this));
			// A null or empty head url leaves the main head without a fresh listener or image
			// load.
			if (userHeadUrl == null || userHeadUrl.length() <= 0) {
				Log.w(logTag, "\t main head url is invalid ....");
			} else {
				Log.i(logTag, "\t _userMainHeadUrl has data ...");
				// Only the user's own profile opened from the main tab gets mainHeadClickListener
				// with the url as its tag. Every other combination gets a SendUidClickListener.
				if (isSelfView() && mainFlag!= null){
					Log.i(logTag, "\t me situation ,so click the main head for interaction ...");
					mainHeadImage.setOnClickListener(mainHeadClickListener);
					mainHeadImage.setTag(userHeadUrl);
				} else {
					Log.i(logTag, "\t not me or not in main situation, click the head to show big one ...");
					mainHeadImage.setOnClickListener(new SendUidClickListener(this));
				}
				// The default big head drawable shown while the image loads, or if it fails,
				// follows the cached gender.
				if (isMale) {
					ImageManager.getInstance().displayImageWithProgress(userHeadUrl, mainHeadImage, null,
							R.drawable.default_bighead_male);
				} else {
					ImageManager.getInstance().displayImageWithProgress(userHeadUrl, mainHeadImage, null,
							R.drawable.default_bighead_female);
				}
			}
			nameText.setText(userName);
			// The user's age.
			if (userAge == null || userAge.length() <= 0) {
				ageText.setVisibility(View.GONE);
			} else {
				ageText.setVisibility(View.VISIBLE);
				ageText.setText(userAge);
			}
			// The user's constellation.
			if (userConstellation == null || userConstellation.length() <= 0) {
				starText.setVisibility(View.INVISIBLE);
			} else {
				starText.setVisibility(View.VISIBLE);
				starText.setText(userConstellation);
			}
			// The user's sex.
			if (isMale) {
				genderIcon.setImageResource(R.drawable.icon_male_small);
				ageText.setTextColor(getResources().getColor(R.color.color_male_text_color));
			} else {

				genderIcon.setImageResource(R.drawable.icon_female_small);
				ageText.setTextColor(getResources().getColor(R.color.color_female_text_color));
			}
			descriptionText.setText(userDescription);
			// Both relationship buttons are blanked and made unclickable. updateLayout gives them
			// their real backgrounds and listeners once the profile has loaded, so they cannot act
			// on the previous user's state.
			addFriendButton.setBackgroundResource(R.drawable.meview_button_blank);
			addFriendButton.setClickable(false);
			blockFriendButton.setBackgroundResource(R.drawable.meview_button_blank);
			blockFriendButton.setClickable(false);
			headChangeLayout.setVisibility(View.GONE);
			pastByLayout.setVisibility(View.GONE);
			// On the user's own page the empty photo area shows the add-photo background and no
			// hint. On someone else's page it has no background and shows the other-user hint.
			if (isSelfView()) {
				noHeadLayout.setBackgroundResource(R.drawable.meview_add_no_attached_head);
				noHeadHintText.setText("");
			} else {
				noHeadLayout.setBackgroundResource(0);
				noHeadHintText.setHint(R.string.TKN_text_meview_nosecondary_ta);
			}

	        // There are three layouts. On the own page outside the main tab the relationship row
	        // is hidden. On another user's page the row shows, the title switches, the friend
	        // count is hidden and the sina cell takes the bottom background. On the own page from
	        // the main tab the sina cell takes the middle background. Only the first two cases
	        // reset the list margins.
	        if((mainFlag == null) && (isSelfView())){
				relationLayout.setVisibility(View.GONE);
				resetPullMargin();
	        } else if(!isSelfView()){
	        	resetPullMargin();
				showTitleRes(R.string.TKN_text_viewme_Tainfo);
				relationLayout.setVisibility(View.VISIBLE);
				friendLayout.setVisibility(View.GONE);
				sinaLayout.setBackgroundResource(R.drawable.meview_bottom_bomful_select);
			} else {
				sinaLayout.setBackgroundResource(R.drawable.meview_bottom_midful_select);
			}
			// The padding is set again after the background change, because setBackgroundResource
			// replaces the view's padding with the drawable's own padding.
			int padding  = getResources().getDimensionPixelOffset(R.dimen.ten_dip);
			sinaLayout.setPadding(padding,padding,padding,padding);
			// The counters are emptied here and refilled by updateLayout, so numbers from the
			// previous user are not shown on a recycled page.
			footCountText.setText("");
			sinaCountText.setText("");
			friendCountText.setText("");
			if (isSelfView()) {
				descriptionArrow.setVisibility(View.VISIBLE);
				friendLayout.setVisibility(View.VISIBLE);
				backgroundImage.setOnClickListener(backgroundClickListener);
			} else {
				descriptionArrow.setVisibility(View.INVISIBLE);
				friendLayout.setVisibility(View.GONE);
				backgroundImage.setOnClickListener(null);
			}
			// "descriptionLayout" onClick listener.
			if (isSelfView()) {
				descriptionLayout.setOnClickListener(descriptionClickListener);
			} else {
				descriptionLayout.setOnClickListener(null);
				descriptionLayout.setBackgroundResource(0);
			}
			// messageFriend listener
			messageFriendButton.setOnClickListener(messageClickListener);

			// The "sinaLayout" onClick listener.
			sinaLayout.setOnClickListener(this.sinaClickListener);
			// The "friendLayout" onClick listener.
			friendLayout.setOnClickListener(friendClickListener);

			// The adapter is emptied so that a reused page lists none of the previous user's
			// statuses while the new ones load.
			currentAdapter.setStatuses(new ArrayList<PeopleUser_Statuses>());
			currentAdapter.setMe(this.isSelfView());
			currentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Open the head image viewer at the given position.
	 */
	protected final void openHeadWatch(Vector headImg, int position)
	{
		// Builds the photo list from headImg, or from the loaded user's originalPics when headImg
		// is null or empty, and skips null and empty entries. For example ["a", "", null, "b"]
		// gives two photos, a and b. position is passed on unchanged.
		ArrayList<MePhotos> photos = new ArrayList<MePhotos>();
		if ((headImg != null) && (headImg.size() > 0))
		{
			for (int i = 0; i < headImg.size(); i++)
			{
				if ((headImg.get(i) != null) && (((String) headImg.get(i)).length() > 0))
				{
					MePhotos photo = new MePhotos();
					photo.url = (String) headImg.get(i);
					photos.add(photo);
				}
			}
		}
		else
		{
			// If no user is loaded, or the user has no head image data, the exception is printed
			// and the viewer still opens, with an empty list.
			try
			{
				Vector mainHeadImg = dataManager.getUser().headImg.originalPics;
				for (int i = 0; i < mainHeadImg.size(); i++)
				{
					if ((mainHeadImg.get(i) != null) && (((String) mainHeadImg.get(i)).length() > 0))
					{
						MePhotos photo = new MePhotos();
						photo.url = (String) mainHeadImg.get(i);
						photos.add(photo);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		Intent intent = new Intent(this, HeadWatchActivity.class);
		intent.putExtra("POSITION", position);
		intent.putExtra("TYPE", 0);
		intent.putParcelableArrayListExtra("PHOTOLIST", photos);
		this.startActivity(intent);
	}

	/**
	 * Load MeView data.
	 */
	public final void loadData(boolean isUpDown)
	{
		// Shows the top progress bar and starts the request. The answer arrives later through
		// update as meview_getme_success or as a failure event; isUpDown is handed to the model
		// unchanged.
		Logger.debug(logTag, "doGetData \t _userIdString = " + userId);
		showProgressBar();
		dataManager.getMe(userId, isUpDown);
	}

	/**
	 * Open the modify info view.
	 */
	protected final void openModifyInfo(boolean descriptionEmpty)
	{
		// Opens the edit screen for request 1004 only when userName is not blank; otherwise the
		// call does nothing. The edited values come back in onActivityResult under result code
		// 2004.
		Intent newIntent = new Intent(this, InformationModifyView.class);
		if (!AndroidUtil.isBlank(userName, true))
		{
			newIntent.putExtra("name", userName);
			newIntent.putExtra("isMale", isMale);
			PeopleUser user = dataManager.getOwnUser();
			// Age, constellation and description each prefer the trimmed text on screen and fall
			// back to the own user's model value, and otherwise to null. For example, an empty age
			// label with user.age "25" sends "25".
			String age = ageText.getText().toString().trim().length()>0?ageText.getText().toString().trim():(user != null && user.age != null && user.age.length()>0?user.age:null);
			String star = starText.getText().toString().trim().length()>0?starText.getText().toString().trim():(user != null && user.constellation != null && user.constellation.length()>0?user.constellation:null);
			
			String description = descriptionText.getText().toString().trim().length()>0?descriptionText.getText().toString().trim():(user != null && user.description != null && user.description.length()>0?user.description:null);
			
			String birthday = (user != null && user.birthday != null && user.birthday.trim().length() >0?user.birthday:null);
			
			if(user != null){
				if(user.city!= null && user.city.length() >0){
					newIntent.putExtra("city", user.city);
				}
				if(user.province!= null && user.province.length() >0){
					newIntent.putExtra("province", user.province);
				}
			}
			
			// The status sent is a code derived from the label on screen through getLoveStateCode:
			// "0", "1", or "2" for anything else, including an empty label.
			newIntent.putExtra("ship", getLoveStateCode(this.statusText.getText().toString().trim()));
			newIntent.putExtra("star", star);
			newIntent.putExtra("age", age);
			newIntent.putExtra("bdate", birthday);
			newIntent.putExtra("descriptionString", description);
			newIntent.putExtra("isdescription", descriptionEmpty);			
			startActivityForResult(newIntent, 1004);
		}
	}
	/**
	 * Block / unblock the user.
	 */
	public final void setBlackState(int operationType)
	{
		// An operationType of 0 calls blockUser(userId, 1), and any other value calls
		// blockUser(userId, 0). Both buttons stay unclickable until a failure event in update
		// re-enables them or updateLayout binds them again. Nothing happens while dataManager is
		// null.
		Logger.debug(logTag, "doGetDataForBlackList");
		if (dataManager != null)
		{
			addFriendButton.setClickable(false);
			blockFriendButton.setClickable(false);
			showProgressBar();
			if(operationType == 0)
				dataManager.blockUser(userId,1);
			else
				dataManager.blockUser(userId,0);
		}
	}
	/** show progress bar */
	@Override
	public final void showProgressBar()
	{
		// topBarRefreshBar is bound only in initViews2, so a call made before that does nothing.
		if (topBarRefreshBar != null)
		{
			topBarRefreshBar.setVisibility(View.VISIBLE);
		}
		
	}
	/** Set up the top bar. */
	@Override
	protected final void initViews2()
	{
		// Runs from onCreate after the top bar fields are bound. The own profile opened from the
		// main tab gets find-friends and settings looks with text labels; every other case gets
		// back and back-to-home looks. onCreate sets the matching listeners right after this call.
		Logger.debug(logTag, "setTopBar");
		topBarRefreshBar = (ProgressBar) findViewById(R.id.meview_top_bar_refresh_progressbar);
		//The top bar buttons for 'MeView'.
		if (isSelfView() && mainFlag != null){
			topBarLeftButton2.setBackgroundResource(R.drawable.top_bar_findfriends);
			topBarRightButton.setBackgroundResource(R.drawable.top_bar_set);
			((TextView) findViewById(R.id.meview_top_bar_left_text)).setText(R.string.TKN_text_findfriends);
			((TextView) findViewById(R.id.meview_top_bar_right_text)).setText(R.string.TKN_button_settings);
		} else {
			topBarLeftButton2.setBackgroundResource(R.drawable.top_bar_back);
			topBarRightButton.setBackgroundResource(R.drawable.top_bar_backtohomepage);
		}
		topBarLeftButton2.setVisibility(View.VISIBLE);
		topBarRightButton.setVisibility(View.VISIBLE);
	}
	/**  refresh page's view . */
	private void onDataReady() {
		Logger.debug(logTag, "onDataReady");
		// The redraw is posted with a 400 millisecond delay instead of running inside the update
		// callback.
		getHandler().postDelayed(new RefreshRunnable(this),400l);
	}

	/** Refresh the layout after a relationship or photo change. */
	private void refreshAfterChange() {
		// Posted to the handler so that the redraw runs after the current update callback has
		// returned.
		getHandler().post(new UpdateRunnable(this));
	}

	/** Delete a photo. */
	public final void deletePhoto(String index)
	{
		// index is the photo position as a string. It is kept in clickedPhotoIndex so that
		// do_user_user_deleteavatar_success can remove the same item from the model. A non-numeric
		// or out-of-range index is printed, and deleteAvatar is still called with deleteurl at its
		// initial value.
		Logger.debug(logTag, "doGetDataForDelPhotos");
		showProgressBar();
		String deleteurl = "";
		try
		{
			clickedPhotoIndex = Integer.parseInt(index);
			deleteurl = (String) this.dataManager.getUser().headImg.picIds.get(clickedPhotoIndex);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		this.dataManager.deleteAvatar(deleteurl);
	}

	/**
	 * Open status detail view by status index.
	 */
	protected final void openStatusDetail(String index)
	{
		// The status is looked up by its parsed index in the loaded user's statuses. Status and
		// place extras are added only when present, while the user extras are added in every case.
		// Any exception or error is printed and no screen opens.
		try
		{
			Intent intent = new Intent(this, HomeViewDetailActivity.class);
			int indexInt = Integer.parseInt(index);
			PeopleUser_Statuses status = (PeopleUser_Statuses) dataManager.getUser().statuses.get(indexInt);
			if(status != null){
				intent.putExtra("EVENT_ID", status.statusId);
				intent.putExtra("EVENT_ATCOMMENT", status.text);
				intent.putExtra("EVENT_ATTIME", status.createdAt);
				intent.putExtra("EVENT_ATPIC", status.thumbnailPic);
				PeopleUser_Pois poi = status.poi; 
				if(poi!= null){
					intent.putExtra("EVENT_ATPLACE", poi.title);
					intent.putExtra("EVENT_POIID", poi.poiId);
				}
			}			
			intent.putExtra("EVENT_USERID", userId);
			intent.putExtra("EVENT_USERNAME", userName);
			intent.putExtra("EVENT_USERHEADIMAGE", userHeadUrl);
			startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} catch (Error e){
			e.printStackTrace();
		}
	}

	@Override
	public final boolean isRefreshProgressHidden()
	{
		// isShown is false when the bar or any of its ancestors is hidden, so a hidden parent also
		// counts as hidden progress. Calling this before initViews2 would hit a null bar.
		return !topBarRefreshBar.isShown();
	}

	/** add friend */
	public final void addFriend()
	{
		// eventId comes from the intent and goes with the request. The buttons stay unclickable
		// until an event in update re-enables or rebinds them.
		Logger.debug(logTag, "doGetDataForAddFriend");
		showProgressBar();
		addFriendButton.setClickable(false);
		blockFriendButton.setClickable(false);
		this.dataManager.addFriend(userId, this.eventId);
	}

	/**
	 * Delete friend.
	 */
	public final void deleteFriend()
	{
		Logger.debug(logTag, "doGetDataForDelFriend");
		showProgressBar();
		addFriendButton.setClickable(false);
		blockFriendButton.setClickable(false);
		
		this.dataManager.deleteFriend(userId);
	}

	/**
	 * Refresh page's view.
	 * 更新UI - 目标：UserId
	 */
	public final void updateLayout()
	{
		// Redraws the current page's header from dataManager.getUser(). Nothing happens when no
		// user is loaded or the name is empty. Any exception is only logged, leaving the header as
		// far as it got.
		Logger.debug(logTag, "updateLayout");
		try
		{
			PeopleUser user = dataManager.getUser();
			if ((user != null) && (user.name != null) && (user.name.length() > 0))
			{
				// isMale is set first because the default drawables below and in setHeadImages
				// read it.
				isMale = user.isMale();
				// 设置主头像内容
				if ((user.avatarLarge != null) && (user.avatarLarge.length() > 0))
				{
					Logger.debug(logTag, "avatar_large = " + user.avatarLarge + "  _mainHeadImageView = " + mainHeadImage);
					if (isMale)
					{
						ImageManager.getInstance().displayImageWithProgress(user.avatarLarge, mainHeadImage, null,
								R.drawable.default_bighead_male);
					}else{
						ImageManager.getInstance().displayImageWithProgress(user.avatarLarge, mainHeadImage, null,
								R.drawable.default_bighead_female);}
				}
				// picUrls feed the four slots. originalPics is not used here; openHeadWatch reads
				// it for full-size viewing.
				Vector headvect = user.headImg.picUrls;
				Vector headPhotovect = user.headImg.originalPics;
				nameText.setText(user.name);
				this.starText.setText(user.constellation);
				ageText.setText(user.age);
				descriptionText.setText(user.description);
				this.footCountText.setText(user.lbsStatistics.count);
				sinaCountText.setText(user.statusesCount);
				friendCountText.setText(user.friendsCount);
				// The cached fields are replaced by the server values, so openWeibo, sendMessage
				// and openStatusDetail pass fresh data. userHeadUrl takes profileImageUrl, while
				// the header shows avatarLarge.
				userName = user.name;
				userDescription = user.description;
				userHeadUrl = user.profileImageUrl;
				userLocation = user.location;
				userWeiboCount = user.statusesCount;
				// Set sex,age and constellation.
				Log.i(logTag, "setSexAndAgeAndStar");
				// An empty constellation and an empty gender make their views INVISIBLE, which
				// keeps their space, while an empty age is GONE.
				if ((user.constellation != null) && (user.constellation.length() > 0))
					{
						this.starText.setVisibility(View.VISIBLE);
					}else{
						this.starText.setVisibility(View.INVISIBLE);}
				if ((user.gender != null) && (user.gender.length() > 0))
					{
						this.genderAgeLayout.setVisibility(View.VISIBLE);
					}else{
						this.genderAgeLayout.setVisibility(View.INVISIBLE);
					}
				if ((user.age != null) && (user.age.length() > 0))
					{
					this.ageText.setVisibility(View.VISIBLE);
					}else{
					this.ageText.setVisibility(View.GONE);}
				if (user.isMale())
				{
					ageText.setTextColor(getResources().getColor(R.color.color_male_text_color));
					this.genderIcon.setImageResource(R.drawable.icon_male_small);
				} else {
					ageText.setTextColor(getResources().getColor(R.color.color_female_text_color));
					this.genderIcon.setImageResource(R.drawable.icon_female_small);
				}
				// 设置关系状态
				setPersonStatus(user.relationship);
				// 设置头像内容
				setHeadImages(headvect);
				// 设置擦肩而过
				setPastByView(user.encounterList, user.encounterMostTotal, user.encounterCount);
				// Set SINA data.
				ArrayList recentSinaDatas = user.statuses;
				// The adapter receives the loaded statuses and the own-page flag before it is told
				// to redraw.
				currentAdapter.setStatuses(recentSinaDatas);
				currentAdapter.setMe(this.isSelfView());

				currentAdapter.notifyDataSetChanged();

				// 设置状态变量
				if ((user.isFriend != null) && (user.isFriend.length() > 0))
				{
					user.isFriend.equals("true");
				}
				// Read below to choose the encounter listener, and by jumpToFootView to choose
				// between the common and self footprint commands.
				hasCommonFoot = user.encounterCount > 0;
				////////////////////////////////////////////////////////////
				// 设置监听
				////////////////////////////////////////////////////////////
				
				
				Logger.debug(logTag, "setIsFriendListener");
				Logger.debug(logTag, "start to set foot listener ...");

				Logger.debug(logTag, "start to set pastby layout listener...");
				// This listener is chosen after setPastByView because the own-page case reads the
				// visibility it set. Faces shown leads to OpenPassByClickListener, otherwise
				// OpenCheckinClickListener. On another user's page the area is clickable only when
				// there is a common footprint.
				if (!isSelfView()){
					if(hasCommonFoot){
						//有共同足迹
						pastByLayout.setOnClickListener(new OpenFootsClickListener(MeActivity.this));
					} else {
						pastByLayout.setOnClickListener(null);
					}
				} else {
					if(pastByPeopleLayout.getVisibility() == View.VISIBLE){
						pastByLayout.setOnClickListener(new OpenPassByClickListener(this));
					} else {
						pastByLayout.setOnClickListener(new OpenCheckinClickListener(this));
					}
				}
				if (!isSelfView())
				{
					// 他人状态下，显示管理
					descriptionArrow.setVisibility(View.INVISIBLE);

					// Another user's page binds view-only clicks: the main head is tagged with its
					// url and each filled slot with its index.
					bindHeadClicksForMe(user.headImg.picUrls, user.avatarLarge);
					relationLayout.setVisibility(View.VISIBLE);

					////////////////////////////////////////////////////////////
					// 设置黑名单按钮状态
					////////////////////////////////////////////////////////////
					String friendNow = user.isFriend;
					String blockNow = user.isBlock;
					Logger.debug(logTag, "setBottomBlockFriendButton");
					// Set block friend button view layout.
					{	
						// The block button has three states. Not blocked and a friend:
						// NeedDelFriendListener. Not blocked and not a friend: tag null with
						// blockFriendClickListener. Blocked: the face-style background, tag "0"
						// and the same listener, so only the tag tells the two listener states
						// apart.
						blockFriendButton.setClickable(true);
						blockFriendButton.setSelected(false);
						blockFriendButton.setVisibility(View.VISIBLE);
						if(blockNow.equals("false")){
							blockFriendButton.setBackgroundResource(R.drawable.meview_button_block_iconstyle_selector);
							if(friendNow.equals("true")){
								//未屏蔽+已经是好友，无法屏蔽
								blockFriendButton.setOnClickListener(new NeedDelFriendListener(this));
							} else{ 
								blockFriendButton.setTag(null);
								//未屏蔽+未添加，直接屏蔽
								blockFriendButton.setOnClickListener(blockFriendClickListener);
							}
						} else {
							blockFriendButton.setBackgroundResource(R.drawable.meview_button_bolck_facestyle_selector);
							blockFriendButton.setTag("0");
							blockFriendButton.setOnClickListener(blockFriendClickListener);
						}
					}

					////////////////////////////////////////////////////////////
					// 设置添加好友按钮
					////////////////////////////////////////////////////////////
					String isFriendNow = user.isFriend;
					String isBlockNow = user.isBlock;
					Logger.debug(logTag, "setAddFriendButton");
					// Set the add to friend button's layout.
					{
						addFriendButton.setClickable(true);
						// For the add button, a friend gets removeFriendClickListener and the
						// is-friend background. A non-friend who is blocked gets
						// NeedUnblackToastListener. Any other non-friend gets
						// addFriendClickListener.
						if (isFriendNow.equals("true"))
						{
							Logger.debug(logTag, "\t is friend situation ...");
							addFriendButton.setOnClickListener(removeFriendClickListener);
							addFriendButton.setBackgroundResource(R.drawable.meview_button_isfriend_selector);
						}
						else
						{
							Logger.debug(logTag, "\t not friend situation ...");
							addFriendButton.setBackgroundResource(R.drawable.meview_button_addfriend_selector);
							if (isBlockNow.equals("true"))
							{
								Logger.debug(logTag, "\t friend has been bolcked ...");
								addFriendButton.setOnClickListener(new NeedUnblackToastListener(this));
							}
							else
							{
								Logger.debug(logTag, "\t try to add friend ...");
								addFriendButton.setOnClickListener(addFriendClickListener);
							}
						}
					}
					// On another user's page an empty description shows a fixed text. On the own
					// page, further down, it is set as a hint instead, so openModifyInfo sees
					// empty text and falls back to the model value.
					if (user.description == null || user.description.trim().length() <= 0)
						descriptionText.setText(R.string.TKN_text_meview_about_ta);
				}
				else
				{
					// 自己状态下，显示头像可点击

					descriptionArrow.setVisibility(View.VISIBLE);

					if (user.description == null || user.description.trim().length() <= 0)
						descriptionText.setHint(R.string.TKN_text_meview_about);

					relationLayout.setVisibility(View.GONE);

					// The own page binds the editing clicks: main head full view, slot check and
					// add-photo chooser.
					bindHeadClicks(headvect, user.avatarLarge);

				}
				{ // 背景图片
					// The background number is parsed with parseIntSafe, so a bad value gives 0.
					// It is posted to HomeViewTabRunnable, then applied by setBackgroundImage,
					// where a non-empty bgPicUrl takes priority over the number.
					int bgID = parseIntSafe(user.bgPic);
					
					Logger.info(logTag, "\t set background");
					getHandler().post(new HomeViewTabRunnable( this,bgID));
					setBackgroundImage(bgID, user.bgPicUrl);
				}
			}
		} catch (Exception e){
			Logger.error(logTag, e.getMessage());
		}
	}

	/**
	 * A non-empty url is loaded into the background view with the default background as
	 * placeholder and is recorded in the model. Otherwise the bitmap for drawableId is set and
	 * that number is recorded. Any exception is swallowed and the background stays as it was.
	 */
	private void setBackgroundImage(int drawableId, String urlStr){
		Logger.info(logTag, "setBackgroundSligtly");
		Logger.info(logTag, "\t background = " + drawableId);
		Logger.info(logTag, "\t bgurl = " + urlStr);
		try{
			if(urlStr!=null && urlStr.length()>0){
				Logger.debug("MeViewBottomImgView", "== null! has bgurl  ! = " + urlStr);
				ImageManager.getInstance().displayImageWithProgress(urlStr, backgroundImage, null, R.drawable.meview_top_background_default);
				dataManager.setBgImageUrl(urlStr);
			}
			else{
				Logger.debug(logTag, "== null! has drawable !");
				backgroundImage.setImageBitmap(ImageManager.getInstance().getResourceBitmap(MeViewModel.getBackgroundDrawable(drawableId)));
				dataManager.setBackgroundNum(drawableId);
			}
		}catch(Exception e){
			
		}
	}
	/**
	 * Skips null and already recycled bitmaps, so a second call on the same bitmap does nothing.
	 */
	private static void recycleBitmap(Bitmap targetResource)
	{
		if (targetResource != null && !targetResource.isRecycled())
		{
			targetResource.recycle();
		}
	}
	/**
	 * Set the past by view's layout.
	 */
	private void setPastByView(ArrayList encounterList, int encounterMostTotal, int encounterCount){
		// All four encounter views are hidden first, then the case shows its own. The own page
		// always shows the area, with faces when the list is non-empty and the total is above 0,
		// else the none text. Another user's page shows the area and a count only when
		// encounterCount is above 0, else the whole area stays GONE.
		Logger.debug(logTag, "setPastBy");
		pastByLayout.setVisibility(View.GONE);
		pastByPeopleLayout.setVisibility(View.GONE);
		pastByNoneText.setVisibility(View.GONE);
		pastByTaText.setVisibility(View.GONE);
		if(isSelfView()){
			//最近见过我的人
			pastByLayout.setVisibility(View.VISIBLE);
			if(encounterList != null && encounterList.size() > 0 && encounterMostTotal > 0){
				//显示最近见过我的人
				pastByPeopleLayout.setVisibility(View.VISIBLE);
				pastByMeText.setText(String.format(getResources()
						.getString(R.string.TKN_text_format_meview_pastby_people_count),encounterMostTotal));
				// Old faces are removed before the new ones are added, so repeated refreshes do
				// not stack extra images.
				pastByImagesLayout.removeAllViews();
				// At most three faces are drawn, and no more than the list holds. For example,
				// encounterMostTotal 10 gives three faces. Each item needs a non-null gender.
				for(int i = 0; i < encounterMostTotal && i < encounterList.size() && i < 3; i++){
					ImageView imageItem = new ImageView(this);
					LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
							this.getResources().getDimensionPixelOffset(R.dimen.fotry_three_dip),
							this.getResources().getDimensionPixelOffset(R.dimen.fotry_three_dip));
					imageParams.setMargins(0,0,this.getResources().getDimensionPixelOffset(R.dimen.three_dip),0);
					imageItem.setLayoutParams(imageParams);
					imageItem.setScaleType(ImageView.ScaleType.FIT_XY);
					imageItem.setAdjustViewBounds(true);
					String targetPlaceHere= ((PastByPeopleDataStructure) encounterList.get(i)).avatar;
					// Only gender "f" gets the female placeholder; any other value gets the male
					// one. A null gender throws here.
					if (((PastByPeopleDataStructure) encounterList.get(i)).gender.equals("f")) {
						ImageManager.getInstance().displayImageWithProgress(targetPlaceHere, imageItem, null,
								R.drawable.default_smallhead_female);
					} else {
						ImageManager.getInstance().displayImageWithProgress(targetPlaceHere, imageItem, null,
								R.drawable.default_smallhead_male);
					}
					pastByImagesLayout.addView(imageItem);
				}
			} else {
				//没有最近见过我的人
				pastByNoneText.setVisibility(View.VISIBLE);
			}
		}else if(encounterCount > 0){
			//他人页面，有共同足迹
			pastByLayout.setVisibility(View.VISIBLE);
			pastByTaText.setVisibility(View.VISIBLE);
			pastByTaText.setText(String.format(getResources().getString(R.string.TKN_text_format_meview_pastby_others_times_brief_meview), encounterCount));
		}
	}
	
	
	/**
	 * Set the head image from string.
	 */
	private void setHeadImages(Vector headVect)
	{
		// Fills the four photo slots from headVect, which is indexed against the four slot and row
		// arrays and so must hold at most four entries. It also decides whether the photo
		// container or the no-photo area is shown, and counts the filled slots for that.
		Logger.debug(logTag, "setHeadImgByString");
		int headCount = 0;
		
		// Each slot is first reset: hidden, no background, and the add placeholder for the own
		// page or the other-user placeholder otherwise. Slots left over from a previous user
		// therefore do not stay visible.
		for (int j = 0; j < this.headImages.length; j++)
		{
			this.headImages[j].setVisibility(View.GONE);
			headImages[j].setBackgroundDrawable(null);
			if (isSelfView()){
				headImages[j].setImageDrawable(getResources().getDrawable(R.drawable.meview_add_new_attached_head));
			} else {
				headImages[j].setImageDrawable(getResources().getDrawable(R.drawable.meview_add_new_ta_head));
			}
		}
		for (int k = 0; k < headVect.size(); k++)
		{
			if ((headVect.get(k) != null) && (((String) headVect.get(k)).length() > 0))
			{
				headRowLayouts[k].setBackgroundResource(R.drawable.color_pure_white);
				headCount++;
				if (isMale) {
					ImageManager.getInstance().displayImageWithProgress((String) headVect.get(k), headImages[k], null,
							R.drawable.default_bighead_male);
				} else {
					ImageManager.getInstance().displayImageWithProgress((String) headVect.get(k), headImages[k], null,
							R.drawable.default_bighead_female);
				}
				// headImageSize caches a slot width for square sizing. For example, a laid-out
				// slot 100 wide and 80 high sets 100, and the next step gives that slot 100 by 100
				// params. Before layout, widths are 0 and nothing is cached.
				if(headImages[k].getWidth() > 0 && (headImages[k].getHeight() != headImages[k].getWidth() || headImageSize == 0)){
					headImageSize = headImages[k].getWidth();
				}
				if(headImageSize != 0 && headImages[k].getWidth() != headImageSize){
					LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(headImageSize, headImageSize);
					headImages[k].setLayoutParams(params);
				}
				headImages[k].setTag(Integer.valueOf(k)); // 设置点击图片显示全图的下标参数
				headImages[k].setVisibility(View.VISIBLE);
				// When the model says the slots are not full, the slot after each filled one is
				// shown with its add placeholder; k < 3 keeps k + 1 inside the four slots. With
				// [a, b], slots 0 and 1 show photos, slot 2 shows the placeholder and slot 3 stays
				// hidden.
				if(!dataManager.headImagesFull && k <3){
					headImages[k+1].setVisibility(View.VISIBLE);
					if(headImages[k+1].getWidth()!= headImageSize){
						LinearLayout.LayoutParams params;
						if(headImageSize != 0){
							params = new android.widget.LinearLayout.LayoutParams(headImageSize, headImageSize);
						} else {
							params = new android.widget.LinearLayout.LayoutParams(headImages[k].getWidth(), headImages[k].getWidth());
						}
						headImages[k+1].setLayoutParams(params);
					}					
				}
			} else {
				headRowLayouts[k].setBackgroundResource(0);
			}
		}
		// With no photos, the own page shows the container and the no-photo area with its add
		// background, and another user's page hides both. With one or more photos the container
		// shows and the no-photo area is hidden.
		if (headCount == 0L){
			Logger.debug(logTag, "\t c == 0 ");
			if (isSelfView())
			{
				Logger.debug(logTag, "\t isMe situation ...");
				headChangeLayout.setVisibility(View.VISIBLE);
				noHeadLayout.setVisibility(View.VISIBLE);
				noHeadLayout.setBackgroundResource(R.drawable.meview_add_no_attached_head);
			}
			else
			{
				Logger.debug(logTag, "\t not me situation ...");
				
				headChangeLayout.setVisibility(View.GONE);
				noHeadLayout.setVisibility(View.GONE);
			}
		} else {
			headChangeLayout.setVisibility(View.VISIBLE);
			noHeadLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Later iterations override earlier ones. With [a, b, "", ""], slot 1 first gets
	 * noHeadClickListener from i = 0, then headImageClickListener from i = 1, and slot 2 keeps
	 * noHeadClickListener, so only the next free slot opens the chooser. The main head is bound
	 * only when its url is not null.
	 */
	private void bindHeadClicks(Vector headVector, String mainHeaderUrl)
	{
		if (mainHeaderUrl != null)
		{
			mainHeadImage.setOnClickListener(this.mainHeadClickListener);
			mainHeadImage.setTag(mainHeaderUrl);
		}
		for (int i = 0; i < headVector.size(); i++)
		{
			if ((headVector.get(i) != null) && (((String) headVector.get(i)).length() > 0))
			{
				headImages[i].setOnClickListener(headImageClickListener);
				if(i<3){
					headImages[i+1].setOnClickListener(noHeadClickListener);
				}
			}
		}
		noHeadLayout.setOnClickListener(noHeadClickListener);
	}

	/**
	 * Hands an upload result to ApplyDataRunnable on the handler. update sends 10000 for the photo
	 * upload and 10001 for the head image upload.
	 */
	private void postUploadResult(JSONObject data, int type)
	{
		getHandler().post(new ApplyDataRunnable(this,data,type));
	}


	/**
	 * Used by updateLayout on another user's page. The main head is tagged with its url only when
	 * the url is non-empty, filled slots are tagged with their index, and the no-photo area loses
	 * its click listener.
	 */
	private void bindHeadClicksForMe(Vector headVector, String mainHeaderUrl)
	{
		if ((mainHeaderUrl != null) && (mainHeaderUrl.length() > 0))
		{
			mainHeadImage.setTag(mainHeaderUrl);
			mainHeadImage.setOnClickListener(mainHeadTagClickListener);
		}
		for (int i = 0; i < headVector.size(); i++)
		{
			if ((headVector.get(i) != null) && (((String) headVector.get(i)).length() > 0))
			{
				headImages[i].setTag(Integer.valueOf(i));
				headImages[i].setOnClickListener(headTagClickListener);
			}
		}
		noHeadLayout.setOnClickListener(null);
	}

	/** Remember whether the clicked view is the main head image. */
	static void checkMainHead(MeActivity activity, View view)
	{
		// Records whether the tapped view is the main head, so the crop request built later can
		// tell a main-head change from a slot change.
		Log.i(activity.logTag, "isMainHead");
		if (view.getId() == R.id.meview_info_top_pic)
		{
			activity.isMainHeadClicked = true;
		}
		else
		{
			activity.isMainHeadClicked = false;
		}
	}

	/** Open the footprint view for this user. */
	static void jumpToFootView(MeActivity activity, Object model)
	{
		// The command follows the first case that matches. The own page sends OnlySelfFoot. A
		// model whose string is "SelfFoot" sends SelfFoot. Otherwise a common footprint sends
		// CommonFoot and no common footprint sends SelfFoot.
		Logger.debug(activity.logTag, "jumpToFootView");
		Intent intent = new Intent(activity, TwoTypeFootActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("UID", activity.userId);
		Logger.debug(activity.logTag, "getJumpToFootViewModel");
		String jumpCmd;
		if (activity.isSelfView())
		{
			Logger.debug(activity.logTag, "\t Me situation ,so just go to self foot");
			jumpCmd = "OnlySelfFoot";
		}
		else if (model != null && model.toString().equals("SelfFoot"))
		{
			Logger.info(activity.logTag, "return SelfFoot");
			jumpCmd = "SelfFoot";
		}
		else if (activity.hasCommonFoot)
		{
			Logger.debug(activity.logTag, "\t Ta situation ,has common foot ,so init to common foot view ...");
			jumpCmd = "CommonFoot";
		}
		else
		{
			Logger.debug(activity.logTag, "\t Ta situation ,has not common foot ,so init to self foot view ...");
			jumpCmd = "SelfFoot";
		}
		bundle.putString("JUMP_CMD", jumpCmd);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	static void showAlert(MeActivity activity, String message)
	{
		activity.showSingleButtonDialog(message, null);
	}

	/**
	 * The three two-button helpers here are identical: each passes the title, the message and the
	 * listener, with the other dialog arguments null.
	 */
	static void showConfirm(MeActivity activity, String title, String message, View.OnClickListener listener)
	{
		activity.showTwoButtonDialog(title, message, null, listener, null, null);
	}

	static void showNotice(MeActivity activity, String message)
	{
		activity.showSingleButtonDialog(message, null);
	}

	static void showNoticeConfirm(MeActivity activity, String title, String message, View.OnClickListener listener)
	{
		activity.showTwoButtonDialog(title, message, null, listener, null, null);
	}

	/** Show the main head image in big size. */
	static void showBigHead(MeActivity activity, String url)
	{
		// Starts the enlarge animation from the main head image, using the top anchor layout and
		// the activity handler, for the given url.
		Logger.debug(activity.logTag, "showBigHead");
		LinearLayout anchor = activity.topAnchorLayout;
		activity.getWindowManager();
		activity.getResources();
		AnimationCommonUseUtil.showBigImage(activity, anchor, activity.mainHeadImage, activity.getHandler(), url);
	}

	static void showQuestion(MeActivity activity, String title, String message, View.OnClickListener listener)
	{
		activity.showTwoButtonDialog(title, message, null, listener, null, null);
	}

	/** Open the chat view with this user. */
	static void sendMessage(MeActivity activity)
	{
		// The contact name prefers the cached userName and falls back to the loaded user's name;
		// the uid likewise prefers userId. Failures while filling name, head and gender are
		// ignored, leaving those fields unset. EVENTID is added only when eventId is non-empty.
		PeopleUser user = activity.dataManager.getUser();
		MessageDataStructureContacts contact = new MessageDataStructureContacts();
		try
		{
			contact.name = activity.userName != null && activity.userName.length() > 0 ? activity.userName : user.name;
			contact.headUrl = user.avatarLarge;
			contact.gender = user.gender;
			if (activity.userId != null && activity.userId.trim().equals("1834134725"))
			{
				contact.accountType = 1;
			}
		}
		catch (Exception e)
		{
		}
		contact.uid = activity.userId != null && activity.userId.length() > 0 ? activity.userId : user.userId;
		Intent intent = new Intent(activity, MessageChatLogActivity.class);
		intent.putExtra("MYHEADPIC", "images.example//icache//ba//v1//1//badge_50.png?v=1");
		intent.putExtra("USERTOTALK", contact);
		if (activity.eventId != null && activity.eventId.length() > 0)
		{
			intent.putExtra("EVENTID", activity.eventId);
		}
		activity.startActivity(intent);
	}

	/** Pick a picture from the album. */
	static void startAlbumForSetting(MeActivity activity)
	{
		Logger.debug(activity.logTag, "startAlbumForSetting");
		Intent intent;
		// "mounted" is Environment.MEDIA_MOUNTED. With external storage present the picker browses
		// external images, otherwise internal ones. The result returns as request 1001.
		if (Environment.getExternalStorageState().equals("mounted"))
		{
			intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		else
		{
			intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		}
		intent.setType("image/*");
		activity.startActivityForResult(intent, 1001);
	}

	/** Take a picture with the camera. */
	static void startCameraForSetting(MeActivity activity)
	{
		Logger.debug(activity.logTag, "startCameraForSetting");
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The camera writes to this uri. The same uri is kept in ImageMerger because the handler
		// for request 1000 reads it back from there rather than from the result intent.
		Uri uri = AndroidUtil.createImageUri(activity);
		ImageMerger.getInstance().setMergedUri(uri);
		intent.putExtra("output", uri);
		activity.startActivityForResult(intent, 1000);
	}

	static void showNoSdCardForAlbum(MeActivity activity)
	{
		activity.showToastRes(R.string.TKN_text_nosdcard);
	}

	static void showNoSdCardForCamera(MeActivity activity)
	{
		activity.showToastRes(R.string.TKN_text_nosdcard);
	}

	static void removeChooserDialog(MeActivity activity)
	{
		// The three chooser-dismiss helpers all remove dialog 1003 the same way.
		activity.removeDialog(1003);
	}

	static void removeChooserDialogAfterPick(MeActivity activity)
	{
		activity.removeDialog(1003);
	}

	static void removeChooserDialogOnCancel(MeActivity activity)
	{
		activity.removeDialog(1003);
	}

	/**
	 * Set the love status.
	 */
	private void setPersonStatus(String status)
	{
		Log.i(logTag, "setUserPersonStatus");
		// A null or empty status leaves the label exactly as it was. "0" shows the single text and
		// "1" the in-love text. Any other code, such as the "2" from getLoveStateCode, clears and
		// hides the label.
		if ((status != null) && (status.length() > 0))
		{
			statusText.setVisibility(View.VISIBLE);
			if ((status.equals("0")))
			{
				// Single.
				statusText.setText(getResources().getString(R.string.TKN_text_information_modify_lovestate_singer));
			}
			else if (status.equals("1"))
			{
				// Love.
				statusText.setText(getResources().getString(R.string.TKN_text_viewme_person_status_in_love));
			}
			else
			{
				statusText.setText("");
				statusText.setVisibility(View.GONE);
			}
		}
	}

	private String getLoveStateCode(String loveString)
	{
		// Maps a displayed label back to a code: the single label gives "0", the in-progress label
		// gives "1", and anything else gives "2".
		String lv = "2";
		if (loveString.equals(getResources().getString(R.string.TKN_text_information_modify_lovestate_singer)))
		{
			lv = "0";
		} else if (loveString.equals(getResources().getString(R.string.TKN_text_information_modify_lovestate_ing))){
			lv = "1";
		}
		return lv;
	}

	/**
	 * Is user male?
	 */
	private void setIsMaleFrom(String gender)
	{
		Log.i(logTag, "getMale");
		// Only the exact value "m" counts as male. A null, empty, "f" or any other value sets
		// female.
		if (gender == null || !gender.equals("m"))
		{
			isMale = false;
		}
		else
		{
			isMale = true;
		}
	}

	/**
	 * Returns 0 for null, for an empty string, or for text that does not parse. For example "7"
	 * gives 7 and "abc" gives 0.
	 */
	private static int parseIntSafe(String numStr){
		if(numStr !=null){
			int bg = 0;
			try {
				if(numStr.length() > 0) bg = Integer.parseInt(numStr);
			} catch (Exception e1){
				
			}
			return bg;
		}
		return 0;
	}

	/**
	 * Maps the sending list's name to a source: 1 home grid, 2 top visitors, 3 detail visitors, 4
	 * here-now. An unknown, null or empty name gives 0, which means a single-page profile with no
	 * swiping.
	 */
	final int getLastPageType()
	{
		int type = 0;
		if (lastPageName != null && lastPageName.length() > 0)
		{
			// get the type of last page, from homeview , to top here, to the visits of poi detail,
			// to now here items visits.
			Logger.debug(logTag, "\t lastpage has data ,need to left-right flip ...");
			if (lastPageName.equals("HomeViewAdapterGrid"))
				type = 1;
			else if (lastPageName.equals("CheckinTopVisitorAdapterGrid"))
				type = 2;
			else if (lastPageName.equals("CheckinDetailVisitorAdapterGrid"))
				type = 3;
			else if (lastPageName.equals("CheckinDetailHereAdapterGrid"))
				type = 4;
		}
		else
		{
			Logger.debug(logTag, "\t neednot left-right flip ...");
		}
		return type;
	}
	
	final boolean isSelfView(){
		// True when userId is set and either no login summary exists or userId equals the
		// signed-in id as a string. A null userId is never treated as the own page.
		return userId!=null && (LoginModel.getInstance().getPersonSummary() == null || userId.equals(String.valueOf(LoginModel.getInstance()
				.getPersonSummary().getUserId())));
	}

	private void resetPullMargin()
	{
		Log.i(logTag, "setPullMargin");
		if (listView != null)
		{
			// Lets the list fill its parent with zero margins. Before initSubViews has bound a
			// list this does nothing.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			params.setMargins(0, 0, 0, 0);
			listView.setLayoutParams(params);
		}
	}
	final void removePopup(){
			
		// The login model clears its popup flag only when the own user is loaded. The popup view
		// is removed from the root whenever both exist.
		if(dataManager.getOwnUser()!= null)
		{
			LoginModel.getInstance().dismissMeviewPopup();}
			if(rootLayout != null && popupView != null){
			rootLayout.removeView(this.popupView);
		}
	}
	@Override
	protected final void showTitleRes(int param)
	{
		// Swaps the image label for the text title; it does nothing until both top bar views are
		// bound in onCreate.
		if (topBarImage != null && topBarTitleText != null)
		{
			topBarImage.setVisibility(View.GONE);
			topBarTitleText.setVisibility(View.VISIBLE);
			topBarTitleText.setText(param);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Logger.debug(logTag, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		Intent cropIntent;
		// The camera result reads the photo location from ImageMerger, sends it to the crop
		// screen, and asks for the crop result as request 1002. CUSTOMER records whether the main
		// head or a slot was tapped.
		if (requestCode == 1000)
		{
			Logger.debug(logTag, "RESULT_TAKE_PIC_CAMERA");
			if (resultCode == Activity.RESULT_OK)
			{
				Logger.debug(logTag, "\t result ok");
				cropIntent = new Intent(this, CropImageActivity.class);
				cropIntent.putExtra("title", 1);
				Uri mergedUri = ImageMerger.getInstance().getMergedUri();
				String tempPath = mergedUri != null ? mergedUri.toString() : null;
				if (tempPath != null){ 
					cropIntent.putExtra("imagepath", tempPath);
				}
				if (isMainHeadClicked)
				{
					cropIntent.putExtra("CUSTOMER", 1);
				}
				else
				{
					cropIntent.putExtra("CUSTOMER", 2);
				}
				ImageManager manager = imageLoader;
				startActivityForResult(addCropExtras(cropIntent), 1002);
				ImageMerger.getInstance().clearMergedUri();
			}
			else
			{
				Logger.debug(logTag, "\t RESULT_TAKE_PIC_CAMERA error");
			}
		}
		else if (requestCode == 1001)
		{
			Logger.debug(logTag, "RESULT_TAKE_PIC_ALBUM");
			if (resultCode == Activity.RESULT_OK)
			{
				Logger.debug(logTag, "\t result ok");
				cropIntent = new Intent(this, CropImageActivity.class);
				cropIntent.putExtra("title", 1);
				// The picked image's content uri is passed as imagepath; a result without data
				// still opens the crop screen, just without an image path.
				if (data.getData() != null){
					cropIntent.putExtra("imagepath", data.getData().toString());
				}
				if (isMainHeadClicked)
				{
					cropIntent.putExtra("CUSTOMER", 1);
				}
				else
				{
					cropIntent.putExtra("CUSTOMER", 2);
				}
				ImageManager manager = imageLoader;
				startActivityForResult(addCropExtras(cropIntent), 1002);
			}
			else
			{
				Logger.debug(logTag, "\t RESULT_TAKE_PIC_ALBUM error");
			}
		}
		else if (requestCode == 1002)
		{
			Logger.debug(logTag, "RESULT_MODIFY_PIC");
			if (resultCode == Activity.RESULT_OK)
			{
				Logger.debug(logTag, "\t result ok");
				// The crop screen reports success through IMAGSAVE. The bitmap is read from
				// UploadedImageCache, and the CUSTOMER value returned by the crop screen chooses
				// the upload: 1 for the main head and 2 for a slot.
				if ((Boolean.valueOf(data.getBooleanExtra("IMAGSAVE", false)))) {
					Logger.debug(logTag, "\t\t upload img success");
					uploadPhoto(data.getIntExtra("CUSTOMER", 0), UploadedImageCache.getInstance().getBitmap());
				}
				else
				{
					Logger.info(logTag, "\t\t upload img no");
				}
			}
		}
		else if (requestCode == 1003)
		{
			Logger.debug(logTag, "RESULT_MODIFY_BACKGROUND");
			Logger.debug(logTag, "\t resultCode = " + resultCode);
			// Result 1102 carries a background number and 1103 a picture to upload; any other
			// result clears the stored camera uri.
			if (resultCode == 1102)
			{
				Logger.debug(logTag, "\t result ok");
				int bg_numInt = data.getIntExtra("BACKGROUND_NUM", -1);
				Logger.debug(logTag, "\t backgroundNum = " + bg_numInt);
				// A missing number gives -1 and is ignored, as is the background already shown.
				// For example, choosing 3 while 3 is current sends nothing, and choosing 5 uploads
				// 5.
				if ((bg_numInt > 0) && (bg_numInt != dataManager.getBackgroundNum()))
				{
					Logger.debug(logTag, "doSaveBackground");
					showProgressBar();
					this.dataManager.uploadBackgroundIndex(bg_numInt);
				}
				else
				{
					Logger.info(logTag, "\t backgroundNum < 0");
				}
			}
			else if (resultCode == 1103)
			{
				Logger.debug(logTag, "resultCode = RESULT_MODIFY_PIC = "
						+ data.getIntExtra("CUSTOMER", 0));
				int type = data.getIntExtra("CUSTOMER", 0);
				// The bitmap shown before is kept in previousBitmap so that
				// do_user_setbackground_success can recycle it once the new one is displayed.
				previousBitmap = pendingBitmap;
				pendingBitmap = UploadedImageCache.getInstance().getBitmap();
				uploadPhoto(type, pendingBitmap);
			}
			else
			{
				Logger.warn(logTag, "\t RESULT_MODIFY_BACKGROUND error");
				ImageMerger.getInstance().clearMergedUri();
			}
		}
		else if (requestCode == 1004 && resultCode == 2004 && data != null)
		{
			
			{
				// This local name shadows the field, so the field is written through
				// this.userName.
				String userName = data.getStringExtra("NAME");
				String descripString = data.getStringExtra("DESCRIPTION");
				String uage = data.getStringExtra("AGE");
				String ustar = data.getStringExtra("STAR");
				String ulove = data.getStringExtra("LOVE");
				// A missing SEX extra gives 10, which falls into the female branch below; only 0
				// means male.
				int usex = data.getIntExtra("SEX", 10);
				if (userName != null && userName.length() > 0)
				{
					this.userName = userName;
					this.nameText.setText(userName);
				}
				if (descripString != null && descripString.length() > 0)
				{
					descriptionText.setText(descripString);
				} else {
					descriptionText.setText("");
					descriptionText.setHint(R.string.TKN_text_meview_about);
				}
				if (uage != null && uage.length() > 0)
				{
					ageText.setText(uage);
				}
				if (ustar != null && ustar.length() > 0)
				{
					starText.setText(ustar);
				}
				if (ulove != null && ulove.length() > 0)
				{
					setPersonStatus(getLoveStateCode(ulove));
				}
				if (usex == 0)
				{
					isMale = true;
					this.genderIcon.setImageResource(R.drawable.icon_male_small);
					ageText.setTextColor(getResources().getColor(R.color.color_male_text_color));
				}
				else
				{
					isMale = false;
					this.genderIcon.setImageResource(R.drawable.icon_female_small);
					ageText.setTextColor(getResources().getColor(R.color.color_female_text_color));
				}
			}
		}
	}

	/** upload photos from phone to server. */
	private void uploadPhoto(int tag, Bitmap uploadStatus)
	{
		Logger.debug(logTag, "doGetDataUploadPic !");
		showProgressBar();
		Uri uri = null;
		Logger.debug(logTag, "it is ifItHasSDCardOrNot function doing!");
		// Judge if the SDCard is avaliable.
		if (Environment.getExternalStorageState().equals("mounted"))
		{
			uri = ImageMerger.getInstance().getMergedUri();
		}

		// Tag 1 uploads profile images, 2 the head image and 3 the background. Any other tag shows
		// progress but sends nothing.
		switch (tag)
		{
			case 1:
				dataManager.uploadMeviewImages(uri, uploadStatus,this);
				break;
			case 2:
				this.dataManager.uploadHeadImage(uri, uploadStatus,this);
				break;
			case 3:
				this.dataManager.uploadBackground(uri, uploadStatus,this);
				break;
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Create the view pager pages. More pages are added when coming from a list page.
	 */
	private ViewPager createViewPager(){
		
			
			
				Logger.debug(logTag, "initViewPager");
				// Builds page one in every case and pages two and three only when coming from a
				// list. Each page is a list with its own header and FootprintAdapter, created with
				// the own-page flag, so userId must be final before this runs.
				viewPager = (ViewPager) findViewById(R.id.me_view_viewpager);
				ArrayList<View> pagers = new ArrayList<View>();
					pageOneView = LayoutInflater.from(this).inflate(R.layout.meview_viewpager_list,null);
					pageOneHeader = LayoutInflater.from(this).inflate(R.layout.me_view_header,null);
					MeViewListView lv1 = (MeViewListView) pageOneView.findViewById(R.id.me_view_list);
					lv1.addHeaderView(pageOneHeader);
					pageOneAdapter = new FootprintAdapter(this, new ArrayList(),
							headClickListener, photoClickListener, isSelfView());
					lv1.setAdapter(pageOneAdapter);
					pagers.add(pageOneView);
				
				if(getLastPageType()>0){
					Log.i(logTag, "\t need to flip the views ...");
					pageTwoView = LayoutInflater.from(this).inflate(R.layout.meview_viewpager_list,null);
					pageTwoHeader = LayoutInflater.from(this).inflate(R.layout.me_view_header,null);
					MeViewListView lv2 = (MeViewListView) pageTwoView.findViewById(R.id.me_view_list);
					lv2.addHeaderView(pageTwoHeader);
					pageTwoAdapter = new FootprintAdapter(this, new ArrayList(),
						headClickListener, photoClickListener, isSelfView());
					lv2.setAdapter(pageTwoAdapter);
					pagers.add(pageTwoView);
					pageThreeView = LayoutInflater.from(this).inflate(R.layout.meview_viewpager_list,null);
					pageThreeHeader = LayoutInflater.from(this).inflate(R.layout.me_view_header,null);
					MeViewListView lv3 = (MeViewListView) pageThreeView.findViewById(R.id.me_view_list);
					lv3.addHeaderView(pageThreeHeader);
					pageThreeAdapter = new FootprintAdapter(this, new ArrayList(),
							headClickListener, photoClickListener, isSelfView());
					lv3.setAdapter(pageThreeAdapter);
					pagers.add(pageThreeView);
				}
				Log.i(logTag, "getViewPagerSize");
				// The item count of the source list is passed to the pager adapter together with
				// the page views, for example 20 home statuses give 20. A single profile passes 1.
				int viewpagerIndex = 1;
				switch (getLastPageType()) {
				case 1:
					viewpagerIndex = HomeViewModel.getInstance()
							.getCurrentStatusCount();
					break;
				case 2:
					viewpagerIndex = CheckDetailTopHereModel.getInstance().getItems().size();
					break;
				case 3:
					viewpagerIndex = CheckinDetailVisitorModel
							.getInstance().getEvents().size();
					break;
				case 4:
					viewpagerIndex = CheckDetailNowHereModel.getInstance().getItems().size();
					break;
				default:
					viewpagerIndex = 1;
					break;
				}
				viewPager.setAdapter(new MePagerAdapter(this,pagers,viewpagerIndex));
				// The pager opens at the position of the tapped user in the source list.
				viewPager.setCurrentItem(userIndex);
				viewPager.setOnPageChangeListener(new MePageChangeListener(this));
				return viewPager;
	
	} 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.debug(logTag, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meview_view);
		Logger.debug(logTag, "initInstance");
		// The model is created before the intent is read because setBackgroundNum is called on it
		// there. Its status listener is registered and synchronised before any data is requested.
		dataManager = new MeViewModel();
		imageLoader = ImageManager.getInstance();
		

		dataManager.getStatusRobot().setDataStatusActionListener(new MeActivityListener(this));
		dataManager.getStatusRobot().synchroniseViewAndModel();
		// Intent extras fill all the cached fields. Saved state restores only userId, so after a
		// restore the other fields start from their defaults.
		if (getIntent().getExtras() != null) {
			Log.i(logTag, "\t get data from last page...");
				//从别处Activity传递过来的信息
				userId = getIntent().getStringExtra("UID");
				userName = getIntent().getStringExtra("USER_NAME");
				userAge = getIntent().getStringExtra("USER_AGE");
				userConstellation = getIntent().getStringExtra("USER_CONSTELLATION");
				userHeadUrl = getIntent().getStringExtra("USER_HEAD");
				ImageManager.getInstance().cancelTasks(new String[]{userHeadUrl});
				userDescription = getIntent().getStringExtra("USER_DESCRIPTION");
				mainFlag = getIntent().getStringExtra("MAIN");
				userIndex = getIntent().getIntExtra("USER_INDEX", 0);
				lastPageName = getIntent().getStringExtra("LAST_PAGE_NAME");
				eventId = getIntent().getStringExtra("EVENT_ID");
				setIsMaleFrom(getIntent().getStringExtra("USER_GENDER"));
				String bg = getIntent().getStringExtra("USER_BACKGROUND");
				dataManager.setBackgroundNum(parseIntSafe(bg));
		} else if(savedInstanceState != null) {
			Log.i(logTag, "\t get data from savedInstance");
			userId = savedInstanceState.getString(uidKey);
		}
		// Without any id the page shows the signed-in user; this needs a login summary to exist.
		if (userId == null)
		{
			Logger.error(logTag, "_userIdString == null! is me!");
			userId = String.valueOf(LoginModel.getInstance()
					.getPersonSummary().getUserId());
		}
		
		{
			Log.i(logTag, "initGlobalView");
			// The top bar views must be bound here before initViews2 and showTitleRes, which use
			// them.
			rootLayout = (RelativeLayout)findViewById(R.id.me_view_root_layout_all);
			topAnchorLayout = (LinearLayout) findViewById(R.id.meview_top_anchor);
			topBarImage = (ImageView) findViewById(R.id.meview_top_bar_image_label);
			topBarTitleText = (TextView) findViewById(R.id.meview_top_bar_title_label);
			topBarLeftButton2 = (RelativeLayout)findViewById(R.id.meview_top_bar_left_imagebutton);
			topBarRightButton = (RelativeLayout) findViewById(R.id.meview_top_bar_right_refresh_button);
		}
		// ViewPager全局 .MeActivity
		{
			viewPager = createViewPager();
		}
		if(mainFlag != null){
			PackageManager manager;
			PackageInfo info;
	        try {
	        	manager = this.getPackageManager();
	        	//获取packageinfo
	            info = manager.getPackageInfo(this.getPackageName(), 0);
	            Boolean isShow = LoginModel.getInstance().isMeviewPopupShown();
	            Boolean isUpdate = LoginModel.getInstance().isVersionOutdated(info.versionName, info.versionCode);
				// This is equivalent to isShow || isUpdate: the popup is added when the login
				// model says to show it or when the installed version is outdated, and only when
				// the page was opened from the main tab.
				if ((isShow && !isUpdate) || (isUpdate)) {
					Logger.debug(logTag, "initPopuwindow~~~~~~~");
					//Action自定义 - 重载popupwindow
					{
						popupView = (View) LayoutInflater.from(this).inflate(
								R.layout.popuwindow_meview, null);
						
						rootLayout.removeView(popupView);
						rootLayout.addView(popupView);
						popupView.setOnTouchListener(popupTouchListener);
					}
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            Logger.error(logTag,"initview getPackageInfo error!  "+e.getMessage());
	        }
		}
		// The Top buttons.
		Logger.debug(logTag, "setButtons");
		{
			this.initViews2();
			// Listeners match the looks chosen in initViews2: find friends and settings on the own
			// page from the main tab, otherwise back and back-to-home.
			if (isSelfView() && mainFlag != null){
				topBarLeftButton2.setOnClickListener(findFriendsClickListener); // 找朋友
				topBarRightButton.setOnClickListener(settingsClickListener); // 设置
			} else {
				topBarLeftButton2.setOnClickListener(this.backClickListener); // 返回
				topBarRightButton.setOnClickListener(this.refreshClickListener);
			}
			
		}
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		Logger.debug(logTag, "onCreateOptionsMenu");
		getMenuInflater().inflate(R.menu.meview_stream_menu, menu);
		return true;
	}

	@Override
	public void onDestroy()
	{
		Logger.debug(logTag, "onDestroy");
		// currentPageView is set only by initSubViews, which must therefore have run before the
		// activity is destroyed.
		dataManager.reset();
		releaseViewBackgrounds(this.currentPageView.findViewById(R.id.me_view_root_layout));

		// The own page also frees the cached upload bitmap, while other pages leave it alone.
		recycleBitmap(pendingBitmap);
		if (isSelfView()) {
			recycleBitmap(UploadedImageCache.getInstance().getBitmap());
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem optionItem)
	{
		Logger.debug(logTag, "onOptionsItemSelected");
		boolean rels = true;
		switch (optionItem.getItemId())
		{
			case R.id.MainMenuRefresh:
				Logger.debug(logTag, "MainMenuRefresh");
				loadData(false);
				break;
			default:
				rels = super.onOptionsItemSelected(optionItem);
				break;
		}
		return rels;
	}

	@Override
	protected void onPause()
	{
		Logger.debug(logTag, "onPause");
		super.onPause();
		if (mainFlag != null)
		{
			removePopup();
		}
		// The observer is removed on pause and on stop, so model events that arrive while the page
		// is hidden are not handled.
		this.dataManager.deleteObserver(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug(logTag, "onResume");
		// Registers a bottom-bar callback for this page, synchronises the model status, then
		// observes the model again until the next pause.
		MainActivity.setBottomClickCallback(new RefreshCallback(this));
		this.dataManager.getStatusRobot().synchroniseViewAndModel();

		this.dataManager.addObserver(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.debug(logTag, "onSaveInstanceState");
		// Only userId is saved, which is the one field onCreate reads back from saved state.
		outState.putString(uidKey, userId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop()
	{
		Logger.debug(logTag, "onStop");
		super.onStop();
		this.dataManager.deleteObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		Logger.debug(logTag, "update");
		// Events from any other observable, or data that is not an enum, are ignored.
		if (!(observable instanceof MeViewModel)){
		} else if ((data instanceof Enum)){
			if (data == ModelEvent.meview_getme_success){
				Log.i(logTag, "get meview_getme_success");
				{
					
					dataManager.initProfile();
				}
				dataManager.getStatusRobot().setDataStatusOld(new Object[0]);
				if (getLastPageType() > 0)
				{
					Logger.debug(logTag, "getIsDataReduplicated");
					
					// With a list source, the loaded id must match the entry at userIndex. For
					// example, a swipe from user 5 to user 6 before user 5's reply returns would
					// leave a mismatch, so the profile is requested again instead of drawn.
					String isObtainedId = dataManager.getUser().userId;
					boolean isReallyObtained = true;
					switch (getLastPageType()) {
						case 1:
							ArrayList<HomeViewDataStructureStatuses> homeViewStatuses =  HomeViewModel.getInstance()
							.getCurrentStatuses();
							String needId = homeViewStatuses.get(userIndex)
								.user.id;
							if (needId== null || !needId.equals(isObtainedId))isReallyObtained = false;
							break;
						case 2:
							ArrayList<PoiUserTop> poisUsers = CheckDetailTopHereModel.getInstance().getItems();
							needId = String.valueOf(poisUsers.get(userIndex).uid);
							if (needId== null || !needId.equals(isObtainedId))isReallyObtained = false;
							break;
						case 3:
							ArrayList<PoiEventsDataStructure> poisEvents = (ArrayList<PoiEventsDataStructure>)CheckinDetailVisitorModel
							.getInstance().getEvents();
							needId = poisEvents.get(userIndex).user.id;
							if (needId== null || !needId.equals(isObtainedId))isReallyObtained = false;
							break;
						case 4:
							List<PoiUserNew> poisEvents2 = CheckDetailNowHereModel.getInstance().getItems();
							needId = String.valueOf(poisEvents2.get(userIndex).user.id);
							if (needId== null || !needId.equals(isObtainedId))isReallyObtained = false;
							break;
					}
					if (isReallyObtained){
						Logger.debug(logTag, "\t start to update view");
						onDataReady();
					} else {
						Logger.debug(logTag, "\t id is not synchrnised,");
						Logger.debug(logTag, "\t maybe click too fast ,or data is from cache, so go to get data from server again");
						loadData(false);
					}
				} else {
					Logger.debug(logTag, "\t sigal view situation");
					// Single-page case: a reload is started only when the loaded user carries a
					// non-empty id that differs from userId. A missing or empty id counts as a
					// match and the page is drawn.
					if(dataManager.getUser() != null && dataManager.getUser().lbsStatistics != null && dataManager.getUser().userId != null && dataManager.getUser().userId.length() > 0
							&& !userId.equals(dataManager.getUser().userId)){
						Logger.debug(logTag, "situation1 return!");
						loadData(false);
					} else {
						Logger.debug(logTag, "situation2 onDataReady!");
						onDataReady();
					}
				}
			} else if (data == ModelEvent.meview_addfriend_success)
			{
				Log.i(logTag, "get meview_add and del friend_success");
				showSingleButtonDialog(getResources().getString(R.string.TKN_text_viewme_addfriend_success), null);
				// Each relationship success updates the model flag where needed, then redraws
				// through refreshAfterChange instead of reloading from the server.
				refreshAfterChange();
			} else if (data == ModelEvent.meview_change_background_success){
				Log.i(logTag, "meview_change_background_success");
				if(isSelfView()){
					showToastRes(R.string.TKN_text_more_information_modify_reult_pic_success);
					setBackgroundImage(dataManager.getBackgroundNum(), null);
				}
				onComplete();
			} else if (data == ModelEvent.meview_delfriend_success){
				Log.i(logTag, "get meview_add and del friend_success");
				showToastText(String.format(getResources()
						.getString(R.string.TKN_text_viewme_delfriend_success), userName));
				dataManager.getUser().setIsFriend("false");
				refreshAfterChange();
			} else if (data == ModelEvent.meview_blackfriend_success){
				Log.i(logTag, "get meview_blackfriend_success");
				showSingleButtonDialog(String
						.format(getResources().getString(R.string.TKN_text_viewme_goto_blacklist), this.userName), null);
				dataManager.getUser().setIsBlock("true");
				refreshAfterChange();
			} else if (data == ModelEvent.meview_unblackfriend_success){
				Log.i(logTag, "get meview_unblackfriend_success");
				showToastRes(R.string.TKN_text_more_unblock_success);
				dataManager.getUser().setIsBlock("false");
				refreshAfterChange();
			} else if (data == ModelEvent.do_user_invitetosina_success){
				Log.i(logTag, "get do_user_invitetosina_success");
				showToastText("邀请成功!");
				onComplete();
			} else if (data == ModelEvent.do_user_user_deleteavatar_success){
				Log.i(logTag, "get do_user_user_deleteavatar_success");
				showToastRes(R.string.TKN_text_more_information_modify_reult_userhead_delete_success);
				// clickedPhotoIndex was stored by deletePhoto, so the same slot is removed from
				// the model.
				dataManager.removeItem(clickedPhotoIndex);
				refreshAfterChange();
			} else if (data == ModelEvent.do_user_setimages_success){
				showToastRes(R.string.TKN_text_more_information_modify_reult_userhead_add_success);
				JSONObject setvalue = dataManager.getSetImagesResult();
				// The upload result is applied later on the handler through postUploadResult.
				postUploadResult(setvalue,10000);
			} else if (data == ModelEvent.do_user_setheadimages_success){
				showToastRes(R.string.TKN_text_more_information_modify_reult_userhead_add_success);
				JSONObject setvalue = dataManager.getHeadImageResult();
				postUploadResult(setvalue,10001);
			} else if (data == ModelEvent.do_user_setbackground_success){
				showToastRes(R.string.TKN_text_more_information_modify_reult_pic_success);
				JSONObject setvalue = dataManager.getBackgroundResult();
				// The background result is applied directly. The new bitmap is shown, and the one
				// it replaced is recycled unless both are the same object.
				dataManager.handleImageUpdate(setvalue,10002);
				backgroundImage.setImageBitmap(pendingBitmap);
				// The background bitmap it replaced is no longer shown and can be freed.
				if (previousBitmap != pendingBitmap) {
					recycleBitmap(previousBitmap);
				}
				previousBitmap = null;
				onComplete();
			} else if ((data == ModelEvent.FAILED)
					|| (data == ModelEvent.meview_blackfriend_alreadyblocked)
					|| (data == ModelEvent.meview_blackfriend_isfriend)
					|| (data == ModelEvent.meview_blackfriend_notblockedyet)) {
				// Failures re-enable the relationship buttons and the refresh button, show the
				// model's message or a generic error, and hide the progress bars.
				dataManager.getStatusRobot().setDataStatusOld(new Object[0]);
				topBarRightButton.setVisibility(View.VISIBLE);
				if (this.dataManager.getMessage() != null && this.dataManager.getMessage().length() > 0) {

					showToastText(this.dataManager.getMessage());
				} else {
					showToastRes(R.string.TKN_text_progress_error);
				}
				addFriendButton.setClickable(true);
				blockFriendButton.setClickable(true);
				onComplete();
			} else if (data == ModelEvent.UPLOAD_IMG_ERROR){
				showToastRes(R.string.TKN_text_upload_meview_img_error);
				// A failed upload frees the cached bitmap before the progress bars are cleared.
				recycleBitmap(UploadedImageCache.getInstance().getBitmap());
				onComplete();
			} else if (data == ModelEvent.ERROR){
				dataManager.getStatusRobot().setDataStatusOld(new Object[0]);
				topBarRightButton.setVisibility(View.VISIBLE);
				showToastRes(R.string.TKN_network_lost);
				addFriendButton.setClickable(true);
				blockFriendButton.setClickable(true);
				onComplete();
			}
		}
	}

	
	
	/** 清除进度条 */
	public final void onComplete(){
		// Hides both progress bars. The list state is reset only when the header bar is bound, so
		// calls made before initSubViews touch only the top bar.
		Logger.error(logTag, "onComplete");
		if(topBarRefreshBar != null){
			topBarRefreshBar.setVisibility(View.GONE);
		}
		if(refreshProgressBar2 != null){
			refreshProgressBar2.setVisibility(View.GONE);
			listView.resetState();
		}
	}

	/** Open the settings view. */
	protected final void openMoreView()
	{
		startActivity(new Intent(this, MoreView.class));
	}

	/** Open the find friends view. */
	protected final void openFindFriends()
	{
		Intent intent = new Intent(this, MeFindFriendsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("UID", userId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/** Open the weibo list of this user. */
	protected final void openWeibo()
	{
		Intent intent = new Intent(this, OneTypeWeiboActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("UID", userId);
		bundle.putString("UNAME", userName);
		bundle.putString("ULOCATION", userLocation);
		// A missing count is stored as "0" in the field itself, so later calls also send "0".
		if (userWeiboCount == null)
		{
			userWeiboCount = "0";
		}
		bundle.putString("UWEIBOCOUNT", userWeiboCount);
		bundle.putString("UDESCRIPTION", userDescription);
		bundle.putString("UHEADIMG", userHeadUrl);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/** Open the friend list of this user. */
	protected final void openFriends()
	{
		Intent intent = new Intent(this, MeFriendActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("UID", userId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private ImageView descriptionArrow;
	/**
	 * Listener instances are created as field initializers, which run during construction before
	 * onCreate, each holding this activity. Views are bound to these fields, so the class behind a
	 * field can be changed here without touching the binding code.
	 */
	View.OnClickListener openTopClickListener
			= new MeAccessClickListener(this);
	/** Photo click listener for the list adapter. */
	View.OnClickListener photoClickListener
			= new MeTagActionListener(this);
	//The click event's listener of the head.
	View.OnClickListener headClickListener
			= new MeTagClickListener(this);
	//The friend layout's listener.
	View.OnClickListener friendClickListener
			= new MeFooterClickListener(this);
	//The message to friend event's listener.
	View.OnClickListener messageClickListener
			= new MessageClickListener(this);
	//The add friend button's listener.
	View.OnClickListener addFriendClickListener
			= new MeRefreshClickListener2(this);
	//The description event's listener of the header.
	View.OnClickListener descriptionClickListener
			= new MeBackgroundClickListener(this);
	//When no head, click to select one.
	private View.OnClickListener noHeadClickListener
			= new HeadImageMenuClickListener(this);
	//Click listener of an existing head image.
	private View.OnClickListener headImageClickListener
			= new HeadImageCheckClickListener(this);
	//Main head click listener.
	public View.OnClickListener mainHeadClickListener
			= new HeadImageFullClickListener(this);
	//When click the bg, go to select one ...
	public View.OnClickListener backgroundClickListener
			= new BackgroundMenuClickListener(this);
	//The image to remove the friend.
	private View.OnClickListener removeFriendClickListener
			= new DeleteFriendClickListener(this);
	// The image to block friend.
	private View.OnClickListener blockFriendClickListener
			= new BlacklistClickListener(this);
	View.OnClickListener refreshClickListener
			= new MeBackToMainListener(this);
	View.OnClickListener itemClickListener
			= new FollowTabClickListener(this);
	//Open sinalayout click listener.
	View.OnClickListener sinaClickListener
			= new MeHeaderClickListener(this);
	// The block confirm.
	View.OnClickListener sinaBindClickListener
			= new TabOneClickListener(this);
	View.OnClickListener pastByClickListener
			= new TabZeroClickListener(this);
	//Open TAG content .touch head .
	private View.OnClickListener headTagClickListener
			= new TagIndexClickListener(this);
	//Open MAIN TAG content .touch head .
	private View.OnClickListener mainHeadTagClickListener
			= new TagClickListener(this);
	/** Open find friends. */
	View.OnClickListener findFriendsClickListener
			= new MeRetryClickListener(this);
	//Back.
	View.OnClickListener backClickListener
			= new FinishClickListener(this);
	/** open settings for MeView. */
	View.OnClickListener settingsClickListener
			= new MeRefreshClickListener(this);
	/** Popup触摸监听 */
	View.OnTouchListener popupTouchListener
			= new TouchListener(this);
	
	
}
