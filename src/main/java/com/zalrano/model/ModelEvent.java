/*
 * Lists the events that models hand to notifyEvent and that observers receive as the argument of
 * update; notifyEvent also logs each event's name. The constants carry no data, so observers tell
 * outcomes apart only by which constant arrives and read details such as the message back from the
 * model. UpgradeModel, for one, posts NEW_UPGRADE when an offered version differs from the
 * installed one.
 */
package com.zalrano.model;

/**
 * 系统事件
 */
public enum ModelEvent
{
	/** 成功 */
	SUCCESS,

	LOGIN_SINA_SUCCESS,

	FAILED,

	/**
	 * UpgradeModel.execute posts this when submitting its request is interrupted.
	 */
	ERROR,

	UPLOAD_IMG_ERROR,

	RESEND,

	/**
	 * UpgradeModel.checkUpgrade picks this when the offered version equals the installed one, but
	 * then returns false without posting it.
	 */
	NO_UPGRADE,

	/**
	 * 有更新版本
	 */
	NEW_UPGRADE,

	/**
	 * 进入操作过程
	 */
	ACTION_OPERATING,

	/**
	 * 图片上传成功
	 */
	uploadimage_success,

	im_uploadimage_success,

	map_search_failed,

	map_search_error,

	/**
	 * 获取信件未读列表数量
	 */
	do_message_unreadmessage_success,

	/**
	 * 网页获取信息的登录处理
	 */
	do_authertoken_explore_tologin,

	/**
	 * 返回未读消息
	 */
	do_message_receive_message_success,

	/** 获取最新照片（全部） */
	do_event_getnearbytimeline_all_success,

	/** 获取最新照片（女） */
	do_event_getnearbytimeline_female_success,

	/** 获取最新照片（男） */
	do_event_getnearbytimeline_male_success,

	/** 获取照片详细信息 */
	homeview_detail_success,

	/** 获取所有回复信息 */
	homeview_reply_success,

	/** 添加回复信息 */
	insert_homeview_reply_success,

	/** 删除回复信息 */
	delete_homeview_reply_success,

	/** 回复某人的回复信息 */
	insert_homeview_reply_reply_success,

	meview_getme_success,

	addplace_getcity_success,

	addplace_gettype_success,

	/**
	 *  发送反馈信息
	 */
	do_user_feedback,

	meview_addfriend_success,

	meview_change_background_success,

	meview_delfriend_success,

	meview_blackfriend_success,

	meview_unblackfriend_success,

	do_user_blocklist,

	meview_blackfriend_alreadyblocked,

	meview_blackfriend_isfriend,

	meview_blackfriend_notblockedyet,

	friendview_getfriend_success,

	friendview_getinvfriend_success,

	friendview_replyfriend_success,

	do_user_updateprofile_success,

	do_user_setimages_success,

	do_user_getsetting_success,

	mephotosview_getphoto_success,

	do_user_updatebirth_success,

	mefootsview_getfoots_success,

	findfriendsview_getfriend_success,

	findfriendsview_getweibofriend_success,

	do_message_getcontacts_success,

	do_event_commenttome_success,

	message_chatlog_isfull,

	do_message_getmessages_success,

	do_user_setheadimages_success,

	do_message_send_success,

	do_message_deletecontact_success,

	do_message_update_messagenum,

	do_user_usermessage_set_success,

	do_user_usermessage_check_success,

	do_user_invitetosina_success,

	do_user_user_deleteavatar_success,
	/**
	 *   更多推荐
	 */
	alingdi_more_getfriendlyrecommend,

	do_user_getbadges_success,

	do_user_getbadgedetail_success,

	do_campaign_campaign_success,

	do_mesinaview_getsinas_success,

	do_get_pastby_users_success,

	/**
	 *  邂逅历史
	 */
	do_encounter_history_success,
	/**
	 * 通过搜索添加好友
	 */
	findfriend_addfriend_success,

	/**
	 *  通过搜索条件获取用户
	 */
	do_exploration_poiuser_bytype_success,
	/**
	 * 获取当前邂逅用户成功
	 */
	do_get_now_here_success,
	/**
	 *  获取当前经历最多用户
	 */
	do_get_top_here_success,

	do_user_setbackground_success,

	/**
	 * 上传图片进度
	 */
	do_upload_img_progress,
	/**
	 * 获取city或poi的surprise信息
	 */
	do_get_poi_surprises_success,
	/**
	 * 激活使用surprise
	 */
	do_use_surprise_success,	
	/**
	 * 获取当前城市确定的surprise信息
	 */	
	do_place_nearbysurprise_success;
	
}
