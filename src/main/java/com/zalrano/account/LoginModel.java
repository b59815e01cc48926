/*
 * Holds the signed-in session as a lazily built singleton. login or relogin records tokens,
 * registers a login RPC with LoginCallback and enqueues the model, and the callback hands the
 * reply to parseLoginResponse. That method reads the user, IM data, check-in settings and an
 * upgrade notice from the JSON. On a live success it persists person, IM data, token and sid, and
 * clears cached check-ins when the user id differs from the last login's. Failures clear the
 * in-memory session, while preference flags record dismissed popups and isVersionOutdated compares
 * a version with the stored one.
 */
package com.zalrano.account;

import android.content.Context;

import com.zalrano.cache.PersonSummary;
import com.zalrano.cache.SettingsStore;
import com.zalrano.storage.ViewCacheDao;
import com.zalrano.library.message.ImData;
import com.zalrano.model.AppConfig;
import com.zalrano.model.JsonRpcModel;
import com.zalrano.model.ModelEvent;
import com.zalrano.model.ResultCode;
import com.zalrano.model.UpgradeModel;
import com.zalrano.util.FriendsListUtil;
import com.zalrano.util.Logger;
import com.zalrano.util.Program;
import com.zalrano.util.TaskQueue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton holding the login session. The constructor restores it from the "ZalraNo_Lingdi"
 * preferences, and the setters below write it back.
 */
public final class LoginModel extends JsonRpcModel {


	/**
	 * Set true only by a live successful login and set false by clearSession; a reply read from
	 * cache leaves it unchanged.
	 */
	public boolean loggedIn = false;

	private static LoginModel instance;

	private String accessToken;

	private String expiresIn;

	private String remindIn;

	private String sid; 
	
	/**
	 * 1 when auto-login is on and 0 otherwise; isAutoLogin tests for a value above zero.
	 */
	private int autoLogin;
	
	/**
	 * Set to 1 by enableAutoLogin; isRookieLead tests for a value above zero.
	 */
	private int rookieLead;
	
	private String isFirstLogin;

	private PersonSummary personSummary;

	private ImData imData;

	/**
	 * Recomputed on each live successful login by comparing the new user id with the id
	 * FriendsListUtil reports for the last login.
	 */
	private boolean accountChanged;
	
	private static final String LOCATION_PROVIDERS_INFO = "location_providers_info";

	public static String PERSON_MESSAGE_NOTICE_KEY = "login_person_message_notice";

	/**
	 * Field initializers run before the constructor body, so prefs is ready when the constructor
	 * reads the saved session.
	 */
	private SettingsStore prefs = SettingsStore.getInstance(Program
			.getAppContext().getSharedPreferences("ZalraNo_Lingdi",
					Context.MODE_PRIVATE));
	private String versionName;
	private int versionCode;

	private LoginModel() {
		
		long uid = prefs.getLong("login_person_uid");
		String msgNotice = prefs.getString(PERSON_MESSAGE_NOTICE_KEY);
		
		String headurl = prefs.getString("headUrl");
		String im_password = prefs.getString("im_password");
		
		String im_domain = prefs.getString("im_domain");
		
		String im_server_address = prefs.getString("im_server_address");
		
		// Person and IM data are restored only when a user id above zero was saved; otherwise both
		// stay null. The notice key maps back into pinyin and headUrl into name, the same way
		// setPersonSummary2 writes them.
		if (uid > 0) {
			Logger.info("G LoginModel", "restore person");
			personSummary = new PersonSummary();
			personSummary.setUserId2(uid);
			personSummary.setPinyin(msgNotice);
			personSummary.setName(headurl);
			
			imData = new ImData();
			imData.domain = im_domain;
			imData.password = im_password;
			imData.serverAddress = im_server_address;
			
		}
		accessToken = prefs.getString("accessToken");
		expiresIn = prefs.getString("expires_in");
		remindIn = prefs.getString("remind_in");
		sid = prefs.getString("lingdi_sid");
		autoLogin = prefs.getInt("autologin");
		rookieLead = prefs.getInt("rookielead");
		versionName = prefs.getString("versionName");
		versionCode = prefs.getInt("versionCode");
	}

