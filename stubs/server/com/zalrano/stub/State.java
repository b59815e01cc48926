/*
 * Stand-in for the app's JSON-RPC server, written from the app's callers (see StubServer).
 */
package com.zalrano.stub;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All in-memory data of one server. Later app areas add their own fields here. The server runs
 * every command while holding this object's lock; the methods tests call are synchronized too.
 */
public final class State {

	public static final class User {
		public final long id;
		public final String weiboUid;
		public String nick;
		/** "m" or "f", as PersonSummary stores it. */
		public String gender = "m";
		/** yyyy-MM-dd, or null until user_updatebirth. */
		public String birthday;
		/** Name of the avatar in the image store. */
		public String avatar = DEFAULT_AVATAR;
		public String messageNotice = "1";
		public String accessToken, expiresIn, remindIn;
		/** Password of the user's XMPP account (login name: the user id). */
		public final String imPassword;
		/** The newest comment to the user that event_commenttome has handed out; friend requests. */
		public long seenComment;
		public int friendRequests;

		User(long id, String weiboUid, String imPassword) {
			this.id = id;
			this.weiboUid = weiboUid;
			this.nick = "weibo_" + weiboUid;
			this.imPassword = imPassword;
		}
	}

	/** A status of the nearby feed (Home tab), with its comments, newest last. */
	public static final class Status {
		public final long id;
		public final User user;
		public String text;
		/** Name of the picture in the image store, or null. */
		public String picture;
		public double lat, lon;
		/** The place it was posted at; null poiId: no place. */
		public String poiId, poiTitle;
		/** The status it retweets, or null. */
		public Status retweet;
		public long createdAt = System.currentTimeMillis();
		public final List<Comment> comments = new ArrayList<Comment>();

		Status(long id, User user, String text, double lat, double lon) {
			this.id = id;
			this.user = user;
			this.text = text;
			this.lat = lat;
			this.lon = lon;
		}
	}

	public static final class Comment {
		public final long id;
		public final User user;
		public final String text;
		public final long createdAt = System.currentTimeMillis();
		/** The comment this one answers (event_replycomment), or null. */
		public Comment replyTo;

		Comment(long id, User user, String text) {
			this.id = id;
			this.user = user;
			this.text = text;
		}
	}

	public static final String DEFAULT_AVATAR = "default_avatar.png";

	/** XMPP server handed out in "imdata": the local prosody (its port, 5222, is not sent). */
	public String imServer = "127.0.0.1";
	public String imDomain = "localhost";

	/** The "checkindata" of the login reply; LoginModel reads these keys. */
	public final Map<String, Object> checkinConfig = new LinkedHashMap<String, Object>();
	/** The "location" array of the login reply; LcsManager.loadConfig reads these entries. */
	public final List<Map<String, Object>> locationProviders = new ArrayList<Map<String, Object>>();
	/** Places, check-ins and surprises (CheckinCommands). */
	public final Places places = new Places(this);
	/** Feedback and recommended apps (MoreCommands). */
	public final MoreCommands.Data more = new MoreCommands.Data();

	private final SecureRandom random = new SecureRandom();
	private final Map<Long, User> users = new LinkedHashMap<Long, User>();
	private final Map<String, User> usersByWeibo = new HashMap<String, User>();
	private final Map<String, Long> sessions = new HashMap<String, Long>();
	private final Map<String, Request.Part> images = new HashMap<String, Request.Part>();
	private final Map<String, String> refusedLogins = new HashMap<String, String>();
	private final Map<String, RpcException> nextFailures = new HashMap<String, RpcException>();
	private final Map<Long, Status> statuses = new LinkedHashMap<Long, Status>();
	/** The "ads" array of the nearby feed (keys as Advertisement reads them). */
	public final List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
	/** Profiles, friends, blocks and badges (MeCommands). */
	public final Profiles profiles = new Profiles(this);
	private long nextUserId = 10001;
	private long nextStatusId = 3001;
	private long nextCommentId = 9001;
	private long nextImage = 1;
	private Map<String, Object> upgrade;
	String baseUrl = "";

