/*
 * Holds the me-view state and sends the requests that change it: the profile fetch, friend add and
 * delete, block and unblock over XMPP, and the avatar and background uploads. Each request method
 * registers a call with the shared RPC client, passing a callback that holds this model, and then
 * enqueues the model. The callbacks write the package-private result fields and fire events. getMe
 * runs only while statusRobot is idle, and timeoutTask reports a block request that gets no reply.
 */
package com.zalrano.data.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.account.LoginModel;
import com.zalrano.elingdi.activity.R;
import com.zalrano.im.ChatManager;
import com.zalrano.im.library.BlockRequest;
import com.zalrano.im.library.UnblockRequest;
import com.zalrano.library.meview.MeMessage;
import com.zalrano.library.meview.PeopleUser;
import com.zalrano.net.rpc.JsonListener;
import com.zalrano.net.rpc.UploadPart;
import com.zalrano.net.rpc.UploadPartMap;
import com.zalrano.net.rpc.UploadProgress;
import com.zalrano.util.ImageManager;
import com.zalrano.util.Logger;
import com.zalrano.util.TaskQueue;
import com.zalrano.util.TraceDataStatusRobot;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model behind the me view. Each request method hands a call to the shared RPC client and then
 * enqueues this model. execute() is what calls submitTask(). Results arrive in the callback
 * classes below, which fill the result fields and fire ModelEvents.
 */
public final class MeViewModel extends JsonRpcModel
{
	private static MeViewModel instance    = null;
	/**
	 * Package-private so that the callback classes log under the same tag.
	 */
	String               logTag    = "MeViewModel";

	private ArrayList<MeMessage> pendingItems           = new ArrayList<MeMessage>();
	private PeopleUser          user                   = null;
	private MeMessage           message3               = null;
	private String              bgImageUrl             = "";
	private int                 backgroundNum;
	/**
	 * Latest user-detail reply, set by GetMeCallback and turned into user by initProfile.
	 */
	JSONObject profileJson;
	/**
	 * Set only when a fetched profile is the viewer's own; getOwnUser builds a PeopleUser from it.
	 */
	JSONObject ownProfileJson;

	JSONObject setImagesResult;//设置头像& 背景图片的成功后返回的json
	JSONObject headImageResult;//设置头像成功后返回的json
	JSONObject backgroundResult;//设置背景成功后返回的json
	/**
	 * Tracks the data state of getMe: an idle state allows a new fetch. GetMeCallback, and the
	 * failure paths of UploadBackgroundCallback, report their outcomes through it.
	 */
	TraceDataStatusRobot statusRobot = new TraceDataStatusRobot(this);	
	/**
	 * One shared instance, so that the postDelayed in blockUser and the removeCallbacks in
	 * BlockFriendListener refer to the same Runnable; Handler removal matches by reference.
	 */
	Runnable timeoutTask = new RefreshTimeoutTask(this);
	/** Read by the Me screen's head slots; nothing reports the slots full, as the four slots bound them. */
	public boolean headImagesFull = false;