	/**
	 * Resets only the in-memory session and writes nothing to preferences until persistSession
	 * runs, which is why logout calls both, in that order.
	 */
	void clearSession() {
		this.accessToken = "";
		autoLogin = 0;
		loggedIn = false;
		this.sid = null;
	}

	/**
	 * Maps both null and "" to "", while "abc" stays "abc", so login and relogin never pass null
	 * to the RPC.
	 */
	private static String nullToEmpty(final String value) {
		if ((value == null) || (value.length() <= 0)) {
			return "";
		}
		return value;
	}

	public boolean sinaLogin;

	/**
	 * Check-in defaults that hold until a login reply carries checkindata, which then overwrites
	 * all five.
	 */
	public int checkinRange = 3000;

	public int sameplaceNextCheckinTime = 60;

	public int everyMinutes = 10;

	public int everyCheckinTimes = 5;

	public int moveRefresh = 2000;

	public String location = "";

	/**
	 * Registers the login call on the RPC client with a LoginCallback bound to this model, then
	 * enqueues the model; execute() is the method that calls submitTask.
	 */
	private void startSinaLogin(final String uid, final String token,
			final String expires_in, final String remind_in) {
		Logger.info("G LoginModel", "~~begin to sina login ~~");
		sinaLogin = true;
		AppConfig.getInstance().getRpcClient()
				.loginSina(uid, token, expires_in, remind_in, new LoginCallback(this));
		TaskQueue.getInstance().enqueue(this);
	}

	/**
	 * The first call constructs the model and so reads the whole saved session from preferences;
	 * later calls return that same object until resetInstance.
	 */
	public static LoginModel getInstance() {
		if (instance == null) {
			instance = new LoginModel();
			Logger.info("LoginModel ", "**************** is null create new loginmodel= "
							+ instance);
		}
		return instance;
	}