	State() {
		checkinConfig.put("CONFIG_CHECKIN_RANGE", 3000);
		checkinConfig.put("CONFIG_SAMEPLACE_NEXT_CHECKIN_TIME", 60);
		checkinConfig.put("CONFIG_EVERY_MINUTES", 10);
		checkinConfig.put("CONFIG_EVERY_CHECKIN_TIMES", 5);
		checkinConfig.put("CONFIG_MOVE_REFRESH", 2000);
		// Names are LcsProviderType constants; only the platform's own providers are enabled.
		setLocationProvider("gps", true, 1, 60);
		setLocationProvider("android_net", true, 2, 60);
		setLocationProvider("sina", false, 3, 60);
		setLocationProvider("baidu", false, 4, 60);
		setLocationProvider("google", false, 5, 60);
		setLocationProvider("webview", false, 6, 60);
		images.put(DEFAULT_AVATAR, new Request.Part(DEFAULT_AVATAR, "image/png", Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")));
	}

	// ---- users and sessions

	public synchronized User user(long id) {
		return users.get(id);
	}

	/** All users, in the order of their ids. */
	public synchronized List<User> users() {
		return new ArrayList<User>(users.values());
	}

	public synchronized User userByWeibo(String weiboUid) {
		return usersByWeibo.get(weiboUid);
	}

	public synchronized User createUser(String weiboUid) {
		User user = new User(nextUserId++, weiboUid, token(6));
		users.put(user.id, user);
		usersByWeibo.put(weiboUid, user);
		return user;
	}

	synchronized String openSession(User user) {
		String sid = token(16);
		sessions.put(sid, user.id);
		return sid;
	}

	/** The user of a live session, or null. */
	public synchronized User sessionUser(String sid) {
		Long id = sid == null ? null : sessions.get(sid);
		return id == null ? null : users.get(id);
	}

	public synchronized boolean closeSession(String sid) {
		return sessions.remove(sid) != null;
	}

	// ---- images, served at GET /img/<name>

	/** Stores an uploaded file part and returns its name in the store. */
	public synchronized String putImage(Request.Part part) {
		String name = "i" + (nextImage++);
		images.put(name, part);
		return name;
	}

	public synchronized Request.Part image(String name) {
		return images.get(name);
	}

	public String imageUrl(String name) {
		return baseUrl + "/img/" + name;
	}

	// ---- statuses and comments (Home tab)

	public synchronized Status addStatus(User user, String text, double lat, double lon) {
		Status status = new Status(nextStatusId++, user, text, lat, lon);
		statuses.put(status.id, status);
		return status;
	}

	public synchronized Status status(long id) {
		return statuses.get(id);
	}

	/** All statuses, newest first. */
	public synchronized List<Status> statuses() {
		List<Status> list = new ArrayList<Status>(statuses.values());
		list.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
		return list;
	}

	public synchronized Comment addComment(Status status, User user, String text) {
		Comment comment = new Comment(nextCommentId++, user, text);
		status.comments.add(comment);
		return comment;
	}

	// ---- settings for tests

	/** Offers an upgrade to clients whose version (from the "ua" header) is older. */
	public void setUpgrade(String version, String url) {
		setUpgrade(version, url, LocalDate.now().toString(), 0, "Version " + version);
	}

	public synchronized void setUpgrade(String version, String url, String relDate, long size,
			String... description) {
		upgrade = new LinkedHashMap<String, Object>();
		upgrade.put("VERSION", version);
		upgrade.put("ANDROID_URL", url);
		upgrade.put("REL_DATE", relDate);
		upgrade.put("SIZE", size);
		upgrade.put("description", new ArrayList<String>(Arrays.asList(description)));
	}

	public synchronized void clearUpgrade() {
		upgrade = null;
	}

	/** The "upgrade" object of the login reply (keys as UpgradeModel reads them), or null. */
	public synchronized Map<String, Object> upgrade() {
		return upgrade == null ? null : new LinkedHashMap<String, Object>(upgrade);
	}

	/** Every login with this Weibo uid fails with rsp 0 and the message, until allowLogin. */
	public synchronized void refuseLogin(String weiboUid, String message) {
		refusedLogins.put(weiboUid, message);
	}

	public synchronized void allowLogin(String weiboUid) {
		refusedLogins.remove(weiboUid);
	}

	synchronized String refusal(String weiboUid) {
		return refusedLogins.get(weiboUid);
	}

	/** The next call of cmd (any area) fails with this rsp and message, before it runs. */
	public synchronized void failNext(String cmd, int rsp, String message) {
		nextFailures.put(cmd.toLowerCase(Locale.ROOT), new RpcException(rsp, message));
	}

	synchronized RpcException takeFailure(String cmd) {
		return nextFailures.remove(cmd.toLowerCase(Locale.ROOT));
	}

	/** Adds or replaces one entry of the "location" array. */
	public synchronized void setLocationProvider(String name, boolean enable, int priority, int timeout) {
		Map<String, Object> entry = new LinkedHashMap<String, Object>();
		entry.put("name", name);
		entry.put("enable", enable ? 1 : 0);
		entry.put("priority", priority);
		entry.put("timeout", timeout);
		locationProviders.removeIf(e -> name.equals(e.get("name")));
		locationProviders.add(entry);
	}

	String token(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	// ---- where cell towers and Wi-Fi access points stand (location_estimate, the Google route)

	private final Map<String, double[]> cells = new HashMap<String, double[]>();
	private final Map<String, double[]> wifis = new HashMap<String, double[]>();

	/** A cell tower, by the ids the app reads from the phone, and its place {lat, lon, accuracy}. */
	public synchronized void putCell(int mcc, int mnc, int lac, int cellId, double lat, double lon, double accuracy) {
		cells.put(mcc + "/" + mnc + "/" + lac + "/" + cellId, new double[] { lat, lon, accuracy });
	}

	/** The place of a cell tower, or null when unknown. */
	public synchronized double[] cell(String mcc, String mnc, String lac, String cellId) {
		return cells.get(mcc + "/" + mnc + "/" + lac + "/" + cellId);
	}

	/** A Wi-Fi access point by its BSSID (':' or '-' between the bytes). */
	public synchronized void putWifi(String bssid, double lat, double lon, double accuracy) {
		wifis.put(bssid.replace(':', '-').toLowerCase(Locale.ROOT), new double[] { lat, lon, accuracy });
	}

	/** The tiles the tile route has served, as "zoom/x/y", oldest first. */
	public final List<String> tilesServed = Collections.synchronizedList(new ArrayList<String>());

	public synchronized double[] wifi(String bssid) {
		return bssid == null ? null : wifis.get(bssid.replace(':', '-').toLowerCase(Locale.ROOT));
	}

	/** The Hotspot tab's categories and the people at places (HotspotCommands). */
	public final HotspotCommands.Spots hotspots = new HotspotCommands.Spots(this);
}