	private ArrayList<Object> cachedItems	= new ArrayList<Object>();
	/**
	 * Encodes the bitmap as JPEG at quality 70 in memory. It returns null for a null bitmap or
	 * when compression throws, and buildUploadParams treats that null as a failed upload.
	 */
	private static byte[] compressJpeg(Bitmap bitmap)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] imgByte = null;
	
		if (bitmap != null)
		{
			try
			{
				bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
				imgByte = baos.toByteArray();			
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				try 
				{
					baos.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}			
		}
		
		return imgByte;
	}
	
	/**
	 * True only when the reply's "state" is exactly the string "1"; a reply with no state key
	 * never equals "1", so it counts as a failure.
	 */
	public static boolean isSuccess(JSONObject jdata)
	{
		return jdata.optString("state").equals("1");
	}
	
	/**
	 * Maps background numbers 1 to 8 to their drawables. Any other value, such as 0 or the 10000
	 * that reset stores, gives the default background.
	 */
	public static int getBackgroundDrawable(int num)
	{
		switch(num)
		{
		case 1:
			return R.drawable.meview_top_background1;
		case 2:
			return R.drawable.meview_top_background2;		
		case 3:
			return R.drawable.meview_top_background3;		
		case 4:
			return R.drawable.meview_top_background4;
		case 5:
			return R.drawable.meview_top_background5;		
		case 6:
			return R.drawable.meview_top_background6;		
		case 7:
			return R.drawable.meview_top_background7;		
		case 8:
			return R.drawable.meview_top_background8;
		default:
			break;
		}
			return R.drawable.meview_top_background_default;
		
	}
	/**
	 * Builds the multipart body for the three image uploads: one JPEG part under the field "File",
	 * named after the URI's last path segment, or "image" when there is none. When the bitmap
	 * yields no bytes, it sets an error message, fires FAILED and returns null; each caller then
	 * skips both the request and the enqueue.
	 */
	private UploadPartMap buildUploadParams(Uri selectedImageUri, Bitmap bitmap, Context context)
	{
		UploadPartMap parts = new UploadPartMap();
		
		// A null URI is replaced so that getLastPathSegment below has an object to call on.
		if (selectedImageUri == null)
		{
			selectedImageUri = Uri.parse("");
		}
		
		Logger.info(logTag, "\t selected uri != null\n ok...");
		
		String          foridName       = selectedImageUri.getLastPathSegment();

		String          fileType = "image/jpeg";
		byte[]          imgByte  = null;
		
		imgByte = compressJpeg(bitmap);
		
		if (foridName == null)
		{       
			foridName = "image";
		}
		
//例行检查
		if (imgByte == null)
		{
			Logger.error(logTag, "\t imgByte is null");
			
			MeViewModel.this.setMessage(context.getResources().getString(R.string.TKN_text_upload_meview_backgroundimg_error));
			MeViewModel.this.notifyEvent(ModelEvent.FAILED);
			
			parts = null;
		}
		else
		{			
			Logger.info(logTag, "\t convert into imgByte...\n ok...");
			
			UploadPart tmpPart1 = new UploadPart(imgByte, imgByte.length, fileType,
					foridName);
			
			Logger.info(logTag, "\t convert into inputStream...\n over..." + imgByte.length);
			
			parts.addPart("File", tmpPart1);
		}
		
		return parts;
	}
	
	// 回调类无法直接调用父类的protected解析方法
	JSONObject parseResult(JSONObject jresult)
	{
		return parseObjectDefault(jresult, false);
	}
	
	public final PeopleUser getUser()
	{
		return user;
	}
	/**
	 * Only error code 0 changes status, setting it to ACCESS_DENIED; other codes leave status as
	 * it was.
	 */
	@Override
	protected final void onErrorCode(int errorCode)
	{
		switch (errorCode)
		{
		default:
			break;
		case 0:
			status = ResultCode.ACCESS_DENIED;
		}
	}
	
	//此处暂且用image为临时文件，File为对应的fieldName
	public final void uploadMeviewImages(Uri selectedImageUri, Bitmap bitmap, Context context)
	{
		// Unlike the other two uploads, this one sends only the session id and no user id;
		// UploadImageCallback handles the reply.
		Logger.info(logTag, "do_user_setimages");		
		
		//获取SID
		String sid 			= LoginModel.getInstance().getSid();
		
		UploadPartMap parts = buildUploadParams(selectedImageUri, bitmap, context);
						
		if (parts != null)
		{			
			AppConfig.getInstance().getRpcClient().setImages(UploadProgress.getUploadId(), parts, sid, new UploadImageCallback(MeViewModel.this));
		    // The enqueue comes after the call is registered, an order that every request method
		    // here keeps.
		    TaskQueue.getInstance().enqueue(this);
		}			
	}
	
	/**
	 * Sends deleteFriend with the logged-in user's id from the login summary and followUserId;
	 * DelFriendCallback handles the reply.
	 */
	public final void deleteFriend(String followUserId)
	{
		Logger.info(logTag, "do_meview_delfriend");		

		//获取SID
		String sid 			= LoginModel.getInstance().getSid();		
		
		String personId			= String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
		
		AppConfig.getInstance().getRpcClient().deleteFriend(personId, followUserId, sid, (JsonListener) new DelFriendCallback(MeViewModel.this));
		TaskQueue.getInstance().enqueue(this);
	}
	
	/**
	 * Built like deleteFriend, with require passed through unchanged; AddFriendCallback handles
	 * the reply.
	 */
	public final void addFriend(String followUserId, String require)
	{
		Logger.info(logTag, "do_meview_addfriend");		

		//获取SID
		String sid 						= LoginModel.getInstance().getSid();		
		String personId					= String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
				
		AppConfig.getInstance().getRpcClient().addFriend(personId, followUserId, require, sid, new AddFriendCallback(MeViewModel.this));
		TaskQueue.getInstance().enqueue(this);

	}
	/**
	 * Sends an XMPP block IQ (isBlock 0) or unblock IQ (isBlock 1) for blockedJId at the logged-in
	 * IM domain; for example, "abc" with domain "d" becomes "abc@d". A BlockFriendListener keyed
	 * on the IQ's packet id catches the reply.
	 */
	public final void blockUser(String blockedJId, int isBlock)
	{
		// 15秒内未收到回复则通知失败
		handler.postDelayed(timeoutTask, 15000);

		// The timeout is posted before this check, so with no connection nothing is sent and
		// FAILED fires after 15 seconds.
		XMPPConnection connection = ChatManager.getInstance().getConnection();
		
		if (connection != null)
		{		
			String 				 domain   = LoginModel.getInstance().getImData().domain;
			String               blockedFriendJId = new StringBuilder().append(blockedJId).append("@").append(domain).toString();
			IQ                   blackPacket  = null;
			
			if (isBlock == 0)
			{
				blackPacket = new BlockRequest(blockedFriendJId);
			}
			else if (isBlock == 1)
			{
				blackPacket = new UnblockRequest(blockedFriendJId);
			}
			
			blackPacket.setType(IQ.Type.SET);			
			Logger.info(logTag, "block xml : " + blackPacket.toXML());								
			
			try
			{
				String packetID      = blackPacket.getPacketID();			
				PacketFilter filter  = null;
				PacketListener listener = new BlockFriendListener(this, packetID, isBlock);
				// Registered before the send, so a fast reply cannot arrive before the listener
				// exists.
				connection.addPacketListener(listener, filter);
				try
				{
					connection.sendPacket(blackPacket);
				}
				catch (RuntimeException sendError)
				{
					// A failed send leaves no listener behind. The rethrown exception is logged
					// below when it is a NullPointerException or IllegalStateException; any other
					// runtime exception propagates to the caller.
					connection.removePacketListener(listener);
					throw sendError;
				}
			}
			catch (NullPointerException nullPointer)
			{
				nullPointer.printStackTrace();
				String msg = nullPointer.getMessage();
				Logger.error(logTag, msg);
			}
			catch (IllegalStateException i)
			{
				i.printStackTrace();
				String msg = i.getMessage();
				Logger.error(logTag, msg);
			}
		}
	}

	/**
	 * Fetches details for userId only when statusRobot is idle; a call made while a fetch is
	 * operating is logged and dropped. isNeedTotal goes to both the robot and the RPC.
	 */
	public final void getMe(String userId, boolean isNeedTotal)
	{
		Logger.info(logTag, "do_meview_getme:" + isNeedTotal);
		
		if (statusRobot.isDataIdle())
		{
			statusRobot.setDataStatusOperating(isNeedTotal);
			
			Logger.info(logTag, "\t normal goto get data, no operating in this time");
			
			String          sid      = LoginModel.getInstance().getSid();
			String          personId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());			
			
			// The callback gets both ids so it can tell whether this is the viewer's own profile.
			AppConfig.getInstance().getRpcClient().getUserDetail(personId, userId, sid, isNeedTotal, new GetMeCallback(MeViewModel.this, personId, userId));
			TaskQueue.getInstance().enqueue(this);
		}
		else
		{
			Logger.debug(logTag, "\t An action is in operating...");
		}
		
		
	}
	
	/**
	 * Applies an upload reply to the cached user and writes the bitmap held by UploadedImageCache
	 * to disk under the URL the server returned. actionType 10000 reads avatar URLs from the
	 * nested "user" object, 10001 adds a head image and 10002 sets the background; other values
	 * and null data do nothing.
	 */
	public final void handleImageUpdate(JSONObject jdata, int actionType)
	{

		if (jdata != null)
		{
			if (actionType == 10000)
			{
				try
				{
					Logger.error(logTag, "jdata = " + jdata);
					// optJSONObject returns null when "user" is missing; the exception that
					// follows is caught below, and nothing is saved.
					String bigHeadPicUrl = jdata.optJSONObject("user")
							.optString("avatar_large");
					String smallHeadPicUrl = jdata.optJSONObject("user")
							.optString("profile_image_url");
					
					if (this.user != null)
					{
						this.user.setAvatarUrls(smallHeadPicUrl, bigHeadPicUrl);
					}
					
					Logger.error(logTag, "model save url = " + bigHeadPicUrl + "  bitmap = " + UploadedImageCache.getInstance().getBitmap());
					ImageManager.getInstance().saveToDisk(bigHeadPicUrl,
							MeViewModel.compressJpeg(UploadedImageCache.getInstance().getBitmap()));
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				catch (Error e) 
				{
					e.printStackTrace();
				}
				
			}
			// 副头像时
			else if (actionType == 10001)
			{
				try
				{
					String userStoreUrl				= jdata.optString("pic_url");
					String oriImageUrl				= jdata.optString("original_pic");
					String				 picId      = jdata.optString("pic_id");
					
					if (this.user != null)
					{
						// The three lists are parallel: each new image goes to index 0 of all of
						// them, so one index addresses the same image in each list, which
						// removeItem relies on.
						this.user.headImg.originalPics.add(0, oriImageUrl);
						this.user.headImg.picIds.add(0, picId);
						this.user.headImg.picUrls.add(0, userStoreUrl);
					}
									
					ImageManager.getInstance().saveToDisk(userStoreUrl,
							MeViewModel.compressJpeg(UploadedImageCache.getInstance().getBitmap()));
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				catch (Error e) 
				{
					e.printStackTrace();
				}
			}
			// 背景时
			else if (actionType == 10002)
			{
				try
				{
					String backgroundImageUrl = jdata.optString("bgimage");
					
					if (this.user != null)
					{
						this.user.setBgPicUrl(backgroundImageUrl);
					}
									
					ImageManager.getInstance().saveToDisk(backgroundImageUrl,
							MeViewModel.compressJpeg(UploadedImageCache.getInstance().getBitmap()));
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				catch (Error e) 
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Must run after GetMeCallback has stored profileJson. Each call builds a new PeopleUser and
	 * replaces any changes that handleImageUpdate or removeItem made to the previous one.
	 */
	public final void initProfile()
	{
		user = new PeopleUser(profileJson);
	}

	public final void setBackgroundNum(int num)
	{
		Logger.info(logTag, "setBackgroundNum");
		Logger.info(logTag, "\t backgroundNum = " + num);
		this.backgroundNum = num;
	}

	// 上传副头像
	public final void uploadHeadImage(Uri selectedImageUri, Bitmap bitmap, Context context)
	{
		// Uploads through uploadAvatar with the logged-in user's id; UploadHeadImageCallback
		// handles the reply.
		Logger.info(logTag, "do_user_setheadimages");
		
				
		String sid			= LoginModel.getInstance().getSid();
		
		String personId		= String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
		UploadPartMap parts = buildUploadParams(selectedImageUri, bitmap, context);
		
		
		if (parts != null)
		{
			AppConfig.getInstance().getRpcClient().uploadAvatar(UploadProgress.getUploadId(), personId, parts, sid,
					new UploadHeadImageCallback(MeViewModel.this));
			TaskQueue.getInstance().enqueue(this);
		}

	}

	public final void setBgImageUrl(String url)
	{
		this.bgImageUrl = url;
	}

	public final TraceDataStatusRobot getStatusRobot()
	{
		return statusRobot;
	}

	// 上传背景
	public final void uploadBackground(Uri selectedImageUri, Bitmap bitmap, Context context)
	{
		// Sends the image through uploadCustomBackground; UploadBackgroundCallback handles the
		// reply.
		Logger.info(logTag, "do_user_set_background3");		

		
		String          sid    = LoginModel.getInstance().getSid();
		
		String          personId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
		UploadPartMap parts = buildUploadParams(selectedImageUri, bitmap, context);
		
		if (parts != null)
		{
			AppConfig.getInstance().getRpcClient().uploadCustomBackground(UploadProgress.getUploadId(),	personId, parts, sid, new UploadBackgroundCallback(MeViewModel.this));
			TaskQueue.getInstance().enqueue(this);
		}
	}

	/**
	 * Invoked for the enqueued model. An interrupt while submitting becomes an ERROR event instead
	 * of propagating.
	 */
	@Override
	public final void execute()
	{
		try
		{
			AppConfig.getInstance().getRpcClient().submitTask();
		}
		catch (InterruptedException ie)
		{
			if (Logger.isErrorEnabled())
			{
				Logger.errorWithException(logTag, "", ie);
			}
			this.notifyEvent(ModelEvent.ERROR);
		}
	}

	/**
	 * Drops the image at position AvatarId from the three parallel head-image lists; the int
	 * argument selects List.remove by index. An index outside picUrls throws on the first remove
	 * and is caught, so nothing changes.
	 */
	public final void removeItem(int AvatarId)
	{
		try
		{
			if (this.user != null && this.user.headImg != null
					&& this.user.headImg.picUrls != null
					&& this.user.headImg.picIds != null)
			{
				this.user.headImg.picUrls.remove(AvatarId);
				this.user.headImg.picIds.remove(AvatarId);
				this.user.headImg.originalPics.remove(AvatarId);
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		catch (Error e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * avatarId is the id string sent to the server, unlike removeItem's list position;
	 * DeleteAvatarCallback handles the reply.
	 */
	public final void deleteAvatar(String avatarId)
	{
		Logger.info(logTag, "do_meview_user_user_deleteavatar");		

		String          sid      = LoginModel.getInstance().getSid();
		AppConfig.getInstance().getRpcClient().deleteAvatar(avatarId, sid, (JsonListener) new DeleteAvatarCallback(MeViewModel.this));
		TaskQueue.getInstance().enqueue(this);
	}

	public final int getBackgroundNum()
	{
		Logger.info(logTag, "getBackgroundNum");
		Logger.info(logTag, "\t _backgroundNum = " + backgroundNum);
		return this.backgroundNum;
	}

	/**
	 * Picks a built-in background by number; the callback keeps backgroundIndex so it can apply it
	 * once a reply arrives.
	 */
	public final void uploadBackgroundIndex(int backgroundIndex)
	{
		Logger.info(logTag, "do_user_uploadbg");
		
		String          sid    = LoginModel.getInstance().getSid();
		String          personId = String.valueOf(LoginModel.getInstance().getPersonSummary().getUserId());
		
		AppConfig.getInstance().getRpcClient().uploadBackground(personId, backgroundIndex, sid, new UploadBackgroundIndexCallback(MeViewModel.this, backgroundIndex));
		TaskQueue.getInstance().enqueue(this);
	}

	/**
	 * backgroundNum becomes 10000, which getBackgroundDrawable maps to the default background.
	 */
	public final void reset()
	{
		instance  = null;
		user      = null;
		message3  = null;
		bgImageUrl = "";
		backgroundNum = 10000;
		cachedItems.clear();
	}	
	
	public final JSONObject getSetImagesResult()
	{
		return this.setImagesResult;
	}
	
	public final JSONObject getHeadImageResult()
	{
		return this.headImageResult;
	}
	
	public final JSONObject getBackgroundResult()
	{
		return this.backgroundResult;
	}
	
	/**
	 * Builds a fresh PeopleUser from ownProfileJson on each call, so changes made to user are not
	 * reflected here.
	 */
	public final PeopleUser getOwnUser()
	{
		PeopleUser user = null;
		
		try
		{
			// PeopleUser的构造方法未声明JSONException
			if (false)
			{
				throw (JSONException) null;
			}
			user = new PeopleUser(ownProfileJson);		
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return user;
	}
}