	/**
	 * The next getInstance builds a fresh model from whatever is then in preferences.
	 */
	public static void resetInstance() {
		instance = null;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final void dismissCheckinDetailPopup() {
		Logger.info("G LoginModel", "setPopuwindow_checkindetail-------");
		if (prefs != null) {
			prefs.saveValue("login_popuwindow_checkindetail",
					false);
		}
	}

	/**
	 * Only code 0 is mapped, to INVALID_USER_OR_PASSWORD; any other code leaves status as it was.
	 */
	@Override
	protected final void onErrorCode(final int code) {
		if (code == 0) {
			status = ResultCode.INVALID_USER_OR_PASSWORD;
		}
	}

	/**
	 * Writes the three person keys the constructor reads, or on null removes the uid key among
	 * others. Without that key the constructor restores neither person nor IM data on the next
	 * start.
	 */
	public final void setPersonSummary2(final PersonSummary person) {
		Logger.info("G LoginModel", "setPersonSummary()");
		personSummary = person;
		if (prefs != null) {
			if (personSummary != null) {
				Logger.info("G LoginModel", "save person");
				prefs.saveValue("login_person_uid",
						personSummary.getUserId());
				prefs.saveValue(PERSON_MESSAGE_NOTICE_KEY,
						personSummary.getPinyin());
				prefs.saveValue("headUrl",
						personSummary.getName());
			} else {
				Logger.info("G LoginModel", "remove person");
				prefs.removeKey("login_person_uid");
				prefs.removeKey(PERSON_MESSAGE_NOTICE_KEY);
				prefs.removeKey("im_server_address");
			}
		}
	}
	

	/**
	 * Keeps the IM fields in memory and in preferences in step; null removes all three keys.
	 */
	public final void setImData(final ImData data) {
		imData = data;
		if (prefs != null){
			if(data != null){
				prefs.saveValue("im_password", data.password);
				prefs.saveValue("im_domain", data.domain);
				prefs.saveValue("im_server_address", data.serverAddress);
			} else {
				Logger.info("G LoginModel", "remove person");
				prefs.removeKey("im_password");
				prefs.removeKey("im_domain");
				prefs.removeKey("im_server_address");
			}
		}
	}


	/**
	 * Updates the name and code that isVersionOutdated compares against and hands the pair to the
	 * store.
	 */
	public final void saveVersion(String versionName, int versionCode) {
		this.versionName = versionName;
		this.versionCode = versionCode;
		prefs.saveVersion(versionName, versionCode);
		
		Logger.info("LoginModel ", "_autologin " + rookieLead);
	}

	/**
	 * Tokens are stored in memory with auto-login on before the request goes out. They reach
	 * preferences only when persistSession runs after a successful live reply.
	 */
	public final void login(final String uid, final String token,
			final String expires_in, final String remind_in) {
		setTokens(token, expires_in, remind_in, true);
		startSinaLogin(nullToEmpty(uid), nullToEmpty(token),
				nullToEmpty(expires_in), nullToEmpty(remind_in));
	}

	/**
	 * Only sets fields, so persistSession must follow for the values to survive a restart.
	 */
	public final void setTokens(final String token, final String expires_in,
			final String remind_in, boolean autoLogin) {
		accessToken = token;
		expiresIn = expires_in;
		remindIn = remind_in;
		if (autoLogin) {
			this.autoLogin = 1;
		} else {
			this.autoLogin = 0;
		}
	}

	public final void dismissHotpointPopup() {
		Logger.info("G LoginModel", "setPopuwindow_hotpoint-------");
		if (prefs != null) {
			prefs.saveValue("login_popuwindow_hotpoint", false);
		}
	}

	@SuppressWarnings("unused")
	public final void parseLoginResponse(final JSONObject result) {
		// optLong and optString return 0 and "" for missing keys, so a reply without user_id
		// yields uid 0.
		final long uid = result.optLong("user_id");
		final String gender = result.optString("gender");
		final String iconUrl = result.optString("profile_image_url");
		final String messageNotice = result.optString("message_notice");
		// sid and isFirstLogin are taken from every reply, successful or not, before status is
		// checked.
		sid = result.optString("sid");
		isFirstLogin = result.optString("is_first_login");

		// Any CONFIG_ key missing from checkindata becomes 0 through optInt; a block without
		// CONFIG_CHECKIN_RANGE, for example, changes checkinRange from 3000 to 0.
		final JSONObject checkinData = result.optJSONObject("checkindata");
		if (checkinData != null) {
			checkinRange = checkinData.optInt("CONFIG_CHECKIN_RANGE");
			sameplaceNextCheckinTime = checkinData.optInt("CONFIG_SAMEPLACE_NEXT_CHECKIN_TIME");
			everyMinutes = checkinData.optInt("CONFIG_EVERY_MINUTES");
			everyCheckinTimes = checkinData.optInt("CONFIG_EVERY_CHECKIN_TIMES");
			moveRefresh = checkinData.optInt("CONFIG_MOVE_REFRESH");

			// The location string is saved only when checkindata is present, and
			// getLocationProvidersInfo reads it back from the same key.
			location = result.optString("location");
			
			String locationProvidersInfo = location;
			
			prefs.saveValue(LOCATION_PROVIDERS_INFO,
					locationProvidersInfo);
		}

		JSONObject imData = result.optJSONObject("imdata");

		// Without imdata the IM data already held, such as the data restored at construction, is
		// kept.
		if (imData != null) {

			this.imData = new ImData(imData);
			Logger.info("G LoginModel", "imdata is not null!");
		}

		// Only SUCCESS builds a person, mapping the icon URL to name and the message notice to
		// pinyin, as the constructor restores them.
		if (status == ResultCode.SUCCESS) {
			final PersonSummary ppSummary = new PersonSummary();
			ppSummary.setUserId2(uid);
			ppSummary.setGender(gender);
			ppSummary.setName(iconUrl);
			ppSummary.setPinyin(messageNotice);
			// loading mirrors LoginCallback's readfromcache. A cached reply only fills the
			// in-memory person, skipping persistence, loggedIn, the account check and the upgrade
			// check, then goes straight to the event.
			if (loading) {
				getInstance().personSummary = ppSummary;
			} else {
				loggedIn = true;
				getInstance().setPersonSummary2(ppSummary);
				getInstance().setImData(this.imData);
				persistSession();
				// ~ account changed? clear the cached checkins.
				final Context ctx = Program.getAppContext();
				// Index 1 of the returned array is compared as text with the new user id, so id 42
				// matches only the string "42".
				final String[] lastLogin = FriendsListUtil
						.getFriendNames(ctx);
				if (String.valueOf(instance.personSummary.getUserId()).equals(
						lastLogin[1])) {
					// user not changed
					accountChanged = false;
				} else {
					// new login or user changed.
					accountChanged = true;
				}
				// On a first login or a different user, cached check-ins are cleared and a new
				// last-update time is saved.
				if (accountChanged) {
					Logger.info("G LoginModel", "account changeed");
					ViewCacheDao.getInstance().clearCheckins();
					FriendsListUtil.saveLastUpdateTime(ctx);
				}
				boolean doUpgrade = false;
				// parse upgrade
				final JSONObject upgrade = result.optJSONObject("upgrade");
				if (upgrade != null) {
					final JSONArray pp_description = upgrade
							.optJSONArray("description");
					final long pp_size = upgrade
							.optLong("SIZE");
					final String pp_version = upgrade
							.optString("VERSION");
					final String pp_androidurl = upgrade
							.optString("ANDROID_URL");
					final String pp_reldate = upgrade
							.optString("REL_DATE");
					StringBuilder pp_body_builder = null;
					// Description lines are joined with newlines, so ["Fixes","Speed"] gives
					// "Fixes\nSpeed"; without a description array the body passed on is null.
					if(pp_description != null){
						pp_body_builder = new StringBuilder();
						int i = 0;
						final int l = pp_description.length();
						while(i < l){
							if(i != 0) {
								pp_body_builder.append("\n");
							}
							final String pp_b = pp_description.optString(i);
							pp_body_builder.append(pp_b);
							Logger.info("G LoginModel", "   body " + pp_body_builder);
							Logger.info("G LoginModel", "   info: " + pp_b);
							
							i++;
						}
					}
						
					final String pp_body = pp_body_builder == null ? null : pp_body_builder.toString();
					
					doUpgrade = UpgradeModel.getInstance().checkUpgrade(pp_version, pp_androidurl, pp_reldate, pp_size, pp_body);
					if(doUpgrade){
						Logger.info("G LoginModel", "need Upgrade");
					}
				}
				// When checkUpgrade reports an upgrade, the method returns before notifying any
				// login event, so observers hear nothing from this reply.
				if (doUpgrade) {
					return;
				}
			}
			// startSinaLogin is the only place in this class that assigns sinaLogin, and it sets
			// it true, so logins started here report LOGIN_SINA_SUCCESS.
			if (sinaLogin) {
				notifyEvent(ModelEvent.LOGIN_SINA_SUCCESS);
				Logger.info("G LoginModel", "Json  login Success ");
			} else {
				notifyEvent(ModelEvent.RESEND);
				Logger.info("G LoginModel", "Json  login RESEND ");
			}
		} else {
			// A status other than SUCCESS drops token, sid and auto-login in memory and reports
			// FAILED.
			clearSession();
			notifyEvent(ModelEvent.FAILED);
		}
	}

	// Compares the digits of the given version, taken every index-th character,
	// with the stored version name, then the version codes.
	public final boolean isVersionOutdated(String version, int versionCode) {
		// An empty stored version name makes the result false with no comparison.
		if (!this.versionName.equals("")) {
			// index is the digit count minus one, and characters at positions 0, index, 2·index
			// and so on are compared. "1.2.3" gives index 2 and checks positions 0, 2 and 4, so
			// against a stored "1.2.2" the third step finds 3 > 2 and returns true.
			int index = version.replace(".", "").length() - 1;
			for (int i = 0; i < version.length(); i++) {
				
				try {
					if((i * index + 1) <= version.length() && !version.substring(i * index, i * index + 1).equals(".")){
						if(Integer.parseInt(version.substring(i * index, i * index + 1)) > Integer.parseInt(this.versionName.substring(i * index, i * index + 1))){
							return true;
						} else if(Integer.parseInt(version.substring(i * index, i * index + 1)) < Integer.parseInt(this.versionName.substring(i * index, i * index + 1))){
							return false;
						}
					}
					
				} catch (Exception e) {
					 // A non-digit, or a position past the end of the stored name, throws; the
					 // exception is printed and the loop moves on to the next position.
					 e.printStackTrace();
				} 
			}
			// The code comparison is reached only when no digit differed.
			if (versionCode > this.versionCode) {
				return true;
			}
		}
		return false;
	}

	public final void dismissMeviewPopup() {
		Logger.info("G LoginModel", "setPopuwindow_meview-------");
		if (prefs != null) {
			prefs.saveValue("login_popuwindow_meview", false);
		}
	}

	@Override
	public final void execute() {
		try {
			AppConfig.getInstance().getRpcClient().submitTask();
		} catch (final InterruptedException e) {
			if (Logger.isErrorEnabled()) {
				Logger.errorWithException("G LoginModel", "", e);
			}
			notifyEvent(ModelEvent.ERROR);
		}
	}

	public final void dismissHomeviewPopup() {
		Logger.info("G LoginModel", "setPopuwindow_homeview-------");
		if (prefs != null) {
			prefs.saveValue("login_popuwindow_homeview", false);
		}
	}

	public final void dismissHomeviewDetailPopup() {
		Logger.info("G LoginModel", "setPopuwindow_homeviewdetail-------");
		if (prefs != null) {
			prefs.saveValue("login_popuwindow_homeviewdetail",
					false);
		}
	}

	/**
	 * Every popup check returns false when prefs is null; the matching dismiss method stores false
	 * under the same key.
	 */
	public final boolean isCheckinDetailPopupShown() {
		Logger.info("G LoginModel", "isPopuwindow_checkindetail######");
		return prefs != null ? prefs
				.getBoolean("login_popuwindow_checkindetail")
				: false;
	}

	public final boolean isHotpointPopupShown() {
		Logger.info("G LoginModel", "isPopuwindow_hotpoint######");
		return prefs != null ? prefs
				.getBoolean("login_popuwindow_hotpoint") : false;
	}

	public final boolean isMeviewPopupShown() {
		Logger.info("G LoginModel", "isPopuwindow_meview######");
		return prefs != null ? prefs
				.getBoolean("login_popuwindow_meview") : false;
	}

	public final boolean isHomeviewDetailPopupShown() {
		Logger.info("G LoginModel", "isPopuwindow_homeviewdetail######");
		return prefs != null ? prefs
				.getBoolean("login_popuwindow_homeviewdetail")
				: false;
	}

	public final boolean isHomeviewPopupShown() {
		Logger.info("G LoginModel", "isPopuwindow_homeview######");
		return prefs != null ? prefs
				.getBoolean("login_popuwindow_homeview") : false;
	}

	/**
	 * Sets the flag in memory and has the store mark it as well.
	 */
	public final void enableAutoLogin() {
		rookieLead = 1;
		prefs.markRookieLead();
		Logger.info("LoginModel ", "_autologin " + rookieLead);
	}

	/**
	 * Reuses the held user id and tokens, so personSummary must be non-null, restored by the
	 * constructor or set by an earlier login.
	 */
	public final void relogin() {
		startSinaLogin(
				nullToEmpty(String.valueOf(personSummary.getUserId())),
				nullToEmpty(accessToken), nullToEmpty(expiresIn),
				nullToEmpty(remindIn));
	}

	public final ImData getImData() {
		return imData;
	}

	public final PersonSummary getPersonSummary() {
		return personSummary;
	}

	/**
	 * Writes token, expiry, remind time, auto-login and sid through SettingsStore's default
	 * instance. After clearSession this saves the cleared values, as logout does.
	 */
	public final void persistSession() {
		SettingsStore
				.getInstance()
				.saveToken(accessToken, expiresIn, remindIn, autoLogin);
		SettingsStore.getInstance().saveLingdiSid(sid);
	}

	public final String getSid() {
		return sid;
	}

	public final boolean isAutoLogin() {
		return autoLogin > 0;
	}

	public final boolean isRookieLead() {
		return rookieLead > 0;
	}

	public final String getLocationProvidersInfo() {
		return prefs.getString(LOCATION_PROVIDERS_INFO);
	}

	public final String getIsFirstLogin() {
		return isFirstLogin;
	}

	/**
	 * Returns the same reference as getImData.
	 */
	public final ImData getImDataSnapshot() {
		return imData;
	}

}
